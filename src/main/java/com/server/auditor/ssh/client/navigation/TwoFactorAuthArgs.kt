package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the two-factor flows ([RequireTwoFactorAuthActivity]): the account screen's
 * action, "actionTwoFactorEnable" or "actionTwoFactorDisable".
 */
class TwoFactorAuthArgs private constructor(val action: String) : NavArgs {

    /** Whether the flow turns two-factor sign-in off. */
    val isDisable: Boolean get() = action == "actionTwoFactorDisable"

    fun toBundle(): Bundle = Bundle().apply { putString(ACTION, action) }

    class Builder(private val action: String) {
        fun build(): TwoFactorAuthArgs = TwoFactorAuthArgs(action)
    }

    companion object {
        const val ACTION = "action"

        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoFactorAuthArgs =
            TwoFactorAuthArgs(requireNotNull(bundle.getString(ACTION)) { "Required argument \"action\" is missing" })
    }
}
