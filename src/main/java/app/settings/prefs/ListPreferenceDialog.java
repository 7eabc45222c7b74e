/*
 * Shows a single-choice list dialog for a string preference. The current value is read from the
 * key-value store, falling back to defaultValue, and its position in entryValues becomes the
 * checked item. Tapping an item saves the matching entryValues string, sets the summary to the
 * matching label from entries and closes the dialog. entries and entryValues act as parallel
 * arrays indexed by the same position.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.server.auditor.ssh.client.R;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import app.di.KeyValueRepository;

import alerts.AlertDialogBuilder;

public final class ListPreferenceDialog {

    private final Context context;
    private final KeyValueRepository preferences;
    private final Preference preference;
    private final String[] entries;
    private final String[] entryValues;
    private final String defaultValue;

    public ListPreferenceDialog(
            Context context,
            KeyValueRepository keyValueRepository,
            Preference preference,
            String[] entries,
            String[] entryValues,
            String defaultValue
    ) {
        // Each argument is rejected up front if it is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        Intrinsics.checkNotNullParameter(preference, "preference");
        Intrinsics.checkNotNullParameter(entries, "entries");
        Intrinsics.checkNotNullParameter(entryValues, "entryValues");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        this.context = context;
        this.preferences = keyValueRepository;
        this.preference = preference;
        this.entries = entries;
        this.entryValues = entryValues;
        this.defaultValue = defaultValue;
    }

    /**
     * which is the tapped position and indexes both arrays, so they must be the same length. The
     * value is saved with apply, which writes in the background.
     */
    private static final void onEntrySelected(ListPreferenceDialog listPreferenceDialog, DialogInterface d, int which) {
        Intrinsics.checkNotNullParameter(listPreferenceDialog, "this$0");
        String value = listPreferenceDialog.entryValues[which];
        SharedPreferences.Editor editor = listPreferenceDialog.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString(listPreferenceDialog.preference.getKey(), value);
        editor.apply();
        listPreferenceDialog.preference.setSummary(listPreferenceDialog.entries[which]);
        d.dismiss();
    }


    public final void show() {
        String v;
        String v2 = this.preferences.getString(this.preference.getKey(), this.defaultValue);
        if (v2 != null) {
            v = v2;
        } else {
            v = this.defaultValue;
        }
        Intrinsics.checkNotNull(v);
        // indexOf returns -1 when the stored value is not among entryValues, and a checked index
        // of -1 leaves no item selected.
        int selectedIndex = ArraysKt.indexOf(this.entryValues, v);
        ListPreferenceDialog owner = this;

        // Cancel has no listener, so it closes the dialog without saving.
        new AlertDialogBuilder(this.context)
                .setTitle(this.preference.getTitle())
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(
                        (CharSequence[]) this.entries,
                        selectedIndex,
                        (dialogInterface, which) -> onEntrySelected(owner,dialogInterface,which)
                )
                .show();
    }


}
