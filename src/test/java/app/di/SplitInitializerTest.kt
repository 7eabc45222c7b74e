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
        SplitInitializer.initialize { handedOver++ }
        // The hand-over may come from the 3 s fallback on a busy machine; the client's ready
        // listener must still run, and hand over no second time. A client already ready when
        // asked (its classes loaded by earlier tests) is taken at once, with no listener.
        val readySignals = setOf("SplitEvent.SDK_READY", "Split isReady")
        val deadline = System.currentTimeMillis() + 60_000
        while (logged.none { it in readySignals } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            looper.idle()
        }

        assertEquals(1, logged.count { it in readySignals })
        assertEquals(1, handedOver)
        val client = SplitInitializer::class.java.getDeclaredField("client")
            .apply { isAccessible = true }.get(null) as SplitClient
        assertEquals("on", client.getTreatment("flags_localhost_mode"))
        assertEquals("control", client.getTreatment("flag_not_in_the_file"))
    }
}
