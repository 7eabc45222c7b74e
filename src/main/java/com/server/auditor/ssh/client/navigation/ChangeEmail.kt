package com.server.auditor.ssh.client.navigation

import androidx.fragment.app.Fragment

/**
 * The change-email screen of the account. The in-app message router holds messages back while it
 * is on top; its content comes with the account screens.
 */
class ChangeEmail : Fragment()
