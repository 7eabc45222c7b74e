/*
 * Keeps the theme list row in step with the stored theme and applies a new choice. Each change is
 * written to shared preferences and the app storage, then the summary is updated, and only the
 * drawer activity is recreated so the new theme shows at once.
 */
package app.settings;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import app.settings.prefs.BasePreferenceController;

public class ThemePreferences extends BasePreferenceController implements Preference.OnPreferenceChangeListener {


    private ListPreference themePreference;

    public ThemePreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void setupThemePreference() {
        themePreference = (ListPreference) findPreference(R.string.settings_key_theme);
        // "Light" is shown when no theme was stored; the summary shows the raw stored value.
        String theme = preferences.getString(context.getString(R.string.settings_key_theme), "Light");
        themePreference.setSummary(theme);
        themePreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == themePreference) {
            // The value is written here and set on the ListPreference by hand, because the false
            // return below stops the framework from saving it.
            preferences.edit().putString(preference.getKey(), (String) newValue).apply();
            ((ListPreference) preference).setValue((String) newValue);

            TermiusStorage.getInstance().setTheme((String) newValue);
            themePreference.setSummary((String) newValue);
            // Only the drawer activity is recreated to apply the new theme right away
            if ("com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity".equals(context.getClass().getName())) {
                // The flag is set before recreate so the recreated activity can see that the theme
                // changed.
                TermiusStorage.setThemeChanged(true);
                ((SshNavigationDrawerActivity)context).recreate();
            }
        }
        return false;
    }

    @Override
    public void init() {
        setupThemePreference();
    }
}
