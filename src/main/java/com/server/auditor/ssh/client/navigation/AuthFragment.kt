package com.server.auditor.ssh.client.navigation

import androidx.fragment.app.Fragment

/**
 * The sign-in and sign-up screen. The in-app message router holds messages back while it is on
 * top; its content comes with the account screens.
 */
class AuthFragment : Fragment()
