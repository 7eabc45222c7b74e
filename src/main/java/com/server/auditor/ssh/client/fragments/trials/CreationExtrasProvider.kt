/*
 * Supplies ViewModel creation extras: the wrapped provider's result when the provider and its
 * result are non-null, otherwise the host activity's defaults.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke(): CreationExtras = provider?.invoke() ?: fragment
        .requireActivity()
        .defaultViewModelCreationExtras
}
