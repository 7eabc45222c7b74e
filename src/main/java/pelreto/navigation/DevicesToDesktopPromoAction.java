/*
 * Supplies the argument-free navigation action from the backup-and-sync devices screen to the
 * desktop promo screen.
 */
package pelreto.navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class DevicesToDesktopPromoAction {

    public static NavDirections getAction() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncDevicesScreen_to_backUpAndSyncDesktopPromoScreen);
    }
}
