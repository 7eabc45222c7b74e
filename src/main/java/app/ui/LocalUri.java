/*
 * Builds a fixed local URI once at class load and hands out that same instance. It stays null if
 * parsing throws.
 */
package app.ui;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class LocalUri {

    private static URI localUri=null;

    static {
        try {
            localUri = new URI("local://user@local");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static URI getLocalUri() {
        return localUri;
    }
}
