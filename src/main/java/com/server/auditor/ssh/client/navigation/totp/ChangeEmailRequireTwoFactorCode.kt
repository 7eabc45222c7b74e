package com.server.auditor.ssh.client.navigation.totp

import androidx.fragment.app.Fragment

/**
 * The two-factor code step of the change of email. The in-app message router holds messages back
 * while it is on top; its content comes with the account screens.
 */
class ChangeEmailRequireTwoFactorCode : Fragment()
