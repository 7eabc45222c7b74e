package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Supplies the fragment's arguments bundle for navigation args parsing. */
internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    /**
     * A missing arguments bundle fails fast here instead of yielding default navigation arguments.
     */
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
