package validation;

/**
 * A check on the text of one input field; the field's {@link InputController} shows its error
 * when the check fails.
 */
public interface ValidationRule<T> {

    boolean isValid(T value);
}
