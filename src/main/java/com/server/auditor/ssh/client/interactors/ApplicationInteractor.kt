package com.server.auditor.ssh.client.interactors

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app as the store knows it: whether the store offers a newer version than the one installed.
 * A store that can't be asked offers none.
 */
class ApplicationInteractor(private val appUpdateManager: AppUpdateManager) {

    suspend fun isUpdateAvailable(): Boolean = suspendCancellableCoroutine { continuation ->
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                continuation.resume(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            }
            .addOnFailureListener { continuation.resume(false) }
    }
}
