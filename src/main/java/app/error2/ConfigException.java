package app.error2;

/**
 * Checked exception that passes only a detail message to Exception.
 */
public class ConfigException extends Exception {
    public ConfigException(String detailMessage) {
        super(detailMessage);
    }
}
