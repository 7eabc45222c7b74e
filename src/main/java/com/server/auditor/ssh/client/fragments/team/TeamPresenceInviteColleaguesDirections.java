/*
 * Builds the navigation requests that leave the invite colleagues screen. Three factories return
 * requests that carry only an action id: two go to error screens and one to an invites-sent
 * screen. The fourth factory builds a request carrying an int count of invited colleagues. That
 * request keeps the count in a per-instance map and writes it into a Bundle in getArguments. It
 * also uses the count with the action id for equality, hashing and its string form.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

abstract public class TeamPresenceInviteColleaguesDirections {

    @NonNull
    public static NavDirections toSetupTalmeLioNetworkErrorScreen() {
        // ActionOnlyNavDirections supplies an empty arguments Bundle, so these destinations
        // receive no values from this side.
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_teamPresenceInviteColleaguesScreen_to_setupTalmeLioNetworkErrorScreen);
    }

    @NonNull
    public static NavDirections toSetupTalmeLioInternalErrorScreen() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_teamPresenceInviteColleaguesScreen_to_setupTalmeLioInternalErrorScreen);
    }

    @NonNull
    public static NavDirections toTeamPresenceInvitesSentScreen() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_teamPresenceInviteColleaguesScreen_to_teamPresenceInvitesSentScreen);
    }

    @NonNull
    public static ActionToTeamPresenceSetupTalmeLioPromotionScreen actionToTeamPresenceSetupTalmeLioPromotionScreen(int invitedColleaguesCount) {
        return new ActionToTeamPresenceSetupTalmeLioPromotionScreen(invitedColleaguesCount);
    }

    public static class ActionToTeamPresenceSetupTalmeLioPromotionScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToTeamPresenceSetupTalmeLioPromotionScreen(int invitedColleaguesCount) {
            // The int is autoboxed into the map, so the Integer casts in getArguments and the
            // getter always find a value and never unbox null.
            this.arguments.put("invitedColleaguesCount", invitedColleaguesCount);
        }

        @NonNull
        @Override
        public int getActionId() {
            return R.id.action_teamPresenceInviteColleaguesScreen_to_teamPresenceSetupTalmeLioPromotionScreen;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("invitedColleaguesCount")) {
                // The count is copied as is with no range check, so zero or a negative count
                // reaches the destination unchanged.
                int invitedColleaguesCount = (Integer) arguments.get("invitedColleaguesCount");
                __result.putInt("invitedColleaguesCount", invitedColleaguesCount);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public int getInvitedColleaguesCount() {
            return (Integer) arguments.get("invitedColleaguesCount");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToTeamPresenceSetupTalmeLioPromotionScreen that = (ActionToTeamPresenceSetupTalmeLioPromotionScreen) object;
            if (arguments.containsKey("invitedColleaguesCount") != that.arguments.containsKey("invitedColleaguesCount")) {
                return false;
            }
            if (getInvitedColleaguesCount() != that.getInvitedColleaguesCount()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The count is added directly: 3 gives (31 + 3) * 31 + actionId = 1054 + actionId.
            // Very large counts can overflow int, which only changes the hash value.
            result = 31 * result + getInvitedColleaguesCount();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionTeamPresenceInviteColleaguesScreenToTeamPresenceSetupTalmeLioPromotionScreen(actionId=" + getActionId() + "){"
                    + "invitedColleaguesCount=" + getInvitedColleaguesCount()
                    + "}";
        }
    }
}
