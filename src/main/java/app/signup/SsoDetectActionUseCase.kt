/*
 * Asks the repository what to do with an input string and turns its reply into a
 * DetectActionResult for the caller. A Detected reply goes through mapActionType, which reads its
 * action string. Every other reply goes through mapDetectResult, which carries over the throttle
 * seconds or error text. Any reply or action string that matches no branch becomes Empty.
 */
package app.signup

import kotlinx.coroutines.coroutineScope
import repository.FirebaseDetectActionRepository

class SsoDetectActionUseCase(
    private val firebaseDetectActionRepository: FirebaseDetectActionRepository
) {
    sealed class DetectActionResult {
        object Empty : DetectActionResult()
        data class Throttled(val secondsRemaining: Int) : DetectActionResult()
        data class RequiredSignIn(val isLinked: Boolean) : DetectActionResult()
        data class Failed(val errorMessage: String) : DetectActionResult()
        object SignUp : DetectActionResult()
    }

    /**
     * The coroutineScope wraps only the single suspending repository call and launches no child
     * coroutines.
     */
    suspend fun detectAction(input: String): DetectActionResult = coroutineScope {
        val result = firebaseDetectActionRepository.detect(input)
        if (result is FirebaseDetectActionRepository.Result.Detected) {
            mapActionType(result)
        } else {
            mapDetectResult(result)
        }
    }

    private fun mapDetectResult(result: FirebaseDetectActionRepository.Result): DetectActionResult {
        return when (result) {
            is FirebaseDetectActionRepository.Result.Throttled -> DetectActionResult.Throttled(result.value)
            is FirebaseDetectActionRepository.Result.Unexpected -> DetectActionResult.Failed(result.value.toString())
            is FirebaseDetectActionRepository.Result.Failed -> DetectActionResult.Failed(result.value)
            else -> DetectActionResult.Empty
        }
    }

    private fun mapActionType(result: FirebaseDetectActionRepository.Result.Detected): DetectActionResult {
        // Matching is exact and case-sensitive, so for example "Sign-In" falls to else and yields
        // Empty.
        return when (result.value) {
            "link" -> DetectActionResult.RequiredSignIn(true)
            "sign-in" -> DetectActionResult.RequiredSignIn(false)
            "sign-up" -> DetectActionResult.SignUp
            else -> DetectActionResult.Empty
        }
    }

    companion object
}
