package logoutapi

import app.di.ServiceLocator2
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Signs another device out of the account on the server (its API key stops working). The result
 * names how it went: the device's session ended (Cancelled), a message of the server's, or an
 * error.
 */
class LogoutSpecificDeviceRepository {

    sealed class LogoutDeviceResult {
        object Loading : LogoutDeviceResult()
        object Idle : LogoutDeviceResult()
        object Cancelled : LogoutDeviceResult()
        object Done : LogoutDeviceResult()
        data class Progress(val progress: Int) : LogoutDeviceResult()
        data class Message(val text: String) : LogoutDeviceResult()
        data class Error(val error: Exception) : LogoutDeviceResult()
    }

    suspend fun logout(deviceId: Int): LogoutDeviceResult {
        val restInterface = ServiceLocator2.restApiClientFactory.getSyncRestInterface()
            ?: return LogoutDeviceResult.Idle
        return try {
            val response = withContext(ServiceLocator2.workerExecutor) { restInterface.logoutSpecificDevice(deviceId) }
            if (response.isSuccessful) {
                LogoutDeviceResult.Cancelled
            } else {
                val detail = try {
                    JSONObject(response.errorBody()?.string().orEmpty()).optString("detail")
                } catch (e: JSONException) {
                    ""
                }
                LogoutDeviceResult.Message(detail)
            }
        } catch (e: IOException) {
            LogoutDeviceResult.Error(e)
        }
    }
}
