package com.server.auditor.ssh.client.navigation

import androidx.fragment.app.Fragment

/**
 * Hosts the turning on and off of two-factor sign-in (the intent's action, "actionTwoFactorEnable"
 * or "actionTwoFactorDisable"; the extra "startDestination" names the flow's first screen). Those
 * flows' screens are in no built file, so the activity ends (result cancelled), as the router does
 * for a step whose screen is in none.
 */
class RequireTwoFactorAuthActivity : NavigationRouterActivity() {

    override fun screenFor(action: String?): Fragment? = null
}
