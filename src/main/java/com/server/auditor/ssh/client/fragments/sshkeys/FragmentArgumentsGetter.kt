/*
 * Supplies a fragment's arguments bundle on each call, failing with IllegalStateException when the
 * fragment has none.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
