package app.di;

/**
 * Creates and holds the app's shared adapters, repositories and executors, one of each for the
 * process.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}
