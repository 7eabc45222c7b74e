package access

import kotlinx.serialization.Serializable

/**
 * One of the account's access objects as the account sync stores them (a JSON list under
 * "key_bulk_account_access_objects"): whose it is and the subscription period it grants.
 */
@Serializable
data class AccessObject(
    val email: String? = null,
    val subscription: Subscription? = null
) {
    @Serializable
    data class Subscription(
        val startDate: String,
        val endDate: String
    )
}
