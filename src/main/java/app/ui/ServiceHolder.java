/*
 * Holds one EventBus created at class load, returned to every caller.
 */
package app.ui;

import org.greenrobot.eventbus.EventBus;

public abstract class ServiceHolder {
    private static EventBus service = new EventBus();

    public static EventBus getService() {
        return service;
    }
}
