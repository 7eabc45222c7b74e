/*
 * Checked exception carrying response bytes and a retry flag. getData returns the stored array
 * itself, so a caller that changes it changes this exception's data.
 */
package yubikey;

public class YubicoResponseException extends YubicoException {
    private final byte[] data;
    private final boolean retryable;

    public YubicoResponseException(String message, byte[] data, boolean retryable) {
        super(message);
        this.data = data;
        this.retryable = retryable;
    }

    public byte[] getData() {
        return this.data;
    }

    public boolean isRetryable() {
        return this.retryable;
    }
}
