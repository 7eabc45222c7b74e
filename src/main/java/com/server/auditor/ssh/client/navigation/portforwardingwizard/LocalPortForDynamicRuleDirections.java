/*
 * Packages the step that carries PortForwardingWizardData to the next wizard screen as a
 * NavDirections object. The static factory is the only way to create it, and the private
 * constructor rejects null and places the data in a one-entry map. When navigation happens,
 * getArguments converts that map into a Bundle keyed "wizardData", and getActionId names the
 * action resource. Equality and hashing use only the carried data and the action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LocalPortForDynamicRuleDirections {
    /**
     * A null wizardData throws IllegalArgumentException here, so every action that is returned
     * carries data.
     */
    public static ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule actionToIntermediateHostForDynamicRule(PortForwardingWizardData wizardData) {
        return new ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(wizardData);
    }

    public static class ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule implements NavDirections {
        /**
         * Keyed by argument name; it contains "wizardData" from construction onward, and no other
         * key is ever added.
         */
        private final HashMap arguments = new HashMap();

        private ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(PortForwardingWizardData wizardData) {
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
                // The test is on PortForwardingWizardData.class, not on the instance, so every
                // call takes the same branch; a type that is neither Parcelable nor Serializable
                // throws UnsupportedOperationException.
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
            return R.id.action_localPortForDynamicRule_to_intermediateHostForDynamicRule;
        }

        public PortForwardingWizardData getWizardData() {
            // The cast is safe, because only a PortForwardingWizardData is ever stored under this
            // key.
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Requiring the exact same class keeps other NavDirections types from comparing equal
            // to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule that = (ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule) object;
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
            // Example: with a data hash of 2, the result is 31 * (31 + 2) + id = 1023 + id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }
}
