package validation;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks the text of one input field against a rule and shows the given error on the field's
 * layout while the rule fails; a passing check clears the error.
 */
public class InputController {

    private final TextInputLayout layout;
    private final EditText editText;

    public InputController(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
    }

    /** Runs the rule on the field's text; on failure the string resource errorResId is shown. */
    public boolean validate(int errorResId, ValidationRule<String> rule) {
        return validateWithMessage(layout.getContext().getString(errorResId), rule);
    }

    /** Runs the rule on the field's text without showing or clearing an error. */
    public boolean isValid(ValidationRule<String> rule) {
        return rule.isValid(editText.getText() == null ? "" : editText.getText().toString());
    }

    /** Runs the rule on the field's text; on failure the message is shown. */
    public boolean validateWithMessage(String message, ValidationRule<String> rule) {
        String text = editText.getText() == null ? "" : editText.getText().toString();
        boolean valid = rule.isValid(text);
        layout.setError(valid ? null : message);
        layout.setErrorEnabled(!valid);
        return valid;
    }
}
