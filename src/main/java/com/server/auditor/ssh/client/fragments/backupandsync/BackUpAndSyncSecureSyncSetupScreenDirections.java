/*
 * Builds navigation directions for leaving the secure sync setup screen. Two of them are
 * argument-free actions, to the desktop promo screen and to the progress screen. The third is an
 * action to the end-of-trial flow that carries a plan-source string. Callers hand the returned
 * NavDirections to a navigation controller, which reads the action id and the argument Bundle. The
 * end-of-trial action keeps its arguments in a map, rejects a null source when it is built, and
 * supplies true for isPromoMode whenever that key is absent.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public abstract class BackUpAndSyncSecureSyncSetupScreenDirections {
    public static NavDirections toDesktopPromoScreen() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncDesktopPromoScreen);
    }

    public static NavDirections toProgressScreen() {
        return new ActionOnlyNavDirections(R.id.action_backUpAndSyncSecureSyncSetupScreen_to_backUpAndSyncProgressScreen);
    }

    /**
     * Throws IllegalArgumentException when avoChoosePlanSource is null, so any returned action
     * holds a non-null source.
     */
    public static ActionToEndOfTrialFlow toEndOfTrialFlow(String avoChoosePlanSource) {
        return new ActionToEndOfTrialFlow(avoChoosePlanSource);
    }

    public static class ActionToEndOfTrialFlow implements NavDirections {
        /**
         * Raw map keyed by argument name; only the constructor writes to it, storing
         * avoChoosePlanSource, so the isPromoMode key is never put here.
         */
        private final HashMap arguments = new HashMap();

        private ActionToEndOfTrialFlow(String avoChoosePlanSource) {
            if (avoChoosePlanSource == null) {
                throw new IllegalArgumentException("Argument \"avoChoosePlanSource\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("avoChoosePlanSource", avoChoosePlanSource);
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so a caller changing it does not alter this
            // action's arguments.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("isPromoMode")) {
                __result.putBoolean("isPromoMode", (Boolean) this.arguments.get("isPromoMode"));
            } else {
                // With no isPromoMode entry the destination still receives an explicit true rather
                // than a missing key.
                __result.putBoolean("isPromoMode", true);
            }
            if (this.arguments.containsKey("avoChoosePlanSource")) {
                __result.putString("avoChoosePlanSource", (String) this.arguments.get("avoChoosePlanSource"));
            }
            return __result;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_backUpAndSyncSecureSyncSetupScreen_to_end_of_trial_flow;
        }

        public boolean getIsPromoMode() {
            // Uses the same true default as getArguments, so the getter and the Bundle report the
            // same value.
            return this.arguments.containsKey("isPromoMode") ? (Boolean) this.arguments.get("isPromoMode") : true;
        }

        public String getAvoChoosePlanSource() {
            return (String) this.arguments.get("avoChoosePlanSource");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToEndOfTrialFlow that = (ActionToEndOfTrialFlow) object;
            // Key presence is compared as well as value, so two actions match only when both held,
            // or both lacked, each argument.
            if (this.arguments.containsKey("isPromoMode") != that.arguments.containsKey("isPromoMode") || getIsPromoMode() != that.getIsPromoMode() || this.arguments.containsKey("avoChoosePlanSource") != that.arguments.containsKey("avoChoosePlanSource")) {
                return false;
            }
            if (getAvoChoosePlanSource() != null) {
                if (!getAvoChoosePlanSource().equals(that.getAvoChoosePlanSource())) {
                    return false;
                }
            } else if (that.getAvoChoosePlanSource() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // With isPromoMode true and a source hashing to h, the result is ((1 + 31) * 31 + h) *
            // 31 + actionId = (992 + h) * 31 + actionId. Because equals also reads through these
            // getters, equal actions always get equal hashes.
            return (((((getIsPromoMode() ? 1 : 0) + 31) * 31) + (getAvoChoosePlanSource() != null ? getAvoChoosePlanSource().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionBackUpAndSyncSecureSyncSetupScreenToEndOfTrialFlow(actionId=" + getActionId() + "){isPromoMode=" + getIsPromoMode() + ", avoChoosePlanSource=" + getAvoChoosePlanSource() + "}";
        }
    }
}
