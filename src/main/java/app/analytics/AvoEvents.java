package app.analytics;

/**
 * The values of the app's usage events, one enum per event property.
 */
public final class AvoEvents {

    private AvoEvents() {
    }

    // account

    /** A step of the sign-in wizard that was shown. */
    public enum WizardStep {
        BEFORE_YOU_PROCEED, ENTER_PASSWORD, FORGOT_PASSWORD, SUCCESS, LANDING
    }

    /** The answer to the automatic-setting question. */
    public enum AutoSetting {
        YES, NO
    }
}
