package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.parcelize.Parcelize

/**
 * What the key editor opens on: the key (stored, pasted or imported), the action that brought it
 * ("edit_key_action", "paste_key_action", "import_key_action", "import_certificate_action",
 * "paste_certificate_action"), a certificate text and the key's id in the local database (0 for a
 * key not stored yet).
 */
@Parcelize
data class EditKeyData(
    var sshKeyDBModel: SshKeyDBModel?,
    var action: String,
    var certificate: String,
    var id: Int
) : Parcelable
