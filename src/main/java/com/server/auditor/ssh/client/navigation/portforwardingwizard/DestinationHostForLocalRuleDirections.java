/*
 * Wraps one navigation action as a NavDirections object that carries a single wizardData argument.
 * The static factory hands the caller's PortForwardingWizardData to a private constructor, which
 * rejects null and stores it in an argument map. getArguments turns that map into a Bundle, and
 * getActionId supplies the resource id; these are the two values a NavController reads when it
 * navigates. The action holds no other state, so equality and hashing depend only on the stored
 * data and the action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class DestinationHostForLocalRuleDirections {
    /**
     * This is the only way to build the action, because the constructor is private; a null
     * wizardData throws IllegalArgumentException before any object exists.
     */
    public static ActionDestinationHostForLocalRuleToLabelForRule actionToLabelForRule(PortForwardingWizardData wizardData) {
        return new ActionDestinationHostForLocalRuleToLabelForRule(wizardData);
    }

    public static class ActionDestinationHostForLocalRuleToLabelForRule implements NavDirections {
        /**
         * The constructor always puts "wizardData" here, so the map holds exactly that one entry
         * for the object's whole lifetime.
         */
        private final HashMap arguments = new HashMap();

        private ActionDestinationHostForLocalRuleToLabelForRule(PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wizardData", wizardData);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) this.arguments.get("wizardData");
                // The branch depends on the declared class rather than the runtime object: a
                // Parcelable type goes through putParcelable, and any other type must be
                // Serializable or the call throws UnsupportedOperationException.
                if (!Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) && wizardData != null) {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    __result.putSerializable("wizardData", Serializable.class.cast(wizardData));
                } else {
                    __result.putParcelable("wizardData", Parcelable.class.cast(wizardData));
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_destinationHostForLocalRule_to_labelForRule;
        }

        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDestinationHostForLocalRuleToLabelForRule that = (ActionDestinationHostForLocalRuleToLabelForRule) object;
            if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                return false;
            }
            if (getWizardData() != null) {
                if (!getWizardData().equals(that.getWizardData())) {
                    return false;
                }
            } else if (that.getWizardData() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            // Mixes the data hash with the action id, so equal actions get equal hashes; a data
            // hash of 0 gives 31 * (31 + 0) + id = 961 + id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionDestinationHostForLocalRuleToLabelForRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }
}
