/*
 * Gives the navigation action from the expired team member screen to the account logout flow.
 */
package app.viewmodel.team;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class ExpiredTeamMemberLogoutDirections {
    public static NavDirections getAction() {
        return new ActionOnlyNavDirections(R.id.action_expiredTeamMemberScreen_to_account_logout_flow);
    }
}
