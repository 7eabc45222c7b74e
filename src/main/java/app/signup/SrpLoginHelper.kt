/*
 * Runs one password-proof exchange over a streaming token call and turns its listener events into
 * a single LoginResult. performLogin opens the channel and sends an empty request. The first
 * response carries public data, a salt and an identifier; these set up the session, and the client
 * then sends its public value and proof. The final response is accepted only if the server proof
 * verifies. Every ending, including cancellation of the waiting coroutine, cancels the call and
 * clears the session. loginWithPassword is a blocking wrapper around performLogin.
 */
package app.signup

import account.SecurityTokenCall
import android.util.Base64
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import app.settings2.EncryptionHelper

class SrpLoginHelper(
    grpcSecurityTokenGrpcRepo: SecurityTokenCall,
    srpSessionRepo: EncryptionHelper
) {
    /**
     * Only Success carries a token; Failed and InvalidPassword keep the server's message, while
     * the other outcomes drop it.
     */
    sealed class LoginResult {
        data class Success(val token: String) : LoginResult()

        object Rejected : LoginResult()

        object Cancelled : LoginResult()

        object Unavailable : LoginResult()

        object Timeout : LoginResult()

        data class Failed(val message: String) : LoginResult()

        data class InvalidPassword(val message: String) : LoginResult()

        object ProofMismatch : LoginResult()

        object InvalidPublicData : LoginResult()

        object InvalidCredentials : LoginResult()

        object Error : LoginResult()
    }

    private val tokenRepo = grpcSecurityTokenGrpcRepo
    private val srpSessionRepo = srpSessionRepo

    /**
     * The coroutine suspends until some listener method resumes it; each handler except onProgress
     * resumes with one result.
     */
    suspend fun performLogin(password: ByteArray, keyAlias: String): LoginResult =
        suspendCancellableCoroutine { continuation ->
            val listener =
                object : SecurityTokenCall.SecurityTokenListener {
                    // Does not resume, so the caller keeps waiting for a later event.
                    override fun onProgress(code: String, message: String) {
                    }

                    override fun onInitialResponse(publicData: String, salt: String, identifier: String) {
                        // The salt arrives Base64-encoded and is decoded with default flags before
                        // the session is initialized.
                        val saltBytes = Base64.decode(salt, Base64.DEFAULT)
                        // Session state is cleared on this path, as on the public-data failure
                        // below.
                        if (!srpSessionRepo.initialize(identifier, password, saltBytes)) {
                            tokenRepo.cancel()
                            srpSessionRepo.clear()
                            continuation.resume(LoginResult.InvalidCredentials)
                            return
                        }
                        if (!srpSessionRepo.isValidPublicData(publicData)) {
                            tokenRepo.cancel()
                            srpSessionRepo.clear()
                            continuation.resume(LoginResult.InvalidPublicData)
                            return
                        }
                        // Both values are read only after initialization and the public-data check
                        // have succeeded.
                        val clientPublicValue = srpSessionRepo.clientPublicData
                        val clientProof = srpSessionRepo.clientProof
                        // The exchange then waits for onFinalResponse.
                        tokenRepo.sendFinalRequest(clientPublicValue, clientProof)
                    }

                    override fun onFinalResponse(serverProof: String, token: String) {
                        // The stream is cancelled before verification because no further messages
                        // are needed either way.
                        tokenRepo.cancel()
                        // The token is returned only if the server proof verifies; otherwise it is
                        // discarded.
                        if (srpSessionRepo.verifyProof(serverProof)) {
                            srpSessionRepo.clear()
                            continuation.resume(LoginResult.Success(token))
                        } else {
                            srpSessionRepo.clear()
                            continuation.resume(LoginResult.ProofMismatch)
                        }
                    }

                    // Every failure event cancels the stream and clears session state before
                    // resuming, so no half-built session outlives the call.
                    // An outdated app (APP_OUTDATED).
                    override fun onNameChanged(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // A wrong password (INVALID_PROOF).
                    override fun onEmailChanged(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.InvalidPassword(message))
                    }

                    // The account's deletion is scheduled (DELETION_IS_SCHEDULED).
                    override fun onMemberAdded(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Unavailable)
                    }

                    // Not signed in (UNAUTHENTICATED).
                    override fun onMemberRemoved(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Rejected)
                    }

                    override fun onWarning(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    override fun onFailure() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // Passes the received message through as Failed.
                    override fun onDataReceived(message: String) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Failed(message))
                    }

                    override fun onReady() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // A malformed request (INVALID_ARGUMENT).
                    override fun onDismiss() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // An I/O error is reported as Cancelled, not Error.
                    override fun onIoError() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Cancelled)
                    }

                    override fun onException(e: Exception) {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // The client's public data was refused (INVALID_PUBLIC_DATA).
                    override fun onCancel() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Error)
                    }

                    // An exceeded quota is reported as Timeout.
                    override fun onQuotaExceeded() {
                        tokenRepo.cancel()
                        srpSessionRepo.clear()
                        continuation.resume(LoginResult.Timeout)
                    }
                }

            // Registered before the channel opens, so cancelling the caller at any point also
            // stops the stream and clears the session.
            continuation.invokeOnCancellation {
                tokenRepo.cancel()
                srpSessionRepo.clear()
            }
            // The target comes from the "grpc.login.target" system property and falls back to a
            // built-in default.
            tokenRepo.initChannel(System.getProperty("grpc.login.target", "auth.service.example:443"), keyAlias, listener)
            // The empty request starts the exchange, and the reply arrives in onInitialResponse.
            tokenRepo.sendEmptyRequest()
        }

    /**
     * Blocks the calling thread until a result arrives; a null key alias is passed on as an empty
     * string.
     */
    fun loginWithPassword(encodedPassword: ByteArray, keyAlias: String?): LoginResult = runBlocking {
        performLogin(encodedPassword, keyAlias ?: "")
    }
}
