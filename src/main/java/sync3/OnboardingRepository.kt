/*
 * Maps an onboarding position code to the content shown for it and to the premium feature it
 * promotes. loadOnboardingItem builds an OnboardingData from a title string, a description string,
 * an image reference, a feature and a flag, doing this on the default dispatcher. toScreenType
 * returns only the feature for a position. Both mappings are written out separately, so a new
 * position has to be added to each. Position 124 gives CERTIFICATE content in loadOnboardingItem,
 * but toScreenType has no 124 branch and returns STARTUP_SNIPPET for it.
 */
package sync3

import app.analytics.AvoEvents.PremiumFeature
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onboarding.OnboardingData

/**
 * Maps onboarding positions to their content and premium feature.
 */
class OnboardingRepository {
    /**
     * Each branch returns from the withContext lambda, so the branch's OnboardingData becomes the
     * function's result. In every branch the last argument is true exactly when the image is a
     * theme attribute (R.attr) rather than a drawable (R.drawable). For example, position 102
     * passes R.attr.host_chain_onboarding_picture with true, while 103 passes R.drawable.proxies
     * with false.
     */
    suspend fun loadOnboardingItem(position: Int): OnboardingData =
        withContext(Dispatchers.Default) {
            when (position) {
                101 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_agent_forwarding_title,
                        R.string.onboarding_dark_agent_forwarding_description,
                        R.drawable.agent_forwarding,
                        PremiumFeature.AGENT_FORWARDING_SCREEN,
                        false,
                    )
                }
                103 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_proxies_title,
                        R.string.onboarding_dark_proxies_description,
                        R.drawable.proxies,
                        PremiumFeature.PROXIES_SCREEN,
                        false,
                    )
                }
                // Host chaining is the only one of the first seven codes whose image is a theme
                // attribute, which is why its flag is true.
                102 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_host_chaining_title,
                        R.string.onboarding_dark_host_chaining_description,
                        R.attr.host_chain_onboarding_picture,
                        PremiumFeature.HOST_CHAINING_SCREEN,
                        true,
                    )
                }
                111 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_full_set_title,
                        R.string.onboarding_dark_full_set_description,
                        R.drawable.terminal_tools,
                        PremiumFeature.TRY_PREMIUM_SCREEN,
                        false,
                    )
                }
                112 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_pattern_lock_title,
                        R.string.onboarding_dark_pattern_lock_description,
                        R.drawable.pattern_lock,
                        PremiumFeature.PATTERN_LOCK_SCREEN,
                        false,
                    )
                }
                105 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_sync_title,
                        R.string.onboarding_dark_sync_description,
                        R.drawable.sync,
                        PremiumFeature.SYNCHRONIZATION_SCREEN,
                        false,
                    )
                }
                107 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_dark_environment_variables_title,
                        R.string.onboarding_dark_environment_variables_description,
                        R.drawable.variables,
                        PremiumFeature.ENVIRONMENT_VARIABLES_SCREEN,
                        false,
                    )
                }
                // This branch takes its title and subtitle from the premium features strings
                // rather than the onboarding strings.
                124 -> {
                    return@withContext OnboardingData(
                        R.string.termius_premium_features_certificates_title,
                        R.string.termius_premium_features_certificates_subtitle,
                        R.attr.onboarding_certificates_image,
                        PremiumFeature.CERTIFICATE,
                        true,
                    )
                }
                // Serial connect uses a theme attribute image, so its flag is true.
                118 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_serial_connect_title,
                        R.string.onboarding_serial_connect_description,
                        R.attr.onboarding_serial_connect_image,
                        PremiumFeature.SERIAL,
                        true,
                    )
                }
                // Codes 119 and 100 share the title and image but differ in description and
                // feature, SNIPPETS_MULTI_EXEC versus STARTUP_SNIPPET.
                119 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_automation_title,
                        R.string.onboarding_snippets_multi_exec_description,
                        R.attr.onboarding_snippets_image,
                        PremiumFeature.SNIPPETS_MULTI_EXEC,
                        true,
                    )
                }
                // This branch is identical to the else branch, so removing it would not change the
                // result for 100.
                100 -> {
                    return@withContext OnboardingData(
                        R.string.onboarding_automation_title,
                        R.string.onboarding_snippets_description,
                        R.attr.onboarding_snippets_image,
                        PremiumFeature.STARTUP_SNIPPET,
                        true,
                    )
                }
                else -> {
                    // Any unlisted code, such as 0 or a negative number, falls back to the startup
                    // snippet item.
                    return@withContext OnboardingData(
                        R.string.onboarding_automation_title,
                        R.string.onboarding_snippets_description,
                        R.attr.onboarding_snippets_image,
                        PremiumFeature.STARTUP_SNIPPET,
                        true,
                    )
                }
            }
        }

    /**
     * Returns the same feature as loadOnboardingItem for every listed code except 124. For
     * example, toScreenType(118) gives SERIAL, while toScreenType(124) reaches else and gives
     * STARTUP_SNIPPET.
     */
    fun toScreenType(position: Int): PremiumFeature {
        return when (position) {
            101 -> PremiumFeature.AGENT_FORWARDING_SCREEN
            103 -> PremiumFeature.PROXIES_SCREEN
            102 -> PremiumFeature.HOST_CHAINING_SCREEN
            111 -> PremiumFeature.TRY_PREMIUM_SCREEN
            112 -> PremiumFeature.PATTERN_LOCK_SCREEN
            105 -> PremiumFeature.SYNCHRONIZATION_SCREEN
            107 -> PremiumFeature.ENVIRONMENT_VARIABLES_SCREEN
            118 -> PremiumFeature.SERIAL
            // Code 100 has no branch here, but else yields STARTUP_SNIPPET, which matches
            // loadOnboardingItem.
            119 -> PremiumFeature.SNIPPETS_MULTI_EXEC
            else -> PremiumFeature.STARTUP_SNIPPET
        }
    }
}
