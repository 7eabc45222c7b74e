/*
 * Turns account state into display strings. Status messages are looked up as string resources
 * through the stored context, while username-derived values come from an ApiKey, where a null key
 * or null username yields an empty string rather than null. The no-argument constructor fetches
 * the application context statically, so callers can build an instance without passing a context.
 */
package app.account;

import android.content.Context;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class AccountStrings {
    public static final Companion Companion = new Companion();

    /**
     * Every resource lookup goes through this context, which is stored as given, so a passed
     * Activity stays referenced for as long as this object lives.
     */
    private final Context appContext;

    public AccountStrings(Context context) {
        appContext = context;
    }

    /**
     * Delegates with the process-wide application context, so no Activity is held.
     */
    public AccountStrings() {
        this(TermiusApplication.getAppContext());
    }

    public final String getTwoAuthDisabledText() {
        return appContext.getString(R.string.two_auth_disabled);
    }

    public final String getTwoAuthEnabledText() {
        return appContext.getString(R.string.two_auth_enabled);
    }

    // Maps a value onto a non-negative index below count; null maps to 0
    public final int getColorIndex(Integer value, int count) {
        // Taking abs after % keeps negatives in range: value -7 with count 5 gives -7 % 5 = -2,
        // then 2; a count of 0 throws ArithmeticException.
        return value != null ? Math.abs(value.intValue() % count) : 0;
    }

    public final String getUsernameInitial(ApiKey apiKey) {
        String username;
        if (apiKey != null) {
            username = apiKey.getUsername();
        } else {
            username = null;
        }
        String initial = "";
        if (username == null) {
            username = "";
        }
        // Empty and whitespace-only names give "" instead of a character.
        if (!StringsKt.isBlank(username)) {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so "alice"
            // always gives "A".
            String upperCased = username.toUpperCase(Locale.ROOT);
            initial = String.valueOf(StringsKt.first(upperCased));
        }
        return initial;
    }

    // Codes identify whether two-factor auth was disabled or enabled
    public final String getTwoFactorResultMessage(int code) {
        String string;
        switch (code) {
            case 611834:
                string = appContext.getString(R.string.two_factor_auth_disabled_successfully);
                break;
            case 611835:
                string = appContext.getString(R.string.two_factor_auth_enabled_successfully);
                break;
            // Any other code yields an empty string, not null.
            default:
                string = "";
                break;
        }
        return string;
    }

    public final String getEmailChangedText() {
        return appContext.getString(R.string.email_changed_successfully);
    }

    public final String getPasswordChangedText() {
        return appContext.getString(R.string.password_changed_successfully);
    }

    public final String getUsername(ApiKey apiKey) {
        String username;
        if (apiKey != null) {
            username = apiKey.getUsername();
        } else {
            username = null;
        }
        // Null key and null username both collapse to "".
        return username == null ? "" : username;
    }

    public final String getEmailNotVerifiedText() {
        return appContext.getString(R.string.email_not_verified);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
