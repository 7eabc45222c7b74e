/*
 * Abstract checked base for the yubikey exceptions here, holding only a message.
 */
package yubikey;

public abstract class YubicoException extends Exception {
    public YubicoException(String message) {
        super(message);
    }
}
