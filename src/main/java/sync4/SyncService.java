package sync4;

import app.split.PermissionState;
import lifecycle.ManagedComponent;

/**
 * Lifecycle-managed sync entry point with start, stop and permission control.
 */
public interface SyncService extends ManagedComponent {
    void setPermission(PermissionState permissionState);

    void start();

    void stop();
}
