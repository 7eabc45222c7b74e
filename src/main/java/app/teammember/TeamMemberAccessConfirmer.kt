package app.teammember

import app.logging.ErrorLogger
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.repositories.team.SharedKeyUploader

class TeamMemberAccessConfirmer(
    private val confirmAccessToTeamMemberRepository: SharedKeyUploader,
    private val termiusStorage: AppStorage,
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
        // Missing crypto keys, client key or master key all end in the failure callback without
        // attempting an upload.
        if (!termiusStorage.hasCryptoKeys()) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }

        val httpClientProvider = termiusStorage.readClientKey()
        val masterKey = termiusStorage.readMasterKey()

        if (httpClientProvider == null || masterKey == null) {
            callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            return
        }

        val result = confirmAccessToTeamMemberRepository.upload(
            file = raw,
            clientProvider = httpClientProvider,
            masterKey = masterKey,
            sharedKeyId = sharedKeyId,
            name = pemFileName
        )

        // A skipped upload is reported to the callback as a failure too; only an upload failure
        // carrying an exception is also logged.
        when (result) {
            SharedKeyUploader.UploadResult.Uploaded -> {
                callback.onTeamMemberConfirmingAccessSuccess(teamMemberId)
            }
            SharedKeyUploader.UploadResult.UploadSkipped -> {
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
            is SharedKeyUploader.UploadResult.UploadFailure -> {
                ErrorLogger.report(result.exception)
                callback.onTeamMemberConfirmingAccessFailed(teamMemberId)
            }
        }
    }

}
