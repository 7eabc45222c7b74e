/*
 * Lifecycle-aware contract for applying a permission state and starting or stopping sync.
 */
package sync4;

import app.split.PermissionState;
import io.split.android.client.lifecycle.SplitLifecycleAware;

public interface SyncService extends SplitLifecycleAware {
    void setPermission(PermissionState permissionState);

    void start();

    void stop();
}
