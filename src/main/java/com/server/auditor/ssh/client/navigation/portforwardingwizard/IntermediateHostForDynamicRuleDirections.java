/*
 * Defines two navigation actions that each pass the same PortForwardingWizardData on but lead to
 * different destinations, told apart only by their action resource ids. Each factory method calls
 * the matching private constructor, which refuses null and keeps the data in a one-entry map.
 * getArguments rebuilds a Bundle from that map on every call, and getActionId returns the fixed
 * id. The two classes share no state, so a caller chooses the destination simply by choosing the
 * factory.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class IntermediateHostForDynamicRuleDirections {
    /**
     * Builds the selector action; a null wizardData throws IllegalArgumentException instead of
     * producing an action.
     */
    public static ActionIntermediateHostForDynamicRuleToIntermediateHostSelector actionToIntermediateHostSelector(PortForwardingWizardData wizardData) {
        return new ActionIntermediateHostForDynamicRuleToIntermediateHostSelector(wizardData);
    }

    /**
     * Has the same contract as the other factory; the action it returns differs only in its action
     * id.
     */
    public static ActionIntermediateHostForDynamicRuleToLabelForRule actionToLabelForRule(PortForwardingWizardData wizardData) {
        return new ActionIntermediateHostForDynamicRuleToLabelForRule(wizardData);
    }

    public static class ActionIntermediateHostForDynamicRuleToIntermediateHostSelector implements NavDirections {
        /**
         * Filled once by the constructor with the "wizardData" key and never changed afterwards.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntermediateHostForDynamicRuleToIntermediateHostSelector(PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wizardData", wizardData);
        }

        @Override
        public Bundle getArguments() {
            // A fresh Bundle is created on each call, so keys a caller adds to the returned Bundle
            // never reach this action's map.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) this.arguments.get("wizardData");
                // The serializer is picked from PortForwardingWizardData's declared type: if that
                // type is not Parcelable, it must be Serializable or an
                // UnsupportedOperationException ends the call; otherwise the value is stored with
                // putParcelable.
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
            return R.id.action_intermediateHostForDynamicRule_to_intermediateHostSelector;
        }

        public PortForwardingWizardData getWizardData() {
            // Never returns null, because the constructor stores a non-null value and no shown
            // code removes it.
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing exact classes means that this action and the label action are never equal,
            // even when they carry equal data.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionIntermediateHostForDynamicRuleToIntermediateHostSelector that = (ActionIntermediateHostForDynamicRuleToIntermediateHostSelector) object;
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
            // Follows the same fields as equals; for example, a data hash of 5 gives 31 * (31 + 5)
            // + id = 1116 + id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionIntermediateHostForDynamicRuleToIntermediateHostSelector(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }

    public static class ActionIntermediateHostForDynamicRuleToLabelForRule implements NavDirections {
        /**
         * Holds the single "wizardData" entry put by the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntermediateHostForDynamicRuleToLabelForRule(PortForwardingWizardData wizardData) {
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
                // Same type-based choice as in the selector action: Parcelable is preferred, then
                // Serializable, and otherwise the call throws.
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
            return R.id.action_intermediateHostForDynamicRule_to_labelForRule;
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
            // The action ids of two objects of this class always match, so in practice equality
            // comes down to PortForwardingWizardData.equals.
            ActionIntermediateHostForDynamicRuleToLabelForRule that = (ActionIntermediateHostForDynamicRuleToLabelForRule) object;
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
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            // Produces text like
            // "ActionIntermediateHostForDynamicRuleToLabelForRule(actionId=<id>){wizardData=<data>}",
            // using the data's own toString.
            return "ActionIntermediateHostForDynamicRuleToLabelForRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }
}
