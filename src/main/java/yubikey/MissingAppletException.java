/*
 * Checked exception carrying a fixed message about a missing authenticator applet.
 */
package yubikey;

public class MissingAppletException extends YubicoException {
    public MissingAppletException() {
        super("Yubico Authenticator applet missing!");
    }
}
