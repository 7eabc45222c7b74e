/*
 * Builds the navigation request from the team presence screen to the invite colleagues screen,
 * carrying one boolean flag. The static factory calls a private constructor that stores the flag
 * in a per-instance map. getArguments copies the flag into a Bundle for the navigation library.
 * The getter, equals, hashCode and toString all read it back from that map together with the
 * action id.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

abstract public class TeamPresenceDirections {

    @NonNull
    public static ActionToTeamPresenceInviteColleaguesScreen actionToTeamPresenceInviteColleaguesScreen(boolean isNeedShowTalmeLioPromotion) {
        return new ActionToTeamPresenceInviteColleaguesScreen(isNeedShowTalmeLioPromotion);
    }

    public static class ActionToTeamPresenceInviteColleaguesScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToTeamPresenceInviteColleaguesScreen(boolean isNeedShowTalmeLioPromotion) {
            // The boolean is always stored, so getIsNeedShowTalmeLioPromotion can unbox it
            // without a null check.
            this.arguments.put("isNeedShowTalmeLioPromotion", isNeedShowTalmeLioPromotion);
        }

        @NonNull
        @Override
        public int getActionId() {
            return R.id.action_teamPresenceScreen_to_teamPresenceInviteColleaguesScreen;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isNeedShowTalmeLioPromotion")) {
                // The flag is written as a primitive boolean. A receiver reading it with
                // getBoolean therefore gets the stored value, not the false that Bundle returns
                // for a missing key.
                boolean isNeedShowTalmeLioPromotion = (Boolean) arguments.get("isNeedShowTalmeLioPromotion");
                __result.putBoolean("isNeedShowTalmeLioPromotion", isNeedShowTalmeLioPromotion);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsNeedShowTalmeLioPromotion() {
            return (Boolean) arguments.get("isNeedShowTalmeLioPromotion");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToTeamPresenceInviteColleaguesScreen that = (ActionToTeamPresenceInviteColleaguesScreen) object;
            if (arguments.containsKey("isNeedShowTalmeLioPromotion") != that.arguments.containsKey("isNeedShowTalmeLioPromotion")) {
                return false;
            }
            // Compared as primitives after unboxing, so two requests with the same flag value are
            // equal.
            if (getIsNeedShowTalmeLioPromotion() != that.getIsNeedShowTalmeLioPromotion()) {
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
            // A true flag adds 1 and false adds 0. True gives (31 + 1) * 31 + actionId = 992 +
            // actionId, and false gives 961 + actionId.
            result = 31 * result + (getIsNeedShowTalmeLioPromotion() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionTeamPresenceScreenToTeamPresenceInviteColleaguesScreen(actionId=" + getActionId() + "){"
                    + "isNeedShowTalmeLioPromotion=" + getIsNeedShowTalmeLioPromotion()
                    + "}";
        }
    }
}
