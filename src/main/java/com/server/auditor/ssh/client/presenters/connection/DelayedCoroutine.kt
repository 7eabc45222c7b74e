/*
 * Loads the stored SSH key record whose local id matches the key info's database id.
 */
package com.server.auditor.ssh.client.presenters.connection

import app.ssh.SshKeyInfo

internal suspend fun NewConnectionFlowPresenter.delayedCoroutine(keyInfo: SshKeyInfo) =
    sshKeyDbAdapter.getItemByLocalId(keyInfo.idInDatabase.toLong())
