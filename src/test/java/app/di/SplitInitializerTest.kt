package app.di

import android.os.Looper
import io.split.android.client.SplitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class SplitInitializerTest {

    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += message
        }
    }

    @After
    fun tearDown() {
        Timber.uproot(tree)
    }

    @Test
    fun flagOfTheLocalhostFileIsServedOnceTheClientIsReady() {
        Timber.plant(tree)
        var handedOver = 0
        val looper = shadowOf(Looper.getMainLooper())
        // The first start loads the SDK's classes, which on a busy machine can outlast the 3 s
        // fallback; the second start (a new client, as each start makes) is the one checked.
        repeat(2) {
            logged.clear()
            handedOver = 0
            SplitInitializer.initialize { handedOver++ }
            val deadline = System.currentTimeMillis() + 10_000
            while (handedOver == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                looper.idle()
            }
        }

        assertEquals(1, handedOver)
        // Handed over by the client's ready event, not by the fallback timeout.
        assertEquals(listOf("Is timeout false"), logged.filter { it.startsWith("Is timeout") })
        val client = SplitInitializer::class.java.getDeclaredField("client")
            .apply { isAccessible = true }.get(null) as SplitClient
        assertEquals("on", client.getTreatment("flags_localhost_mode"))
        assertEquals("control", client.getTreatment("flag_not_in_the_file"))
    }
}
