package app.crypto;

/**
 * Holds a result code and a typed value; the base result's second argument is always null.
 */
public final class ValueResult<T> extends ApiResult {
    private final T value;

    public ValueResult(int resultCode, T value) {
        super(resultCode, null);
        this.value = value;
    }

    public final T getValue() {
        return value;
    }
}
