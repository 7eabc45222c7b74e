/*
 * Shows and edits the terminal section of the settings screen. init() finds each row in the
 * category, fills a summary from stored SharedPreferences values for the rows that show one, and
 * registers this controller as the row's click or change listener. Clicks on dialog-backed rows
 * open a list, number, bell or style editor, or swap in another fragment. Change callbacks store
 * the chosen value and rebuild the same summary the init methods would build. Saving from the
 * style editor also hands the full app preferences to the sync helper.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;

import app.analytics.Analytics;
import app.di.ServiceLocator;
import app.dialogs.BellSettingsDialog;
import app.settings.prefs.BasePreferenceController;
import app.settings.prefs.EditTextPreferenceDialog;
import app.settings.prefs.ListPreferenceDialog;
import shortcuts.ShortcutsTrainFragment;
import app.tags.TerminalStyleFragment;
import app.terminal2.TerminalSchemeRepository;

import java.util.Arrays;
import java.util.List;

/**
 * Both callbacks tell rows apart by comparing the incoming preference by identity with the fields
 * set in init(). Until init() has run, those fields are null, no branch matches, and each callback
 * just returns false.
 */
public class TerminalPreferenceController extends BasePreferenceController implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private Preference bellPreference;
    private Preference fontPreference;
    private Preference backBufferPreference;
    private Preference emulationPreference;
    private Preference hotkeysPreference;
    private Preference cursorSpeedPreference;
    private Preference shortcutsPreference;
    private SwitchPreferenceCompat pinchToZoomSwitch;
    private SwitchPreferenceCompat autocompleteSwitch;
    private SwitchPreferenceCompat preventSleepSwitch;
    /**
     * Used to replace R.id.content_frame with the shortcuts or terminal style fragment, each
     * pushed onto the back stack.
     */
    private final FragmentManager fragmentManager;

    public TerminalPreferenceController(Context context,
                                        FragmentManager fragmentManager,
                                        PreferenceCategory preferenceCategory) {
        super(context, preferenceCategory);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Static entry point that runs the private saveSettings on the given controller. The font
     * listener passes the enclosing instance through it.
     */
    static void persistSettings(TerminalPreferenceController controller) {
        controller.saveSettings();
    }

    @Override
    public void init() {
        initFont();
        initEmulation();
        initHotkeys();
        initShortcuts();
        initBackBufferSize();
        initBell();
        initPinchToZoom();
        initAutocomplete();
        initCursorSpeed();
        initPreventSleep();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Stays false in every branch except autocomplete. With false, the Preference framework
        // does not apply or persist the new value itself, so each branch does that work by hand.
        boolean update = false;
        if (preference == hotkeysPreference) {
            // The value is written under the row's key before the summary is rebuilt, so the
            // stored value and the list selection agree.
            SharedPreferences.Editor e = preferences.edit();
            e.putString(preference.getKey(), (String) value).apply();
            ((ListPreference) preference).setValue((String) value);
            String[] valuesHotkeysMode = context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value);
            String[] nameHotkeysMode = context.getResources().getStringArray(R.array.terminal_hotkeys_setting_array);
            // The value and name arrays are parallel: a value at position 1 of
            // terminal_hotkeys_setting_value gets the name at position 1 of
            // terminal_hotkeys_setting_array. The value must appear in the value array for the
            // index to be usable.
            int index_hotkeysMode = Arrays.asList(valuesHotkeysMode).indexOf(value);
            String name_hotkeysMode = nameHotkeysMode[index_hotkeysMode];
            hotkeysPreference.setSummary(name_hotkeysMode);
        } else if (preference == backBufferPreference) {
            // Delegates to the inherited applyIntegerValue with the same 50 to 10000 range that
            // the number dialog in onPreferenceClick uses. The lines format string is passed for
            // the summary.
            applyIntegerValue(
                    backBufferPreference,
                    value,
                    50,
                    10000,
                    R.string.settings_summary_format_lines
            );
        } else if (preference == pinchToZoomSwitch) {
            // For a two-state preference, setChecked both updates and persists the state, which
            // stands in for the framework's own persist that returning false skips.
            pinchToZoomSwitch.setChecked((Boolean) value);
        } else if (preference == cursorSpeedPreference) {
            SharedPreferences.Editor e = preferences.edit();
            e.putString(preference.getKey(), (String) value).apply();
            // Reads back the value just written, so the "125" default only applies if the write
            // did not land under this key.
            String delayValue = preferences.getString(
                    cursorSpeedPreference.getKey(),
                    "125"
            );
            String[] arrowNames = context.getResources().getStringArray(R.array.cursor_speed);
            String[] arrowValues = context.getResources().getStringArray(R.array.additional_arrow_keys_cursor_speed_time_array);

            // Same lookup as initCursorSpeed: the delay is matched against the time array, and the
            // name at index 2 is kept when nothing matches.
            String name = arrowNames[2];
            for (int i = 0; i < arrowValues.length; i++) {
                if (arrowValues[i].equals(delayValue)) {
                    name = arrowNames[i];
                    break;
                }
            }
            ((ListPreference) preference).setValue((String) value);
            cursorSpeedPreference.setSummary(name);
        } else if (preference == preventSleepSwitch) {
            preventSleepSwitch.setChecked((Boolean) value);
        } else if (preference == autocompleteSwitch) {
            // Written under the preference's own key, which the terminal reads for new
            // connections.
            preferences.edit().putBoolean(preference.getKey(), (Boolean) value).apply();
            // The only branch that returns true, so the switch also applies the new checked state
            // itself.
            update = true;
        }
        // True tells the framework to keep the new value; false keeps the row's current state
        // unless a branch set it explicitly.
        return update;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == fontPreference) {
            showFontDialog(preference);
        } else if (preference == backBufferPreference) {
            // The number editor is bounded to 50 to 10000 lines. Its last argument, 1000, matches
            // the "1000" default that initBackBufferSize shows in the summary.
            EditTextPreferenceDialog dialog = new EditTextPreferenceDialog(
                    context,
                    preference,
                    R.string.settings_lines,
                    50,
                    10000,
                    1000
            );
            dialog.setSaveListener(this);
            dialog.show();
        } else if (preference == bellPreference) {
            showBellDialog(preference);
        } else if (preference == shortcutsPreference) {
            ShortcutsTrainFragment fragment = new ShortcutsTrainFragment();
            // Adding to the back stack lets Back return from the shortcuts screen to these
            // settings.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(null)
                    .commit();
            Analytics.getInstance().trackShortcutsScreenOpen();
        } else if (preference == emulationPreference) {
            // The default "xterm-256color" matches the fallback initEmulation uses, so the dialog
            // and summary agree when nothing is stored.
            new ListPreferenceDialog(
                    context,
                    preferences,
                    emulationPreference,
                    context.getResources().getStringArray(R.array.EmulationArrayNew),
                    context.getResources().getStringArray(R.array.EmulationValuesNew),
                    "xterm-256color"
            ).show();
        } else if (preference == hotkeysPreference) {
            // Name and value arrays are the same parallel pair that onPreferenceChange and
            // initHotkeys index into. The default comes from the same string resource.
            new ListPreferenceDialog(
                    context,
                    preferences,
                    hotkeysPreference,
                    context.getResources().getStringArray(R.array.terminal_hotkeys_setting_array),
                    context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value),
                    context.getString(R.string.settings_hotkeys_default_value)
            ).show();
        } else if (preference == cursorSpeedPreference) {
            // The "125" default matches the fallback used when building the cursor-speed summary.
            new ListPreferenceDialog(
                    context,
                    preferences,
                    cursorSpeedPreference,
                    context.getResources().getStringArray(R.array.cursor_speed),
                    context.getResources().getStringArray(R.array.additional_arrow_keys_cursor_speed_time_array),
                    "125"
            ).show();
        }
        // Returns false for every row, so the click is reported as not handled and the framework's
        // default click handling still runs.
        return false;
    }

    private void initShortcuts() {
        shortcutsPreference = findPreference(R.string.shortcuts_title);
        shortcutsPreference.setOnPreferenceClickListener(this);
    }

    private void initBackBufferSize() {
        backBufferPreference = findPreference(R.string.settings_key_back_buffer_size);
        // The stored line count is inserted into the lines format string; with nothing stored,
        // "1000" is used.
        backBufferPreference.setSummary(String.format(
                context.getString(R.string.settings_summary_format_lines),
                preferences.getString("sizeBackBuffer", "1000")
        ));
        backBufferPreference.setOnPreferenceClickListener(this);
    }

    private void initBell() {
        // All three flags default to true, so with nothing stored the summary reads as vibration
        // and sound.
        boolean enableBell = preferences.getBoolean("bell_settings", true);
        boolean enableVibrationBell = preferences.getBoolean("bell_vibration", true);
        boolean enableSoundBell = preferences.getBoolean("bell_sound", true);

        bellPreference = findPreference(R.string.settings_key_bell_settings);

        // Bell off wins over the other two flags. Otherwise both on, then vibration only, then
        // sound only, then neither. For example, bell on, vibration off and sound on gives
        // settings_bell_sound. showBellDialog repeats this ladder.
        if (!enableBell) {
            bellPreference.setSummary(R.string.settings_bell_disabled);
        } else if (enableVibrationBell & enableSoundBell) {
            bellPreference.setSummary(R.string.settings_bell_vibration_and_sound);
        } else if (enableVibrationBell) {
            bellPreference.setSummary(R.string.settings_bell_vibration);
        } else if (enableSoundBell) {
            bellPreference.setSummary(R.string.settings_bell_sound);
        } else {
            bellPreference.setSummary(R.string.settings_bell_none);
        }

        bellPreference.setOnPreferenceClickListener(this);
    }

    private void initCursorSpeed() {
        cursorSpeedPreference = findPreference(R.string.settings_key_cursor_speed);
        String delayValue = preferences.getString(
                cursorSpeedPreference.getKey(),
                "125"
        );
        String[] arrowNames = context.getResources().getStringArray(R.array.cursor_speed);
        String[] arrowValues = context.getResources().getStringArray(R.array.additional_arrow_keys_cursor_speed_time_array);

        // Falls back to the third entry when the stored delay is not listed
        String name = arrowNames[2];
        for (int i = 0; i < arrowValues.length; i++) {
            if (arrowValues[i].equals(delayValue)) {
                name = arrowNames[i];
                break;
            }
        }
        cursorSpeedPreference.setSummary(name);
        cursorSpeedPreference.setOnPreferenceClickListener(this);
    }

    private void initEmulation() {
        emulationPreference = findPreference(R.string.settings_key_emulation_type);
        // Shows the stored emulation value itself, not a display name from the emulation name
        // array.
        emulationPreference.setSummary(preferences.getString(
                context.getString(R.string.settings_key_emulation_type),
                "xterm-256color"
        ));
        emulationPreference.setOnPreferenceClickListener(this);
    }

    private void initAutocomplete() {
        autocompleteSwitch = (SwitchPreferenceCompat) findPreference(R.string.settings_key_enable_ac_for_new_connection);
        // Only a change listener is attached; the checked state is set from the stored value
        // right after.
        autocompleteSwitch.setOnPreferenceChangeListener(this);
        // Autocomplete is on when no value has been stored yet.
        boolean autocompleteEnable = preferences.getBoolean(autocompleteSwitch.getKey(), true);
        autocompleteSwitch.setChecked(autocompleteEnable);
    }

    private void initFont() {
        // The stored name is passed through the scheme repository, and the summary shows the name
        // of the scheme that lookup returns. The repository's default scheme name is the fallback.
        String scheme = preferences.getString(
                "color_scheme_settings",
                TerminalSchemeRepository.Companion.getDefaultScheme().getName()
        );
        scheme = TerminalSchemeRepository.obtain(context)
                .findSchemeByName(scheme)
                .getName();
        String fontSize = preferences.getString(
                "fontSize",
                "8"
        );
        String fontName = preferences.getString(
                "fontTerminal",
                "fonts/SourceCodePro-Medium.ttf"
        );
        // The stored value is a font asset path, while the summary shows its display name.
        fontName = getFontName(fontName);

        fontPreference = findPreference(R.string.settings_key_font_settings);
        // Summary has the form scheme/size/font. With nothing stored, it is the default scheme
        // name, then 8, then the display name listed for fonts/SourceCodePro-Medium.ttf.
        fontPreference.setSummary(String.format(
                "%s/%s/%s",
                scheme,
                fontSize,
                fontName
        ));
        fontPreference.setOnPreferenceClickListener(this);
    }

    private String getFontName(String fontName) {
        List<String> fontNames = Arrays.asList(
                context.getResources().getStringArray(R.array.FontArray)
        );
        List<String> fontValues = Arrays.asList(
                context.getResources().getStringArray(R.array.FontValues)
        );
        // FontValues and FontArray are parallel: the index of the path in FontValues picks the
        // display name at the same index in FontArray. The path must be listed for the index to be
        // valid.
        return fontNames.get(fontValues.indexOf(fontName));
    }

    private void initHotkeys() {
        hotkeysPreference = findPreference(R.string.settings_key_hotkeys_settings);

        String value_hotkeysMode = preferences.getString(
                context.getString(R.string.settings_key_hotkeys_settings),
                context.getString(R.string.settings_hotkeys_default_value)
        );
        String[] valuesHotkeysMode = context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value);
        String[] nameHotkeysMode = context.getResources().getStringArray(R.array.terminal_hotkeys_setting_array);

        // Same parallel-array lookup as the hotkeys branch of onPreferenceChange. The stored or
        // default value must be in the value array.
        int index_hotkeysMode = Arrays.asList(valuesHotkeysMode).indexOf(value_hotkeysMode);

        String name_hotkeysMode = nameHotkeysMode[index_hotkeysMode];
        hotkeysPreference.setSummary(name_hotkeysMode);
        hotkeysPreference.setOnPreferenceClickListener(this);
    }

    private void initPinchToZoom() {
        pinchToZoomSwitch = (SwitchPreferenceCompat) findPreference(R.string.settings_key_pinch_to_zoom);
        // Only a change listener is attached; unlike initAutocomplete, no checked state is set
        // from preferences here.
        pinchToZoomSwitch.setOnPreferenceChangeListener(this);
    }

    private void initPreventSleep() {
        preventSleepSwitch = (SwitchPreferenceCompat) findPreference(R.string.settings_key_prevent_sleep);
        preventSleepSwitch.setOnPreferenceChangeListener(this);
    }

    private void saveSettings() {
        // Builds the sync settings object from the whole app preference store, not just the
        // terminal keys, and queues it with the sync service helper. In this file only the style
        // editor's save path reaches it.
        SASettings settings = new SASettings(
                AppStorage
                        .getInstance()
                        .getPreferences()
        );
        ServiceLocator.getInstance().getSyncServiceHelper().putSettings(settings);
    }

    private void showBellDialog(Preference preference) {
        BellSettingsDialog.SettingsChangeListener listener = new BellSettingsDialog.SettingsChangeListener() {
            @Override
            public void onSettingsChanged(boolean enableBell, boolean enableVibrationBell, boolean enableSoundBell) {
                // All three bell flags go into one editor and are applied together, so initBell
                // later reads a consistent set.
                AppStorage
                        .getInstance()
                        .getPreferences()
                        .edit()
                        .putBoolean("bell_settings", enableBell)
                        .putBoolean("bell_vibration", enableVibrationBell)
                        .putBoolean("bell_sound", enableSoundBell)
                        .apply();

                // Same priority as initBell, nested instead: bell off first, then both, vibration,
                // sound, none.
                if (enableBell) {
                    if (enableVibrationBell & enableSoundBell) {
                        preference.setSummary(R.string.settings_bell_vibration_and_sound);
                    } else if (enableVibrationBell) {
                        preference.setSummary(R.string.settings_bell_vibration);
                    } else if (enableSoundBell) {
                        preference.setSummary(R.string.settings_bell_sound);
                    } else {
                        preference.setSummary(R.string.settings_bell_none);
                    }
                } else {
                    preference.setSummary(R.string.settings_bell_disabled);
                }
            }
        };

        BellSettingsDialog bellSettingsDialog = new BellSettingsDialog(context);
        bellSettingsDialog.setListener(listener);
        bellSettingsDialog.createDialog()
                .show();
    }

    private void showFontDialog(Preference preference) {
        TerminalStyleFragment.OnSettingsSavedListener listener;
        listener = new TerminalStyleFragment.OnSettingsSavedListener() {
            @Override
            public void onSettingsSaved(Integer fontSize,
                                        String colorSchemeName,
                                        TerminalStyleFragment.FontChoice fontChoice) {
                // A null size from the editor keeps the previously stored size, or "8" if none is
                // stored. For example, null keeps "12" when "12" was saved.
                String oldFontSize = preference.getSharedPreferences().getString(
                        "fontSize",
                        "8"
                );
                String font_size = fontSize != null ? Integer.toString(fontSize) : oldFontSize;
                String color_scheme = preferences.getString(
                        "color_scheme_settings",
                        TerminalSchemeRepository.Companion.getDefaultScheme().getName()
                );
                // An empty or null scheme name from the editor keeps the scheme stored under
                // color_scheme_settings.
                String scheme = TextUtils.isEmpty(colorSchemeName) ? color_scheme : colorSchemeName;
                // The scheme is written under this row's own key, together with size and font
                // path, in one apply. fontChoice must be non-null here, since its path and name
                // are read.
                AppStorage
                        .getInstance()
                        .getPreferences()
                        .edit()
                        .putString(preference.getKey(), scheme)
                        .putString("fontSize", font_size)
                        .putString("fontTerminal", fontChoice.path)
                        .apply();
                preference.setSummary(String.format("%s/%s/%s", scheme, font_size, fontChoice.name));

                // Syncing runs after the local write is queued, so SASettings is built from
                // preferences that already hold the new values in memory.
                persistSettings(TerminalPreferenceController.this);
            }
        };

        // The style fragment replaces the settings content and goes onto the back stack. Results
        // come back only through the listener set on the next line.
        TerminalStyleFragment fragment = TerminalStyleFragment.newSettingsInstance(true);
        fragment.setListener(listener);
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
