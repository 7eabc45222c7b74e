package app.settings2;

import android.content.SharedPreferences;

import app.di.KeyValueRepository;

/**
 * Preferences for feature flags in the application.
 */
public final class FeaturePreferences {
    public static final Companion Companion = new Companion();

    private final KeyValueRepository keyValueRepository;

    public FeaturePreferences(KeyValueRepository keyValueRepository) {
        this.keyValueRepository = keyValueRepository;
    }

    public final boolean isMultipleVaultsEnabled() {
        return keyValueRepository.getBoolean("AUTHORIZED_FEATURE_MULTIPLE_VAULTS", false);
    }

    public final boolean shouldShowCreateTeamPromo() {
        // Defaults to true, so the promo shows until the flag is stored as false.
        return keyValueRepository.getBoolean("authorized_feature_show_create_team_promo", true);
    }

    /**
     * Returns whether the upgrade-to-business promotion via vaults is enabled.
     */
    public final boolean isUpgradeToBusinessPromoEnabled() {
        return keyValueRepository.getBoolean("promotions_upgrade_to_business_via_vaults", false);
    }

    /**
     * Set flag that user pressed back up and sync button
     */
    public final void markBackUpAndSyncPressed() {
        SharedPreferences.Editor editor = keyValueRepository.edit();
        editor.putBoolean("has_user_pressed_back_up_and_sync", true);
        editor.apply();
    }

    // shell

    /**
     * Whether the app works without the server: vaults may then be picked but not created.
     */
    public final boolean isOfflineMode() {
        return keyValueRepository.getBoolean("offline_mode", false);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
