package core;

import android.content.Context;

/**
 * Context helpers for objects that outlive the component that created them.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The application context of the given context, or the context itself when it has none (as
     * with a bare test context).
     */
    public static Context resolve(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
