package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel

/**
 * A snippet package as the snippet list shows it: its local id, label, sharing state and vault,
 * and how many snippets it holds (counted by the list's loader).
 */
data class PackageItem(
    val id: Long,
    val label: String,
    val isShared: Boolean = false,
    val encryptedWith: Long? = null,
    var snippetsCount: Int = 0,
) {
    constructor(model: SnippetPackageDBModel) :
        this(model.idInDatabase, model.label, model.isShared, model.encryptedWith)
}
