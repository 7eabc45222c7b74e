/*
 * Runs SyncApiClient's key request against a local HTTP server made before each test. startServer
 * binds a loopback server on a free port and records each Authorization header. It answers 200
 * with a fixed JSON body for one device token and 404 for any other, then points the sync API URL
 * property at itself. stopServer stops the server and puts the property back as it was, so the
 * override stays out of later tests. The test changes the client's apiKey between two calls and
 * checks both answers and the headers sent.
 */
package app.crypto

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.sun.net.httpserver.HttpServer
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
class KeyApiClientTest {

    private lateinit var server: HttpServer
    private var previousUrl: String? = null
    /**
     * Headers are kept in request order; the test compares the whole list, so each call must make
     * exactly one request.
     */
    private val authorizations = mutableListOf<String?>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val authorization = exchange.requestHeaders.getFirst("Authorization")
            authorizations += authorization
            val body = """{"encrypted_key":"c2VhbGVk","encrypted_with":{"public_key":"cHVibGlj"}}""".toByteArray()
            if (authorization == "DeviceToken known-device") {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                // A length of -1 tells the server there is no body.
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        // setProperty returns the old value, or null if there was none, which stopServer uses to
        // restore it.
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        if (previousUrl == null) {
            System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        } else {
            System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
        }
    }

    @Test
    fun teamKeyRequestGoesToTheConfiguredServerWithTheDeviceToken() {
        val client = SyncApiClient().apply { apiKey = ApiKey("user", "known-device", "salt", "hmac salt") }

        // A 200 answer comes back as a ValueResult holding the parsed EncryptedEncryptionKey.
        val found = client.requestEncryptedEncryptionKey()
        assertTrue(found is ValueResult<*>)
        assertEquals("cHVibGlj", ((found as ValueResult<*>).value as EncryptedEncryptionKey).encryptedWith.publicKey)

        // The changed key is used on the next request, so the server sees the second token and
        // answers 404.
        client.apiKey = ApiKey("user", "other-device", "salt", "hmac salt")
        val missing = client.requestEncryptedEncryptionKey()
        assertTrue(missing is ApiError)
        assertEquals(404, missing.code)
        assertEquals(listOf("DeviceToken known-device", "DeviceToken other-device"), authorizations)
    }
}
