/*
 * Supplies a fragment's arguments Bundle, throwing IllegalStateException instead of returning null
 * when none were set.
 */
package com.server.auditor.ssh.client.fragments.trials

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
