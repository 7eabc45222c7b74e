/*
 * Shows a dialog with one numeric text field for an integer preference, prefilled with the stored
 * string or the default. After show, the positive button's handler is replaced, so the dialog
 * stays open until the text passes three checks in order: it is not empty, it parses as an
 * integer, and it lies within minValue..maxValue. Only then is the text handed to saveListener and
 * the dialog dismissed; this class never writes the preference itself. Cancel just dismisses.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import app.di.KeyValueRepository;

import alerts.AlertDialogBuilder;

import validation.InputController;
import validation.ValidationRule;

public class EditTextPreferenceDialog implements DialogInterface.OnClickListener {

    private final KeyValueRepository preferences;
    private final AlertDialog dialog;
    private final Context context;
    private final Preference preference;
    private final int minValue;
    private final int maxValue;
    private final int defaultValue;
    private TextInputEditText editText;
    private InputController inputController;
    /**
     * Must be set before the user confirms. It receives the raw validated text and decides what
     * gets stored.
     */
    public Preference.OnPreferenceChangeListener saveListener;

    /**
     * createView runs before the builder, so editText and inputController exist by the time the
     * dialog is created. The preference's key is read there to prefill the field.
     */
    public EditTextPreferenceDialog(Context context, Preference preference, int hintResId, int minValue, int maxValue, int defaultValue) {
        this.context = context;
        preferences = TermiusStorage.getInstance().getKeyValueRepository();
        this.preference = preference;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        View view = createView(context, hintResId);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(preference.getTitle())
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(view);
        this.dialog = builder.create();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The current value is read as a string under the preference key and falls back to
     * defaultValue, so this setting must be stored as a string.
     */
    private View createView(Context context, int hintResId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_edit_text_preference, null);
        TextInputLayout editTextPreferenceLayout = (TextInputLayout) view.findViewById(R.id.edit_text_preference_layout);
        editTextPreferenceLayout.setHint(hintResId);
        editText = (TextInputEditText) view.findViewById(R.id.editTextPreference);
        editText.setText(preferences.getString(preference.getKey(), Integer.toString(defaultValue)));
        inputController = new InputController(editTextPreferenceLayout, editText);
        return view;
    }

    public void setSaveListener(Preference.OnPreferenceChangeListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Does nothing if the dialog is already showing. The positive button is only available after
     * show, which is why its listener is installed here.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();

            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The checks are chained with &&, so each later rule runs only when the
                    // earlier ones pass; this keeps Integer.valueOf in the range check from seeing
                    // empty or non-numeric text. Example with range 1..100: "" fails the first
                    // rule, "abc" fails the second, "500" fails the third with the range message,
                    // and "50" is passed to saveListener.
                    if (inputController.validate(R.string.settings_empty_field_validation, new ValidationRule<String>() {
                        @Override
                        public boolean isValid(String item) {
                            return isNotEmpty(item);
                        }

                        public boolean isNotEmpty(String text) {
                            return !text.isEmpty();
                        }
                    }) && inputController.validate(R.string.error_incorrect_format, new ValidationRule<String>() {
                        @Override
                        public boolean isValid(String item) {
                            return isNumber(item);
                        }

                        public boolean isNumber(String text) {
                            try {
                                Integer.valueOf(text);
                            } catch (NumberFormatException e) {
                                return false;
                            }
                            return true;
                        }
                    }) && inputController.validateWithMessage(String.format(context.getString(R.string.error_out_of_range), minValue, maxValue), new ValidationRule<String>() {
                        @Override
                        public boolean isValid(String item) {
                            return isInRange(item);
                        }

                        public boolean isInRange(String text) {
                            int number = Integer.valueOf(text);
                            // The range is inclusive. The non-short-circuit & gives the same
                            // result here because both sides are plain comparisons.
                            return number >= minValue & number <= maxValue;
                        }
                    })) {
                        saveListener.onPreferenceChange(preference, editText.getEditableText().toString());
                        dismissDialog();
                    }

                }
            });
        }
    }


    /**
     * Only the negative button is handled here; positive clicks go to the listener installed in
     * show.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                dismissDialog();
                break;
        }
    }
}
