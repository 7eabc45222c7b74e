/*
 * Turns the interactor's live stream of in-app messages into a StateFlow of UI notifications. Each
 * emission is mapped message by message by its action string: one action becomes a detailed
 * notification, two others become plain models, and all other actions are dropped. A detailed
 * notification registers its id as a forced action and gets an avatar from the cache or by
 * download. While the stream reports syncing, Empty is published; the state starts as an empty
 * Success.
 */
package sync3

import android.net.Uri
import androidx.lifecycle.asFlow
import app.di.ServiceLocator2
import app.avatar.api.ImageRepository
import app.ui.DateTimeHelper
import app.ui.common.DetailedNotification
import app.ui.common.NotificationBase
import app.ui.common.NotificationModel
import com.server.auditor.ssh.client.interactors.ForcedActionIdsInteractor
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.NotificationsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class NotificationsRepository(
    private val interactor: NotificationsInteractor,
    externalScope: CoroutineScope
) {
    companion object {
        /**
         * Medium style with a fixed English locale, so the shown date does not follow the device
         * locale.
         */
        private val DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH)
    }

    private val sessionInteractor: ForcedActionIdsInteractor = ServiceLocator2.keyValueInteractor
    private val cryptoStore: ImageRepository = ServiceLocator2.imageRepository

    /**
     * The download result is written into the avatar cache, with a failure stored as null bytes,
     * and the cache's return value becomes the Uri; any other result kind gives null and leaves
     * the cache untouched.
     */
    private suspend fun resolveImageUri(id: Int): Uri? = when (val result = cryptoStore.downloadAvatar(id)) {
        is ImageRepository.Result.Failure -> ServiceLocator2.avatarCache.saveAvatar(id, null)
        is ImageRepository.Result.Success -> ServiceLocator2.avatarCache.saveAvatar(id, result.bytes)
        else -> null
    }

    sealed class Result {
        data class Success(val notifications: List<NotificationBase>) : Result()
        object Empty : Result()
    }

    private val notificationsFlow = interactor.observeInAppMessages().asFlow()

    private suspend fun mapNotification(item: InAppMessageModel): NotificationBase? {
        // createdAt is read as an ISO timestamp in millis, then formatted once for either
        // notification kind.
        val uiDate = DATE_FORMAT.format(Date(DateTimeHelper.parseIsoToMillis(item.createdAt)))

        return when (item.action) {
            "termius-message://kex" -> buildDetailedNotification(uiDate, item)

            "termius-message://rooted", "termius-message://migrate-to-new-crypto" ->
                NotificationModel(item.id, item.title, item.body, uiDate, item.isSeen,
                    item.action, item.buttonName)

            else -> null
        }
    }

    private suspend fun buildDetailedNotification(uiDate: String, item: InAppMessageModel): DetailedNotification? {
        val ownerUsername = item.attributes?.username
        val accountId = item.attributes?.id ?: -1

        // Missing attributes give a null username and an id of -1, so such messages are rejected;
        // an id of 0 passes.
        val invalid = ownerUsername.isNullOrEmpty() || (accountId < 0)
        if (invalid) return null

        // Registered only for valid messages, and before avatar lookup, so a null avatar does not
        // undo it.
        sessionInteractor.addForcedActionId(item.id)

        // A cached non-empty avatar avoids a download; the network is hit only on a cache miss.
        val imageUri = ServiceLocator2.avatarCache.getNonEmptyAvatarUri(accountId)
            ?: resolveImageUri(accountId)

        return DetailedNotification(
            item.id,
            item.title,
            ownerUsername,
            uiDate,
            item.isSeen,
            item.action,
            item.buttonName,
            imageUri,
            accountId
        )
    }

    /**
     * mapLatest cancels an unfinished mapping, including pending avatar downloads, when a newer
     * message list arrives. Unmapped messages are skipped and the order is kept. Upstream runs
     * only while collected, and it stays active for 5 seconds after the last collector leaves.
     */
    val notificationsState = notificationsFlow.mapLatest {
        if (it.isSyncing) {
            return@mapLatest Result.Empty
        }

        val result = buildList {
            for (item in it.inAppMessages) {
                val notification = mapNotification(item)
                if (notification != null) add(notification)
            }
        }

        Result.Success(result)
    }.stateIn(externalScope, SharingStarted.WhileSubscribed(5000), (Result.Success(emptyList())))

    fun markAsRead(id: Int) {
        interactor.markAsRead(id)
        // The changed flag is raised after the read mark so the interactor sees its data as
        // modified.
        interactor.setDataChanged(true)
    }

    fun refresh() {
        interactor.refresh()
    }
}
