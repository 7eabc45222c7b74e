package com.server.auditor.ssh.client.interactors

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Key management events for a key screen (in no file; written from GenerateWebAuthnKey's calls).
 * No file names an event besides [SshKeyManagmentEvent.Initial], the one a screen starts from, and
 * nothing sends one.
 */
class SshKeyInteractor(context: Context) {

    sealed class SshKeyManagmentEvent {
        object Initial : SshKeyManagmentEvent()
    }

    fun observeEvents(): Flow<SshKeyManagmentEvent> = emptyFlow()
}
