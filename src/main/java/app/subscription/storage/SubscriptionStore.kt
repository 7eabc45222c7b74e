/*
 * Stores one subscription purchase record as four string entries in a key-value repository and
 * reads it back, with each call switched onto the IO dispatcher. Saving writes the four keys in
 * one edit batch and clearing removes the same four, so a read rebuilds a record only when all
 * four are present.
 */
package app.subscription.storage

import androidx.core.content.edit
import app.di.KeyValueRepository
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionStore(
    private val insensitiveKeyValueRepository: KeyValueRepository
) {
    /**
     * Returns null if any of the four values is missing: a partial set left in storage is ignored
     * rather than returned with gaps.
     */
    suspend fun getSubscriptionInfo(): AcknowledgeSubscriptionInfo? = withContext(Dispatchers.IO) {
        val platform = insensitiveKeyValueRepository.getString(PLATFORM_KEY, null)
        val token = insensitiveKeyValueRepository.getString(TOKEN_KEY, null)
        val productId = insensitiveKeyValueRepository.getString(SKU_KEY, null)
        val packageName = insensitiveKeyValueRepository.getString(PACKAGE_NAME_KEY, null)
        return@withContext if (platform != null &&
            token != null &&
            productId != null &&
            packageName != null
        ) {
            AcknowledgeSubscriptionInfo(
                platform = platform,
                purchaseToken = token,
                productId = productId,
                packageName = packageName
            )
        } else {
            null
        }
    }

    suspend fun clearSubscriptionInfo() = withContext(Dispatchers.IO) {
        insensitiveKeyValueRepository.edit {
            remove(PLATFORM_KEY)
            remove(SKU_KEY)
            remove(TOKEN_KEY)
            remove(PACKAGE_NAME_KEY)
        }
    }

    suspend fun saveSubscriptionInfo(info: AcknowledgeSubscriptionInfo) = withContext(Dispatchers.IO) {
        // The four puts go into one edit batch, so readers never see a mix of old and new fields.
        insensitiveKeyValueRepository.edit {
            putString(PLATFORM_KEY, info.platform)
            putString(SKU_KEY, info.productId)
            putString(TOKEN_KEY, info.purchaseToken)
            putString(PACKAGE_NAME_KEY, info.packageName)
        }
    }

    /**
     * Each key is shared by the save, read and clear methods; renaming one leaves earlier saved
     * records unreadable.
     */
    companion object {
        private const val PLATFORM_KEY = "PURCHASED_SUBSCRIPTION_PLATFORM"
        private const val TOKEN_KEY = "sa_pro_purchase_tooken"
        private const val SKU_KEY = "sa_pro_subscription_sku"
        private const val PACKAGE_NAME_KEY = "PURCHASED_SUBSCRIPTION_PACKAGE_NAME"
    }
}
