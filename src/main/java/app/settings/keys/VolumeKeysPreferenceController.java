/*
 * Binds the volume-up and volume-down preferences to one shared pair of action arrays. init sets
 * each summary from the stored choice, and a click on either preference opens a list dialog for
 * it.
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

public class VolumeKeysPreferenceController extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    /**
     * Searched for the stored string; its positions line up with actionValues.
     */
    private String[] actionEntries;

    private String[] actionValues;

    /**
     * Both preferences share the two arrays and this controller as their click listener;
     * onPreferenceClick tells them apart by reference.
     */
    private Preference volumeUpPreference;
    private Preference volumeDownPreference;

    public VolumeKeysPreferenceController(Context context, PreferenceCategory preferenceCategory) {
        super(context, preferenceCategory);
    }

    /**
     * Must run via init before any click, since the listeners and arrays are set only here.
     */
    private void bindVolumePreferences() {
        volumeUpPreference = findPreference(R.string.settings_key_volume_up);
        volumeDownPreference = findPreference(R.string.settings_key_volume_down);
        actionValues = context.getResources().getStringArray(R.array.ActionsArray);
        actionEntries = context.getResources().getStringArray(R.array.ActionsEntries);

        // Falls back to "Disabled" when nothing is stored, so that string must be present in
        // actionEntries.
        String currentValue = preferences.getString(volumeUpPreference.getKey(), "Disabled");

        List<String> valuesList = Arrays.asList(actionEntries);
        int index = valuesList.indexOf(currentValue);
        // Shows actionValues at the index of the stored string in actionEntries; for example, a
        // stored value equal to actionEntries[1] gives actionValues[1]. This assumes the stored
        // string is one of the entries.
        volumeUpPreference.setSummary(actionValues[index]);

        // The same list is reused for the down key, with its own stored value and the same
        // fallback.
        currentValue = preferences.getString(volumeDownPreference.getKey(), "Disabled");
        index = valuesList.indexOf(currentValue);
        volumeDownPreference.setSummary(actionValues[index]);


        volumeUpPreference.setOnPreferenceClickListener(this);
        volumeDownPreference.setOnPreferenceClickListener(this);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // Reference comparison works because the fields hold the exact objects registered as
        // listeners in bindVolumePreferences.
        if (preference == volumeUpPreference) {
            new ListPreferenceDialog(context,
                    preferences,
                    volumeUpPreference,
                    actionValues,
                    actionEntries,
                    "Disabled")
                    .show();
            return false;
        }
        // Same dialog setup as volume up, bound to the down preference so the choice is saved
        // under its key.
        if (preference == volumeDownPreference) {
            new ListPreferenceDialog(context,
                    preferences,
                    volumeDownPreference,
                    actionValues,
                    actionEntries,
                    "Disabled")
                    .show();
            return false;
        }

        // Every branch, including preferences this controller does not own, returns false.
        return false;
    }

    @Override
    public void init() {
        bindVolumePreferences();
    }
}
