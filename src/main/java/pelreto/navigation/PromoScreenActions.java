/*
 * Supplies the two argument-free navigation actions out of the backup-and-sync promo screen, one
 * to the secure sync setup screen and one to the secure vault screen.
 */
package pelreto.navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class PromoScreenActions {

    public static NavDirections toSecureSyncSetup() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncPromoScreen_to_backUpAndSyncSecureSyncSetupScreen);
    }

    public static NavDirections toSecureVault() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncPromoScreen_to_backUpAndSyncSecureVaultScreen);
    }
}
