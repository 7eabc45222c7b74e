/*
 * Passes SshKeyExporter results back to the presenter's view. Each callback launches a coroutine
 * in the presenter's scope and casts the view state to SshKeyDetailView before calling it.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import app.keyexport2.SshKeyExporter
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyDetailView
import kotlinx.coroutines.launch
import moxy.presenterScope

/**
 * Callback used when editing private keys.
 */
internal class EditKeyCallback(
    private val presenter: EditSshKeyPresenter
) : SshKeyExporter.Callback {

    override fun onFailure() {
        // Launching in presenterScope ties the view call to the presenter's lifetime, and the cast
        // throws if the view state is another type.
        presenter.presenterScope.launch {
            (presenter.viewState as SshKeyDetailView).showDeleteConfirm()
        }
    }

    override fun onSuccess() {
        presenter.presenterScope.launch {
            (presenter.viewState as SshKeyDetailView).clearFields()
        }
    }
}
