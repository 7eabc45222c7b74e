package app.settings2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The in-app message list as the sync server sends it and [NotificationsCache] keeps it: the
 * list's meta (paging, the time of its last change, the bell's dot type) and its messages.
 */
object NotificationsCacheData {

    @Serializable
    data class Cache(
        val meta: Meta,
        @SerialName("objects") val items: List<Notification>,
    )

    @Serializable
    data class Meta(
        val limit: Int,
        val next: String?,
        val offset: Int,
        val previous: String?,
        @SerialName("last_update") val lastUpdate: String?,
        @SerialName("dot_type") val dotType: String,
    )

    @Serializable
    data class Notification(
        val id: Int,
        @SerialName("force_to_do_action") val forceToDoAction: Boolean,
        @SerialName("is_dismissible") val isDismissible: Boolean,
        @SerialName("is_seen") val isSeen: Boolean,
        val type: String? = null,
        @SerialName("created_at") val createdAt: String,
        val title: String,
        val body: String,
        @SerialName("button_name") val buttonName: String? = null,
        val action: String,
        val attributes: Attributes? = null,
    )

    @Serializable
    data class Attributes(val id: Int, val username: String?)
}
