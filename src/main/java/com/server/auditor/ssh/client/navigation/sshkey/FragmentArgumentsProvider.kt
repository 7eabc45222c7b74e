/*
 * Supplies a fragment's arguments bundle as a function. It throws IllegalStateException if the
 * fragment was created without arguments.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
