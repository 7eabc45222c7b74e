/*
 * Checks which registries a DefaultSegmentsUpdater calls, and in what order, when a user key is
 * registered and unregistered, with SDK sync off and on. Every collaborator is a reflection proxy
 * that appends the called method's name, plus its first String argument in parentheses, to the
 * shared calls list. The authenticator is a subclass that records its two key methods the same
 * way. Each test compares calls with an exact expected list and clears it between register and
 * unregister, so both which calls happen and their order are fixed.
 */
package app.split

import io.split.android.client.SplitClientConfig
import io.split.android.client.api.Key
import io.split.android.client.events.EventsManagerRegistry
import io.split.android.client.service.http.HttpFetcher
import io.split.android.client.service.mysegments.MySegmentsTaskFactory
import io.split.android.client.service.sseclient.SseAuthenticationResponse
import io.split.android.client.service.sseclient.SseJwtParser
import io.split.android.client.service.sseclient.notifications.MySegmentsV2PayloadDecoder
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorFactory
import io.split.android.client.service.sseclient.notifications.mysegments.MySegmentsNotificationProcessorRegistry
import io.split.android.client.service.sseclient.reactor.MySegmentsUpdateWorkerRegistry
import io.split.android.client.service.sseclient.sseclient.SseAuthenticator
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerFactory
import io.split.android.client.service.synchronizer.attributes.AttributesSynchronizerRegistry
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerFactory
import io.split.android.client.service.synchronizer.mysegments.MySegmentsSynchronizerRegistry
import io.split.android.client.storage.attributes.AttributesStorageContainerImpl
import io.split.android.client.storage.common.SplitStorageContainer
import io.split.android.client.storage.events.EventsStorage
import io.split.android.client.storage.impressions.ImpressionsStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DefaultSegmentsUpdaterTest {

    /**
     * Shared record of calls from all fakes and the authenticator; JUnit makes a new test instance
     * per test method, so each test starts empty.
     */
    private val calls = mutableListOf<String>()

    /** An implementation of the interface that records "method(first String argument)" of each call. */
    private fun <T> fake(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> type.simpleName
            else -> {
                // Only the first String argument is kept: a call with "user-1" and a non-String is
                // recorded as name(user-1), one with no String as the bare name, such as
                // getSynchronizer.
                calls += method.name + (args?.firstOrNull { it is String }?.let { "($it)" } ?: "")
                // A method returning an interface gets another recording fake, so chained use of a
                // factory's result keeps recording; any other return type gets null.
                method.returnType.takeIf { it.isInterface }?.let { fake(it) }
            }
        }
    })

    /**
     * The cast to a parameterized HttpFetcher cannot be checked at run time, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private val sseAuthenticator = object : SseAuthenticator(fake(HttpFetcher::class.java) as HttpFetcher<SseAuthenticationResponse>, SseJwtParser()) {
        // Both key methods record the call instead of running the base class's work.
        override fun registerKey(userKey: String) { calls += "registerKey($userKey)" }
        override fun unregisterKey(userKey: String) { calls += "unregisterKey($userKey)" }
    }

    /**
     * Builds the updater over a storage container of fakes, with real event and impression
     * storages wrapped around fake persistence.
     */
    private fun updater(syncEnabled: Boolean): DefaultSegmentsUpdater {
        val storage = SplitStorageContainer(fake(io.split.android.client.storage.splits.SplitsStorage::class.java),
            fake(io.split.android.client.storage.mysegments.MySegmentsStorageContainer::class.java),
            fake(io.split.android.client.storage.splits.PersistentSplitsStorage::class.java),
            EventsStorage(fake(io.split.android.client.storage.events.PersistentEventsStorage::class.java), false),
            fake(io.split.android.client.storage.events.PersistentEventsStorage::class.java),
            ImpressionsStorage(fake(io.split.android.client.storage.impressions.PersistentImpressionsStorage::class.java), false),
            fake(io.split.android.client.storage.impressions.PersistentImpressionsStorage::class.java),
            fake(io.split.android.client.storage.impressions.PersistentImpressionsCountStorage::class.java),
            fake(io.split.android.client.storage.impressions.PersistentImpressionsUniqueStorage::class.java),
            AttributesStorageContainerImpl(),
            fake(io.split.android.client.storage.attributes.PersistentAttributesStorage::class.java),
            fake(io.split.android.client.telemetry.storage.TelemetryStorage::class.java))
        // Only syncEnabled is set; all other settings come from the builder's defaults.
        val config = SplitClientConfig.builder().syncEnabled(syncEnabled).build()
        // Without sync the streaming parts are not given, as the SDK leaves them out then.
        return DefaultSegmentsUpdater(config, fake(MySegmentsSynchronizerFactory::class.java), storage,
            fake(AttributesSynchronizerFactory::class.java), fake(AttributesSynchronizerRegistry::class.java),
            fake(MySegmentsSynchronizerRegistry::class.java),
            if (syncEnabled) fake(MySegmentsUpdateWorkerRegistry::class.java) else null,
            fake(EventsManagerRegistry::class.java),
            if (syncEnabled) sseAuthenticator else null,
            if (syncEnabled) fake(MySegmentsNotificationProcessorRegistry::class.java) else null,
            if (syncEnabled) fake(MySegmentsNotificationProcessorFactory::class.java) else null,
            if (syncEnabled) MySegmentsV2PayloadDecoder() else null)
    }

    private val key = Key("user-1")
    /**
     * Register-time calls expected in both modes: the events manager, then the my-segments
     * synchronizer, then the attributes synchronizer, each synchronizer first obtained from its
     * factory.
     */
    private val localParts = listOf("registerEventsManager", "getSynchronizer", "registerMySegmentsSynchronizer(user-1)",
        "getSynchronizer", "registerAttributesSynchronizer(user-1)")

    @Test
    fun withoutSyncOnlyTheLocalPartsOfAKeyAreRegisteredAndRemoved() {
        val updater = updater(syncEnabled = false)
        updater.register(key, fake(MySegmentsTaskFactory::class.java), null)
        assertEquals(localParts, calls)

        // Cleared so the unregister check sees only its own calls.
        calls.clear()
        updater.unregister(key)
        // Unregister reverses the local order: attributes, my-segments, then the events manager.
        assertEquals(listOf("unregisterAttributesSynchronizer(user-1)", "unregisterMySegmentsSynchronizer(user-1)",
            "unregisterEventsManager"), calls)
    }

    @Test
    fun withSyncTheKeyAlsoGetsItsStreamingParts() {
        val updater = updater(syncEnabled = true)
        updater.register(key, fake(MySegmentsTaskFactory::class.java), null)
        // With sync, register adds, after the local parts, the authenticator key, a notification
        // processor from its factory, and the update worker.
        assertEquals(localParts + listOf("registerKey(user-1)", "getProcessor", "registerMySegmentsProcessor(user-1)",
            "registerMySegmentsUpdateWorker(user-1)"), calls)

        calls.clear()
        updater.unregister(key)
        // Streaming parts are removed after the local ones, in the order key, worker, processor,
        // which is not the reverse of their registration.
        assertEquals(listOf("unregisterAttributesSynchronizer(user-1)", "unregisterMySegmentsSynchronizer(user-1)",
            "unregisterEventsManager", "unregisterKey(user-1)", "unregisterMySegmentsUpdateWorker(user-1)",
            "unregisterMySegmentsProcessor(user-1)"), calls)
    }
}
