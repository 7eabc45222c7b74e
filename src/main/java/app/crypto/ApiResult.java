package app.crypto;

/**
 * Outcome of a key API request: the HTTP status code, and either the body (ValueResult) or an
 * error (ApiError).
 */
public abstract sealed class ApiResult permits ValueResult, ApiError {
    private final int code;
    private final String error;

    ApiResult(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public final int getCode() {
        return code;
    }

    public final String getError() {
        return error;
    }
}
