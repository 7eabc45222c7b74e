/*
 * Builds the navigation directions for leaving the intermediate-host step of the port forwarding
 * wizard, going either to the destination-host step or to the intermediate-host selector. Each
 * static factory wraps one PortForwardingWizardData in a NavDirections object. The object's action
 * id picks the graph route, and its getArguments packs the data into a Bundle under the key
 * "wizardData". Each direction class keeps that value in a private map that is written once in the
 * constructor and read by getArguments, the getter, equals, hashCode and toString. A null
 * wizardData is refused at construction, so every instance carries a non-null argument.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested direction classes, and being abstract it cannot be
 * instantiated itself.
 */
public abstract class PortForwardingWizardDirections {

    /**
     * Returns directions to the destination-host step, or throws IllegalArgumentException from the
     * constructor when wizardData is null.
     */
    public static ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule toDestinationHostForLocalRule(PortForwardingWizardData wizardData) {
        return new ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(wizardData);
    }

    /**
     * Carries the same argument as the factory above, so the two routes differ only in the action
     * id the returned object reports.
     */
    public static ActionIntermediateHostForLocalRuleToIntermediateHostSelector toIntermediateHostSelector(PortForwardingWizardData wizardData) {
        return new ActionIntermediateHostForLocalRuleToIntermediateHostSelector(wizardData);
    }

    public static class ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule implements NavDirections {
        /**
         * Raw map from argument name to value, holding the single "wizardData" entry that every
         * other member of this class reads.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(PortForwardingWizardData wizardData) {
            // The check runs before the put, so the map never holds null for this key.
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("wizardData", wizardData);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always puts the key, so this guard passes for every instance, and
            // the Bundle always gets the entry.
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) this.arguments.get("wizardData");
                // Parcelable is preferred when the class implements it, and a null value would
                // also take this branch because Class.cast returns null for null.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    __outBundle.putParcelable("wizardData", Parcelable.class.cast(wizardData));
                } else {
                    // A class that is neither Parcelable nor Serializable fails here with
                    // UnsupportedOperationException when the Bundle is built, not when the object
                    // is constructed.
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("wizardData", Serializable.class.cast(wizardData));
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The action id is a constant, so two instances of this class can differ only by their
            // wizardData.
            return R.id.action_intermediateHostForLocalRule_to_destinationHostForLocalRule;
        }

        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PortForwardingWizardDirections.ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule that = (PortForwardingWizardDirections.ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule) object;
                // Instances are equal only when they share a class, agree on whether the key is
                // present, hold equal wizardData by its own equals, and have the same action id.
                // The two null branches mirror each other, which keeps the comparison symmetric.
                if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                    return false;
                } else {
                    if (this.getWizardData() != null) {
                        if (!this.getWizardData().equals(that.getWizardData())) {
                            return false;
                        }
                    } else if (that.getWizardData() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Equal instances share wizardData and action id, so they hash alike. For a data hash
            // of 2 and an action id of 10, the result is 31*(31*1+2)+10 = 1033.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The wizardData part comes from that object's own toString.
            return "ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }

    /**
     * This class has the same shape as the class above and differs only in getActionId and in its
     * name, so any change to argument handling in one belongs in both.
     */
    public static class ActionIntermediateHostForLocalRuleToIntermediateHostSelector implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionIntermediateHostForLocalRuleToIntermediateHostSelector(PortForwardingWizardData wizardData) {
            // Rejecting null here means getArguments never sees a null value for this class.
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("wizardData", wizardData);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) this.arguments.get("wizardData");
                // Parcelable is preferred, with a fallback to Serializable, and a type that is
                // neither is rejected just below.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    __outBundle.putParcelable("wizardData", Parcelable.class.cast(wizardData));
                } else {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("wizardData", Serializable.class.cast(wizardData));
                }
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            // This id is the only thing that separates this route from the destination-host route.
            return R.id.action_intermediateHostForLocalRule_to_intermediateHostSelector;
        }

        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PortForwardingWizardDirections.ActionIntermediateHostForLocalRuleToIntermediateHostSelector that = (PortForwardingWizardDirections.ActionIntermediateHostForLocalRuleToIntermediateHostSelector) object;
                // Equality uses the same rules as in the class above: matching key presence, equal
                // data and equal action id.
                if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                    return false;
                } else {
                    if (this.getWizardData() != null) {
                        if (!this.getWizardData().equals(that.getWizardData())) {
                            return false;
                        }
                    } else if (that.getWizardData() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The hash is computed as 31*(31+dataHash)+actionId, which stays consistent with
            // equals.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntermediateHostForLocalRuleToIntermediateHostSelector(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
