/*
 * Posts a runnable to run later on the Android main looper; it can be called from any thread.
 */
package sync4;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
