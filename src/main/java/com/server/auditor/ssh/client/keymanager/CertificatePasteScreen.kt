package com.server.auditor.ssh.client.keymanager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The certificate paste screen (in no file; written from the key editor's calls): only the result
 * it hands back to the editor, the pasted certificate.
 */
class CertificatePasteScreen {

    @Parcelize
    data class PasteCertificateResultData(val certificate: String) : Parcelable
}
