package app.settings2;

import app.di.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;

/**
 * Preferences for bell icon in the application.
 */
public final class BellPreferences {
    public static final Companion Companion = new Companion();

    private final KeyValueRepository keyValueRepository;

    public BellPreferences(KeyValueRepository keyValueRepository) {
        this.keyValueRepository = keyValueRepository;
    }

    /**
     * Determines whether the user is eligible for a trial extension period.
     */
    public final boolean isEligibleForTrialExtend() {
        return keyValueRepository.getBoolean("is_eligible_for_trial_extend", false);
    }

    /**
     * Determines whether the application should show the bell icon interface element.
     *
     * @return true if the bell should be visible, false otherwise
     */
    public final boolean shouldShowBell() {
        // The default is read twice: with no stored value the default decides, and a true default
        // always wins over a stored false, so the stored flag can only turn the bell on.
        return keyValueRepository.getBoolean("show_bell", Companion.checkApplication()) || Companion.checkApplication();
    }

    /**
     * Sets whether the application should show the bell icon interface element.
     *
     * The preference is stored only when true; otherwise it is removed.
     */
    public final void setShowBell(Boolean showBell) {
        if (Boolean.TRUE.equals(showBell)) {
            keyValueRepository.edit().putBoolean("show_bell", showBell).apply();
        } else {
            keyValueRepository.edit().remove("show_bell").apply();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Consulted on every read, so a change in the application default takes effect without
         * rewriting preferences.
         */
        private boolean checkApplication() {
            return TermiusApplication.shouldShowBellByDefault();
        }
    }
}
