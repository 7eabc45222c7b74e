/*
 * Sets up the connection settings group: a keep-alive interval shown in seconds, a keep-alive
 * maximum count, an OS-detection switch and a history-parsing switch. Clicking either keep-alive
 * entry opens an EditTextPreferenceDialog with bounds and a default value, with this controller
 * registered as its save listener. Changes that arrive through onPreferenceChange are checked
 * against bounds by applyIntegerValue, and returning false there leaves saving to that code rather
 * than the preference library. init must run before any callback, since it looks up every
 * preference.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.R;

import app.settings.prefs.BasePreferenceController;
import app.settings.prefs.EditTextPreferenceDialog;

public class ConnectionPreferences
        extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private Preference keepAliveIntervalPref;
    private Preference keepAliveMaxCountPref;
    private SwitchPreferenceCompat detectOsPref;
    private SwitchPreferenceCompat parseHistoryPref;

    public ConnectionPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void setupKeepAliveInterval() {
        keepAliveIntervalPref = findPreference(R.string.settings_key_keep_alive_interval);

        // Falls back to "60" when unset and shows it through the seconds format, so the summary is
        // right before any edit.
        String value = preferences.getString("keep_alive_interval", String.valueOf(60));
        String summary = String.format(context.getString(R.string.settings_summary_format_seconds), value);
        keepAliveIntervalPref.setSummary(summary);
        keepAliveIntervalPref.setOnPreferenceClickListener(this);
    }

    private void setupKeepAliveMaxCount() {
        keepAliveMaxCountPref = findPreference(R.string.settings_key_keep_alive_max_count);

        // Falls back to "1" when unset and shows the raw value.
        String value = preferences.getString("keep_alive_max_count", String.valueOf(1));
        keepAliveMaxCountPref.setSummary(value);
        keepAliveMaxCountPref.setOnPreferenceClickListener(this);
    }

    private void setupDetectOs() {
        detectOsPref = (SwitchPreferenceCompat) findPreference(R.string.settings_key_detect_os);
        detectOsPref.setOnPreferenceChangeListener(this);
    }

    private void setupParseHistory() {
        parseHistoryPref = (SwitchPreferenceCompat) findPreference(R.string.settings_key_parse_history);
        // This switch gets a click listener, not a change listener, so its toggles never reach
        // onPreferenceChange; onPreferenceClick has no branch for it and returns false.
        parseHistoryPref.setOnPreferenceClickListener(this);
        category.addPreference(parseHistoryPref);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The interval is accepted from 0 up to Integer.MAX_VALUE and the max count from 1, each
        // with its own summary format. The OS switch is set by hand, since false is returned.
        if (preference == keepAliveIntervalPref) {
            applyIntegerValue(keepAliveIntervalPref, newValue, 0, Integer.MAX_VALUE, R.string.settings_summary_format_seconds);
        } else if (preference == keepAliveMaxCountPref) {
            applyIntegerValue(keepAliveMaxCountPref, newValue, 1, Integer.MAX_VALUE, R.string.settings_summary_default);
        } else if (preference == detectOsPref) {
            detectOsPref.setChecked((Boolean) newValue);
        }
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both dialogs have a minimum of 1; the interval defaults to 60 seconds and the max count
        // to 1 try.
        if (preference == keepAliveIntervalPref) {
            EditTextPreferenceDialog dialog = new EditTextPreferenceDialog(
                    context,
                    preference,
                    R.string.settings_seconds,
                    1,
                    Integer.MAX_VALUE,
                    60);
            dialog.setSaveListener(this);
            dialog.show();
        } else if (preference == keepAliveMaxCountPref) {
            EditTextPreferenceDialog dialog = new EditTextPreferenceDialog(
                    context,
                    preference,
                    R.string.settings_tries,
                    1,
                    Integer.MAX_VALUE,
                    1);
            dialog.setSaveListener(this);
            dialog.show();
        }
        return false;
    }

    @Override
    public void init() {
        setupKeepAliveInterval();
        setupKeepAliveMaxCount();
        setupDetectOs();
        setupParseHistory();
    }
}
