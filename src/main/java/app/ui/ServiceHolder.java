package app.ui;

/**
 * Holds one shared instance created when the class loads.
 */
public abstract class ServiceHolder {
    private static ar.c_2 service = new ar.c_2();

    public static ar.c_2 getService() {
        return service;
    }
}
