package navargs

import android.os.Bundle

/**
 * The arguments the sign-in screen is opened with for the registration flow: the screen it was
 * opened from (a request code), the two flow switches and, optionally, the premium feature that led
 * there.
 */
class RegistrationFlowArgs private constructor(
    private val source: Int,
    private val isRegistration: Boolean,
    private val isForUpgrade: Boolean,
    private val featureKey: Int?
) {

    fun toBundle(): Bundle = Bundle().apply {
        // under the names the sign-in and sign-up screens read them
        putInt("featureType", source)
        putBoolean("needCreateTrialAccount", isRegistration)
        putBoolean("needSyncKeysAndPasswords", isForUpgrade)
        featureKey?.let { putInt("featureKey", it) }
    }

    class Builder(
        private val source: Int,
        private val isRegistration: Boolean,
        private val isForUpgrade: Boolean
    ) {
        private var featureKey: Int? = null

        fun setFeatureKey(featureKey: Int): Builder {
            this.featureKey = featureKey
            return this
        }

        fun build(): RegistrationFlowArgs =
            RegistrationFlowArgs(source, isRegistration, isForUpgrade, featureKey)
    }
}
