/*
 * Runs the AI assistant interactor against a local HTTP server that picks its reply from the
 * request body. One prompt succeeds, an unmatched one gets a 400 with a field error, and "again"
 * gets a 429 with a detail. Each outcome must reach the callback in call order, and the first
 * request must carry the shell name as JSON.
 */
package app.assistant

import app.di.RestApiClientFactory
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AiAssistantInteractorTest {

    private lateinit var server: HttpServer
    private var previousUrl: String? = null
    private val requests = mutableListOf<String>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port on the loopback address, so parallel runs do not
        // clash.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val request = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += request
            // The body is checked for "list files" before "again"; any other prompt gets the 400
            // reply.
            val (code, body) = when {
                request.contains("list files") ->
                    200 to """{"result":"ls -la","description":"Lists files","risk_level":"low"}"""
                request.contains("again") -> 429 to """{"detail":"Daily limit reached."}"""
                else -> 400 to """{"prompt":["The prompt is too vague."]}"""
            }
            val bytes = body.toByteArray()
            // The length is given up front, so the client reads a complete body before the
            // exchange closes.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
        // The previous value of the property is kept so stopServer can put it back.
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:${server.address.port}/")
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Clears the property or restores its old value, so later tests do not talk to a stopped
        // server.
        if (previousUrl == null) {
            System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        } else {
            System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
        }
    }

    @Test
    fun generatedCommandReachesTheCallbackAndServerRefusalsAreShownAsSent() {
        val answers = mutableListOf<String>()
        val interactor = AiAssistantInteractor(
            AiAssistantApiRepository(RestApiClientFactory(), Dispatchers.IO, Gson()),
            object : AiAssistantInteractor.AssistantCallback {
                override fun onSuccess(generatedCommand: String, originalQuery: String) {
                    answers += "ok $generatedCommand for $originalQuery"
                }

                override fun onFailure(message: String) {
                    answers += "failed $message"
                }
            }
        )

        // runBlocking makes the three requests finish one after another before the answers are
        // checked.
        runBlocking {
            interactor.requestAssist("list files", "Linux", "bash", "5.2")
            interactor.requestAssist("do it", "Linux", "bash", "5.2")
            interactor.requestAssist("again", "Linux", "bash", "5.2")
        }

        // The 400 message is the first entry of the prompt field's list, and the 429 message is
        // the detail string.
        assertEquals(
            listOf("ok ls -la for list files", "failed The prompt is too vague.", "failed Daily limit reached."),
            answers
        )
        assertTrue(requests[0].contains("\"shell\":\"bash\""))
    }
}
