/*
 * Counts down to an absolute finish time given in epoch seconds, recomputing the remaining time
 * from the wall clock on each pass instead of decrementing a counter. start cancels any earlier
 * job and reports a first tick on the caller's thread. It then launches a loop on the injected
 * dispatcher that ticks about once per second until the time runs out or the scope stops, then
 * calls onFinished. cancel stops the job and resets remainingSeconds to zero.
 */
package app.settings2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CountdownTimer(private val timerDispatcher: CoroutineDispatcher) {

    private var timerJob: Job? = null
    var remainingSeconds = 0
        private set
    private val currentSeconds: Long
        get() {
            return System.currentTimeMillis() / 1000
        }

    fun cancel() {
        timerJob?.cancel()
        timerJob = null
        remainingSeconds = 0
    }

    fun isRunning(): Boolean {
        return timerJob?.isActive == true && !(timerJob?.isCancelled ?: true)
    }

    fun start(coroutineScope: CoroutineScope, finishSeconds: Long, callback: TickCallback) {
        timerJob?.cancel()
        var currentSeconds = this.currentSeconds
        // For example, a finish of 1000 at a clock of 995 gives 5; this first tick fires even when
        // the value is zero or negative.
        remainingSeconds = (finishSeconds - currentSeconds).toInt()
        callback.onTick(remainingSeconds)
        timerJob = coroutineScope.launch(timerDispatcher) {
            when {
                // An already expired finish time skips the delay and finishes at once.
                !coroutineScope.isActive || remainingSeconds <= 0 -> {
                    callback.onFinished()
                }

                else -> {
                    delay(1000)

                    while (true) {
                        currentSeconds = this@CountdownTimer.currentSeconds
                        remainingSeconds = (finishSeconds - currentSeconds).toInt()
                        // Zero and negative values are never ticked from the loop; they go
                        // straight to onFinished.
                        if (remainingSeconds > 0) {
                            callback.onTick(remainingSeconds)
                        }

                        if (!coroutineScope.isActive || remainingSeconds <= 0) {
                            callback.onFinished()
                            break
                        }

                        delay(1000)
                    }
                }
            }
        }
    }

    interface TickCallback {
        fun onTick(remainingSeconds: Int)
        fun onFinished()
    }

    companion object

}
