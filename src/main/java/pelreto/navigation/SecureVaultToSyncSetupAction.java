/*
 * Supplies the argument-free navigation action from the backup-and-sync secure vault screen to the
 * secure sync setup screen.
 */
package pelreto.navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class SecureVaultToSyncSetupAction {

    public static NavDirections getAction() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureVaultScreen_to_backUpAndSyncSecureSyncSetupScreen);
    }
}
