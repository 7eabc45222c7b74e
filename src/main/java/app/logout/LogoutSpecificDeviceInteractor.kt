/*
 * Asks the repository to log out one device for a request id and turns the returned
 * LogoutDeviceResult into exactly one callback call carrying that same id.
 */
package app.logout

import logging.ErrorLogger
import logoutapi.LogoutSpecificDeviceRepository
import logoutapi.LogoutSpecificDeviceRepository.LogoutDeviceResult

class LogoutSpecificDeviceInteractor(
    private val logoutSpecificDeviceRepository: LogoutSpecificDeviceRepository,
    private val callback: LogoutDeviceCallback
) {
    private fun dispatchLogoutResult(requestId: Int, result: LogoutDeviceResult) {
        when (result) {
            LogoutDeviceResult.Loading -> callback.onLoading(requestId)
            is LogoutDeviceResult.Error -> {
                // An error is only logged and then reported through onDone, so callers see the
                // same signal as a normal completion.
                ErrorLogger.d(result.error)
                callback.onDone(requestId)
            }
            is LogoutDeviceResult.Progress -> callback.onProgress(requestId, result.progress)
            LogoutDeviceResult.Idle -> callback.onIdle(requestId)
            LogoutDeviceResult.Cancelled -> callback.onCancelled(requestId)
            is LogoutDeviceResult.Message -> callback.onMessage(requestId, result.text)
            LogoutDeviceResult.Done -> callback.onDone(requestId)
        }
    }

    suspend fun processLogout(requestId: Int) {
        val result = logoutSpecificDeviceRepository.logout(requestId)
        dispatchLogoutResult(requestId, result)
    }

    /**
     * Every method receives the request id given to processLogout.
     */
    interface LogoutDeviceCallback {
        fun onProgress(operationId: Int, value: Int)
        fun onCancelled(operationId: Int)
        fun onLoading(operationId: Int)
        fun onMessage(operationId: Int, text: String)
        fun onIdle(operationId: Int)
        fun onDone(operationId: Int)
    }
}
