package com.server.auditor.ssh.client.navigation

import android.os.Bundle

/** The arguments of the two-factor flows ([RequireTwoFactorAuthActivity]): the flow's action. */
class TwoFactorAuthArgs private constructor(private val action: String) {

    fun toBundle(): Bundle = Bundle().apply { putString("action", action) }

    class Builder(private val action: String) {
        fun build(): TwoFactorAuthArgs = TwoFactorAuthArgs(action)
    }
}
