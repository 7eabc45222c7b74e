/*
 * Gives the navigation action from the team trial owner downgrade-wait screen to its "oops"
 * screen.
 */
package app.viewmodel.team;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class TeamTrialDowngradeOopsDirections {

    public static NavDirections getAction() {
        return new ActionOnlyNavDirections(R.id.action_teamTrialOwnerAwaitingDowngradeScreen_to_teamTrialOwnerAwaitingDowngradeOopsScreen);
    }
}
