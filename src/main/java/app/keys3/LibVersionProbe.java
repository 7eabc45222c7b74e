package app.keys3;

import io.j_2;

public abstract class LibVersionProbe {

    /**
     * Reports the library version, or {@code null} when the library class is not
     * available at runtime.
     */
    public static String probeVersion() {
        // Touching j_2 loads its class, so a missing library shows up here as NoClassDefFoundError
        // rather than as an exception.
        try {
            return j_2.f.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
