package app.crypto;

/**
 * A request that got no usable body: the status code of the failed response.
 */
public final class ApiError extends ApiResult {

    public ApiError(int code) {
        super(code, "HTTP " + code);
    }
}
