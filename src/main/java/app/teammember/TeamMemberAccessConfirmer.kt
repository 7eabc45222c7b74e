/*
 * Confirms a team member's access by uploading a shared key built from the caller's secret and the
 * stored key material. Stored keys are checked first, and their absence or a null value fails
 * early without any upload. The upload result maps to the callbacks: only Uploaded counts as
 * success, while a skipped upload or an error means failure, and errors are also reported. Every
 * path ends in exactly one callback carrying the member id.
 */
package app.teammember

import logging.ErrorLogger
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.repositories.team.SharedKeyUploader

class TeamMemberAccessConfirmer(
    private val confirmAccessToTeamMemberRepository: SharedKeyUploader,
    private val termiusStorage: TermiusStorage,
    private val callback: ConfirmAccessCallback,
) {

    interface ConfirmAccessCallback {
        fun onTeamMemberConfirmingAccessSuccess(teamMemberId: Int)
        fun onTeamMemberConfirmingAccessFailed(teamMemberId: Int)
    }

    suspend fun confirmAccess(
        teamMemberId: Int,
        sharedKeyId: Int,
        pemFileName: String,
        raw: ByteArray
    ) {
        if (!termiusStorage.hasCryptoKeys()) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }

        // Both values are read only after hasCryptoKeys passed, yet either can still be null, so
        // both are checked again.
        val httpClientProvider = termiusStorage.keyBytes
        val masterKey = termiusStorage.encryptedKey

        if (httpClientProvider == null || masterKey == null) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }

        val result = confirmAccessToTeamMemberRepository.upload(
            ownerSecret = raw,
            publicKey = httpClientProvider,
            privateKey = masterKey,
            userId = teamMemberId,
            publicKeyBase64 = pemFileName
        )

        when (result) {
            SharedKeyUploader.UploadResult.Uploaded -> {
                callback.onTeamMemberConfirmingAccessSuccess(teamMemberId)
            }
            SharedKeyUploader.UploadResult.UploadSkipped -> {
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
            is SharedKeyUploader.UploadResult.Error -> {
                // The error is reported before failing, so the exception is kept although the
                // callback receives only the member id.
                ErrorLogger.report(result.exception)
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
        }
    }

}
