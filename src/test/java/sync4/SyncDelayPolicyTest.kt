/*
 * Tests DefaultSyncDelayPolicy against a clock set by hand: the lambda passed to it reads the
 * mutable now field. Readiness needs enable(), streaming on and the max period elapsed since
 * setSynced(), with that period never below the config's default SSE connection delay.
 */
package sync4

import io.split.android.client.SplitClientConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncDelayPolicyTest {

    private var now = 0L

    private fun policy(streaming: Boolean = true): Pair<DefaultSyncDelayPolicy, Long> {
        val config = SplitClientConfig.builder().streamingEnabled(streaming).build()
        // Halving min and taking min - 1 below must give positive steps, which needs min above 1.
        require(config.defaultSSEConnectionDelay() > 1)
        return DefaultSyncDelayPolicy(config) { now } to config.defaultSSEConnectionDelay()
    }

    @Test
    fun readyOnlyOnceEnabledAndTheMaxPeriodHasPassedSinceTheLastSync() {
        val (policy, min) = policy()
        now = 1_000
        assertFalse(policy.isReady())
        policy.enable()
        policy.setSynced()
        now += min - 1
        assertFalse(policy.isReady())
        now += 1
        assertTrue(policy.isReady())
    }

    @Test
    fun maxPeriodBelowTheMinimumIsRaisedToIt() {
        val (policy, min) = policy()
        policy.enable()
        policy.setMaxPeriod(min / 2)
        now = 1_000
        policy.setSynced()
        now += min / 2
        // With min 10, a max period of 5 is raised to 10, so 5 after the sync is too early.
        assertFalse(policy.isReady())
        policy.setMaxPeriod(min * 2)
        now += min
        assertFalse(policy.isReady())
        now += min / 2
        assertTrue(policy.isReady())
    }

    @Test
    fun neverReadyWithStreamingOff() {
        val (policy, min) = policy(streaming = false)
        policy.enable()
        now = 10 * min
        assertFalse(policy.isReady())
    }
}
