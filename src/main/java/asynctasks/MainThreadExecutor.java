/*
 * Lazily created singleton executor on a Handler bound to the main Looper. When isCurrentThread()
 * reports true, a command runs inline; otherwise it is handed to HandlerExecutor.execute.
 */
package asynctasks;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor extends HandlerExecutor {
    private static MainThreadExecutor instance;

    private MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable command) {
        if (isCurrentThread()) {
            command.run();
        } else {
            super.execute(command);
        }
    }

}
