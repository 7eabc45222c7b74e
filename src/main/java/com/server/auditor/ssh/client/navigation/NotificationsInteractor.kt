package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.settings2.NotificationsCache
import app.settings2.NotificationsCacheData
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The signed-in account's in-app messages: loaded from the sync server, kept in [NotificationsCache]
 * and handed on as one [InAppMessageContainer] (the bell's dot type and the messages). While a load
 * runs the container says it is syncing. Without an account there are none, and the cache is
 * emptied. The requests run one after the other ([scope] is the main thread's).
 */
class NotificationsInteractor(
    private val cache: NotificationsCache,
    private val scope: CoroutineScope,
    private val networkDispatcher: CoroutineDispatcher,
) {
    private val messages = MutableLiveData<InAppMessageContainer>()
    private val requests = Mutex()
    private var syncing = false

    fun observeInAppMessages(): LiveData<InAppMessageContainer> {
        if (messages.value == null) publish(isSyncing = false)
        return messages
    }

    /** Loads the list from the server; the cached one stays when no answer comes. */
    fun refresh() {
        val api = api() ?: run {
            cache.clearCache()
            publish(isSyncing = false)
            return
        }
        publish(isSyncing = true)
        scope.launch {
            requests.withLock {
                try {
                    val response = withContext(networkDispatcher) { api.requestInAppMessages() }
                    response.body()?.takeIf { response.isSuccessful }?.let(cache::saveCache)
                } catch (e: Exception) {
                    // no answer, or none that reads as a list: the cached list stays
                }
            }
            publish(isSyncing = false)
        }
    }

    /** The message is seen: so in the cache at once, and on the server. */
    fun markAsRead(id: Int) {
        val cached = cache.loadCache() as? NotificationsCache.CacheResult.Success ?: return
        val list = cached.result as NotificationsCacheData.Cache
        cache.saveCache(list.copy(items = list.items.map { if (it.id == id) it.copy(isSeen = true) else it }))
        publish(isSyncing = syncing)
        val api = api() ?: return
        scope.launch {
            requests.withLock {
                try {
                    withContext(networkDispatcher) { api.markInAppMessageAsSeen(id) }
                } catch (e: Exception) {
                    // no answer: the server keeps it unseen
                }
            }
        }
    }

    /** A change of the messages: the list is loaded again, so the bell's dot follows the server. */
    fun setDataChanged(changed: Boolean) {
        if (changed) refresh()
    }

    private fun api(): SyncRestInterface? =
        TermiusStorage.getInstance().apiKey?.let(RetrofitHelper::getAuthSyncRestInterfaceWithKotlinSerializer)

    private fun publish(isSyncing: Boolean) {
        syncing = isSyncing
        val list = (cache.loadCache() as? NotificationsCache.CacheResult.Success)?.result as NotificationsCacheData.Cache?
        messages.value = InAppMessageContainer(
            isSyncing,
            list?.meta?.dotType ?: "",
            list?.items.orEmpty().map(::toModel)
        )
    }

    private fun toModel(item: NotificationsCacheData.Notification) = InAppMessageModel(
        item.id,
        item.forceToDoAction,
        item.isDismissible,
        item.isSeen,
        item.type,
        item.createdAt,
        item.title,
        item.body,
        item.buttonName,
        item.action,
        item.attributes?.let { InAppMessageAttributes(it.id, it.username) }
    )
}
