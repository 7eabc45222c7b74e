/*
 * Base class for settings controllers that each manage one PreferenceCategory, holding the
 * context, the category and the app's key-value store. The constructor calls the subclass init
 * hook last. Subclasses can therefore read these fields inside init, but their own field
 * initialisers have not run yet at that point. applyIntegerValue validates integer input and
 * stores it as a string.
 */
package app.settings.prefs;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import app.di.KeyValueRepository;

public abstract class BasePreferenceController {


    protected final PreferenceCategory category;
    protected final Context context;
    protected final KeyValueRepository preferences;

    protected BasePreferenceController(Context context, PreferenceCategory category) {
        this.context = context;
        this.category = category;
        preferences = TermiusStorage.getInstance().getKeyValueRepository();
        init();
    }

    protected abstract void init();

    /**
     * Accepts newValue only if it is a non-empty string that parses to an int within min..max
     * inclusive; otherwise it shows the invalid-params toast and returns false. On success the
     * normalised number is saved as a string under the preference key, and the summary is
     * formatted with resource. For example, "05" with a range of 1..10 is stored as "5".
     */
    protected boolean applyIntegerValue(Preference preference, Object newValue, int min, int max, int resource) {

        String number = (String) newValue;
        if (number.length() == 0) {
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }

        int parsed;
        try {
            parsed = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }

        if (parsed < min || parsed > max) {
            Toast.makeText(context, R.string.invalid_params, Toast.LENGTH_LONG).show();
            return false;
        }
        preferences.edit()
                .putString(preference.getKey(), Integer.toString(parsed))
                .apply();
        preference.setSummary(String.format(
                context.getString(resource),
                Integer.toString(parsed)));
        return true;
    }

    /**
     * Searches only inside this controller's category and returns null when the key is absent.
     */
    protected Preference findPreference(int keyResource) {
        return category.findPreference(context.getString(keyResource));
    }
}
