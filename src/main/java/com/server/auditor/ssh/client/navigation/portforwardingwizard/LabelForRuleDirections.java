/*
 * Describes one navigation action that carries the wizard's PortForwardingWizardData forward under
 * the argument name "wizardData". A caller gets the action from the static factory. The private
 * constructor checks for null and stores the data. getArguments and getActionId then give a
 * navigator the Bundle and the resource id it needs.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LabelForRuleDirections {
    /**
     * The only entry point, because the constructor is private; it fails fast with
     * IllegalArgumentException on null.
     */
    public static ActionLabelForRuleToCreateRule actionToCreateRule(PortForwardingWizardData wizardData) {
        return new ActionLabelForRuleToCreateRule(wizardData);
    }

    public static class ActionLabelForRuleToCreateRule implements NavDirections {
        /**
         * Holds exactly one entry, "wizardData", which is set in the constructor and never
         * removed.
         */
        private final HashMap arguments = new HashMap();

        private ActionLabelForRuleToCreateRule(PortForwardingWizardData wizardData) {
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
                // Serialization follows the declared type: a Parcelable class is written with
                // putParcelable, a Serializable one with putSerializable, and any other class
                // makes the call throw UnsupportedOperationException.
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
            return R.id.action_labelForRule_to_createRule;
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
            ActionLabelForRuleToCreateRule that = (ActionLabelForRuleToCreateRule) object;
            // The key is present in every instance, so this check only passes through; the
            // deciding comparisons are the data and the action id below.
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
            // A data hash of 0 yields 31 * 31 + id, that is 961 + id; equal objects share both
            // inputs and so share the hash.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionLabelForRuleToCreateRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }
}
