package com.valmenex.termius.libtermius.wrappers

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Local storage session over a folder tree the user picked in the system picker (a "content" tree
 * URI whose access the picker granted): the local storage operations, rooted at that tree.
 */
class TreeFileSystemSessionTransport(uri: String) : PrivateFileSystemSessionTransport(
    requireNotNull(DocumentFile.fromTreeUri(TermiusApplication.getInstance(), Uri.parse(uri)))
)
