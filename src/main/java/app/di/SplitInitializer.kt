/*
 * Builds a new Split client for the current user and then calls goFurther once. The call happens
 * when the SDK reports that it is ready, when it reports a readiness timeout, or when a 3-second
 * fallback timer fires, whichever comes first. initialize destroys the previous client, chooses a
 * user key from stored preferences, and builds the client. It then either finishes at once or
 * registers two event listeners. The timer and both listeners all pass through finishOnce, whose
 * shared AtomicBoolean lets only the first caller cancel the timer and run the callback.
 */
package app.di

import android.text.TextUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import io.split.android.client.SplitClient
import io.split.android.client.SplitClientConfig
import io.split.android.client.SplitFactoryBuilder
import io.split.android.client.api.Key
import io.split.android.client.events.SplitEvent
import io.split.android.client.events.SplitEventTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorLogger
import timber.log.Timber
import java.io.IOException
import java.net.URISyntaxException
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

object SplitInitializer {

    /**
     * The client is held across calls and replaced on every initialize.
     */
    private var client: SplitClient? = null

    private fun releaseClient() {
        client?.destroy()
        client = null
    }

    /**
     * getAndSet returns the old value, so only the first caller sees false and goes on. For
     * example, if SDK_READY arrives at 1.2 s, it sets the flag and cancels the timer, so the 3 s
     * timer never calls back.
     */
    private fun finishOnce(finished: AtomicBoolean, timeoutTrigger: Job, goFurther: () -> Unit, isTimeout: Boolean) {
        if (!finished.getAndSet(true)) {
            Timber.d("Is timeout %b", isTimeout)
            timeoutTrigger.cancel()
            goFurther()
        }
    }

    fun initialize(goFurther: () -> Unit) {
        // Запасной таймаут на случай, если Split не уведомит нас о готовности
        val scope = CoroutineScope(SupervisorJob())
        val finished = AtomicBoolean(false)
        // lateinit lets the coroutine body refer to its own Job, and the assignment completes long
        // before the delay ends.
        lateinit var timeoutTrigger: Job
        // No dispatcher is given, so the coroutine runs on Dispatchers.Default and goFurther can
        // be called from that thread.
        timeoutTrigger = scope.launch {
            delay(3000L)
            finishOnce(finished, timeoutTrigger, goFurther, true)
        }

        // Каждый раз создаем новый Split Client
        releaseClient()
        if (client != null) {
            finishOnce(finished, timeoutTrigger, goFurther, false)
            return
        }
        val t = System.currentTimeMillis()

        val sharedPreferences = TermiusStorage.getInstance().getInsensitiveKeyValueRepository()
        var userId = sharedPreferences.getInt("user_profile_user_id", -1)
        var userKey = sharedPreferences.getString(TermiusApplication.SPLIT_USER_KEY, "")

        // A stored profile id overrides the saved key, with -1 meaning the id is absent. For
        // example, id 42 gives the key "42".
        if (userId != -1) userKey = userId.toString()
        // If the key is still null or empty, a random UUID is saved so that later runs reuse the
        // same key.
        if (TextUtils.isEmpty(userKey)) {
            userKey = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(TermiusApplication.SPLIT_USER_KEY, userKey).apply()
        }

        val splitKey = TermiusApplication.getAppContext().getString(R.string.split_key)
        // The readiness wait and the connection timeout use the same 3000 as the fallback delay.
        val config = SplitClientConfig.builder()
                .featuresRefreshRate(30)
                .ready(3000)
                .connectionTimeout(3000)
                .build()

        Timber.d("Split user: %s", userKey)

        // Only these four exceptions are caught and logged. On any of them the client stays null,
        // no listener is registered, and only the fallback timer calls goFurther.
        try {
            val factory = SplitFactoryBuilder.build(splitKey, Key(userKey, null), config, TermiusApplication.getAppContext())
            client = factory.client()

        } catch (ex: IOException) {
            Timber.d(ex)
            ErrorLogger.logException(ex)
        } catch (ex: InterruptedException) {
            Timber.d(ex)
            ErrorLogger.logException(ex)
        } catch (ex: TimeoutException) {
            Timber.d(ex)
            ErrorLogger.logException(ex)
        } catch (ex: URISyntaxException) {
            Timber.d(ex)
            ErrorLogger.logException(ex)
        }

        client?.let { currentClient ->
            if (currentClient.isReady()) {
                Timber.d("Split isReady")
                finishOnce(finished, timeoutTrigger, goFurther, false)
            } else {
                // sdkReadyListener и sdkTimeoutListener уведомят нас о готовности Split или о его таймауте
                val sdkReadyListener = SdkReadyListener(finished, timeoutTrigger, goFurther)
                currentClient.on(SplitEvent.SDK_READY, sdkReadyListener)
                val sdkTimeoutListener = SdkTimeoutListener(finished, timeoutTrigger, goFurther)
                currentClient.on(SplitEvent.SDK_READY_TIMED_OUT, sdkTimeoutListener)
            }
        }

        // This measures only the synchronous setup, not the wait for readiness.
        Timber.d("SplitInit time %d", System.currentTimeMillis() - t)
    }

    /**
     * Only onPostExecutionView acts on the event, and onPostExecution is left empty.
     */
    private class SdkReadyListener(private val finished: AtomicBoolean, private val timeoutTrigger: Job, private val goFurther: () -> Unit) : SplitEventTask() {
        override fun onPostExecution(clientSplit: SplitClient?) {
        }

        override fun onPostExecutionView(clientSplit: SplitClient?) {
            Timber.d("SplitEvent.SDK_READY")
            finishOnce(finished, timeoutTrigger, goFurther, false)
        }
    }

    /**
     * This listener ends the wait on the SDK's own readiness timeout instead of leaving it to the
     * fallback timer.
     */
    private class SdkTimeoutListener(private val finished: AtomicBoolean, private val timeoutTrigger: Job, private val goFurther: () -> Unit) : SplitEventTask() {
        override fun onPostExecution(clientSplit: SplitClient?) {
        }

        override fun onPostExecutionView(clientSplit: SplitClient?) {
            Timber.d("SplitEvent.SDK_READY_TIMED_OUT")
            finishOnce(finished, timeoutTrigger, goFurther, false)
        }

    }
}
