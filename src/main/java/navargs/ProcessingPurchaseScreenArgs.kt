/*
 * Carries one AcknowledgeSubscriptionInfo as a Parcelable under a single key shared by toBundle
 * and fromBundle, so the screen gets back the purchase its caller packed.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo

/** The processing screen's argument: the store purchase to hand to the account server. */
data class ProcessingPurchaseScreenArgs(val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY, purchasedSubscriptionInfo) }

    companion object {
        private const val KEY = "purchasedSubscriptionInfo"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProcessingPurchaseScreenArgs {
            // The loader of the value's class is set before reading so the bundle can rebuild the
            // parcelled object; a missing or null entry then throws.
            bundle.classLoader = AcknowledgeSubscriptionInfo::class.java.classLoader
            @Suppress("DEPRECATION")
            val info = bundle.getParcelable<AcknowledgeSubscriptionInfo>(KEY)
                ?: throw IllegalArgumentException("Required argument \"$KEY\" is missing")
            return ProcessingPurchaseScreenArgs(info)
        }
    }
}
