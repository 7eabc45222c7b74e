/*
 * Holds the navigation action that leads from the business vaults promo screen to the request-sent
 * info screen.
 */
package app.vault2;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class BusinessVaultsNavigation {

    public static NavDirections getPromoToRequestSentAction() {
        return new ActionOnlyNavDirections(R.id.action_business_vaults_promo_to_business_vaults_request_sent_info);
    }
}
