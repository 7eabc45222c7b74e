/*
 * Provides navigation directions from the pro trial extension promotion to its request screen and
 * to the deactivated screen. Each call returns a new argument-free ActionOnlyNavDirections for its
 * action id.
 */
package promo.nav;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class ProTrialActions {

    public static NavDirections toProTrialExtensionRequest() {
        return new ActionOnlyNavDirections(R.id.action_proTrialExtensionPromotion_to_proTrialExtensionRequest);
    }

    public static NavDirections toProSuccessfullyDeactivatedScreen() {
        return new ActionOnlyNavDirections(R.id.action_proTrialExtensionPromotion_to_proSuccessfullyDeactivatedScreen);
    }

}
