/*
 * Binds the shake-action preference: on init it looks up the preference and two parallel string
 * arrays, shows a summary for the stored choice, and opens a list dialog when the preference is
 * clicked.
 */
package app.settings.keys;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.settings.prefs.BasePreferenceController;
import app.settings.prefs.ListPreferenceDialog;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.List;

public class ShakeActionPreferenceController extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    /**
     * Parallel to actionValues by index; the stored preference string is searched for in this
     * array.
     */
    private String[] actionEntries;

    private String[] actionValues;

    private Preference shakePreference;

    public ShakeActionPreferenceController(Context context, PreferenceCategory preferenceCategory) {
        super(context, preferenceCategory);
    }

    private void bindShakePreference() {
        // Fields stay null until init runs this method, and clicks are only wired up here.
        shakePreference = findPreference(R.string.settings_key_shake_action);
        actionValues = context.getResources().getStringArray(R.array.ActionsArray);
        actionEntries = context.getResources().getStringArray(R.array.ActionsEntries);

        // "Disabled" is used when nothing is stored yet, so it must itself appear in
        // actionEntries.
        String currentValue = preferences.getString(shakePreference.getKey(), "Disabled");

        List<String> valuesList = Arrays.asList(actionEntries);
        int index = valuesList.indexOf(currentValue);
        // The summary is the actionValues element at the position of the stored string in
        // actionEntries; for example, a stored value equal to actionEntries[2] shows
        // actionValues[2]. The lookup assumes the stored string is one of the entries and that
        // both arrays have the same order.
        shakePreference.setSummary(actionValues[index]);
        shakePreference.setOnPreferenceClickListener(this);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        if (preference == shakePreference) {
            // The dialog gets both arrays and the same "Disabled" fallback, so its choices line up
            // with the summary lookup.
            new ListPreferenceDialog(context, preferences, shakePreference, actionValues, actionEntries, "Disabled").show();
            // Every branch returns false.
            return false;
        }

        return false;
    }

    @Override
    public void init() {
        bindShakePreference();
    }
}
