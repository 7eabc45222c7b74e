package app.di;

/**
 * Process state that starts anew each time the app comes to the foreground (reset by
 * ActivityLifecycleTracker). No such state is found in the built code yet, so reset has nothing to
 * clear until the part that keeps it adds it here.
 */
public final class TagHostHelper {

    private static final TagHostHelper INSTANCE = new TagHostHelper();

    public static TagHostHelper getInstance() {
        return INSTANCE;
    }

    private TagHostHelper() {
    }

    public void reset() {
    }
}
