/*
 * A closed set of sign-in failures, so a when over it can cover every case without an else.
 * @Parcelize generates each variant's Parcelable code. Objects stand for failures without detail,
 * and data classes carry a message, a details string, an error code or a minimal-version model.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Parcelable
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.parcelize.Parcelize

/**
 * Why a sign-in failed, handed to the screen that shows it (through a saved-state handle, hence
 * Parcelable); the variants with a message carry the server's text.
 */
sealed class LoginErrorType : Parcelable {
    @Parcelize
    data object NetworkError : LoginErrorType()

    @Parcelize
    data class KeyGenerationFail(val message: String) : LoginErrorType()

    @Parcelize
    data object TeamSSORequired : LoginErrorType()

    @Parcelize
    data object ClientNotAgreeServerPublicData : LoginErrorType()

    @Parcelize
    data class LoginMinimalVersionError(val error: MinimalVersionErrorModel) : LoginErrorType()

    @Parcelize
    data object LoginFailed : LoginErrorType()

    /**
     * The code is nullable, so a block can be reported without one.
     */
    @Parcelize
    data class AuthIsBlocked(val errorCode: Int?) : LoginErrorType()

    @Parcelize
    data class LoginError(val details: String) : LoginErrorType()

    @Parcelize
    data class UserScheduledToDelete(val message: String) : LoginErrorType()

    @Parcelize
    data class SignInInvalidCredentials(val message: String) : LoginErrorType()

    @Parcelize
    data object CannotInitializeClientSession : LoginErrorType()

    @Parcelize
    data class AppIsOutDated(val message: String) : LoginErrorType()

    @Parcelize
    data object SignInUnexpectedError : LoginErrorType()
}
