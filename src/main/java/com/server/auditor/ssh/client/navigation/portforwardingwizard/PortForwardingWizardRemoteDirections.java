/*
 * Builds the one navigation direction that leaves the remote rule's destination-host step for the
 * rule label step, carrying the wizard's PortForwardingWizardData. The factory wraps the data in a
 * NavDirections object that keeps it in a private map under "wizardData". getArguments turns that
 * map into a Bundle, and equals, hashCode and toString read the same entry.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class PortForwardingWizardRemoteDirections {

    /**
     * Returns directions to the label step, or throws IllegalArgumentException from the
     * constructor when wizardData is null.
     */
    public static ActionDestinationHostForRemoteRuleToLabelForRule toLabelForRule(PortForwardingWizardData wizardData) {
        return new ActionDestinationHostForRemoteRuleToLabelForRule(wizardData);
    }

    public static class ActionDestinationHostForRemoteRuleToLabelForRule implements NavDirections {
        /**
         * Holds the single "wizardData" entry, which is set in the constructor and never changed
         * afterwards.
         */
        private final HashMap arguments = new HashMap();

        private ActionDestinationHostForRemoteRuleToLabelForRule(PortForwardingWizardData wizardData) {
            // Because null is rejected here, the map always contains the key with a non-null
            // value.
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
                // The data is written with putParcelable when its class implements Parcelable.
                // Otherwise it is written with putSerializable, and a class that implements
                // neither throws UnsupportedOperationException.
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
            // The constant action id selects the graph route, so two instances can differ only by
            // their data.
            return R.id.action_destinationHostForRemoteRule_to_labelForRule;
        }

        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PortForwardingWizardRemoteDirections.ActionDestinationHostForRemoteRuleToLabelForRule that = (PortForwardingWizardRemoteDirections.ActionDestinationHostForRemoteRuleToLabelForRule) object;
                // Instances are equal when they share a class, agree on key presence and data, and
                // have the same action id.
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
            // For a data hash of 2 and an action id of 10, the result is 31*(31+2)+10 = 1033.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDestinationHostForRemoteRuleToLabelForRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
