/*
 * Collects four navigation actions that leave the same screen, each carrying the wizard's
 * PortForwardingWizardData to a different destination identified by its own action resource id. A
 * caller picks a branch by calling one of the four static factories; each forwards to a private
 * constructor that rejects null and stores the data under "wizardData". Every action class has the
 * same shape: getArguments converts the stored data into a new Bundle, getActionId returns its
 * fixed id, and equals, hashCode and toString use just those two values. The classes share no
 * state with each other.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class TypeSelectionScreenDirections {
    /**
     * Returns the remote-host action; a null wizardData throws IllegalArgumentException from the
     * constructor.
     */
    public static ActionTypeSelectionScreenToRemoteHostForRemoteRule actionToRemoteHostForRemoteRule(PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToRemoteHostForRemoteRule(wizardData);
    }

    /**
     * Returns the port-and-address action under the same non-null rule.
     */
    public static ActionTypeSelectionScreenToPortAndAddressForLocalRule actionToPortAndAddressForLocalRule(PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToPortAndAddressForLocalRule(wizardData);
    }

    /**
     * Returns the local-port action under the same non-null rule.
     */
    public static ActionTypeSelectionScreenToLocalPortForDynamicRule actionToLocalPortForDynamicRule(PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToLocalPortForDynamicRule(wizardData);
    }

    /**
     * Returns the create-rule action; unlike the other three factories, this one leads straight to
     * the create-rule destination.
     */
    public static ActionTypeSelectionScreenToCreateRule actionToCreateRule(PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToCreateRule(wizardData);
    }

    public static class ActionTypeSelectionScreenToRemoteHostForRemoteRule implements NavDirections {
        /**
         * Always holds exactly the one "wizardData" entry stored by the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionTypeSelectionScreenToRemoteHostForRemoteRule(PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("wizardData", wizardData);
        }

        @Override
        public Bundle getArguments() {
            // Building a new Bundle on each call keeps changes to the returned Bundle from
            // reaching the map.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) this.arguments.get("wizardData");
                // The choice depends on PortForwardingWizardData's declared type: Parcelable types
                // use putParcelable, Serializable types use putSerializable, and any other type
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
            return R.id.action_typeSelectionScreen_to_remoteHostForRemoteRule;
        }

        public PortForwardingWizardData getWizardData() {
            // Never null, because the constructor refuses null and no shown code removes the
            // entry.
            return (PortForwardingWizardData) this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Matching exact classes keeps the four sibling actions in this file from ever being
            // equal to one another, even when they hold equal data.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionTypeSelectionScreenToRemoteHostForRemoteRule that = (ActionTypeSelectionScreenToRemoteHostForRemoteRule) object;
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
            // Consistent with equals; for example, a data hash of 1 gives 31 * (31 + 1) + id = 992
            // + id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionTypeSelectionScreenToRemoteHostForRemoteRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }

    public static class ActionTypeSelectionScreenToPortAndAddressForLocalRule implements NavDirections {
        /**
         * Set once by the constructor with the key "wizardData".
         */
        private final HashMap arguments = new HashMap();

        private ActionTypeSelectionScreenToPortAndAddressForLocalRule(PortForwardingWizardData wizardData) {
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
                // Same serializer choice as in the other actions: Parcelable first, then
                // Serializable, and otherwise an exception.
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
            return R.id.action_typeSelectionScreen_to_portAndAddressForLocalRule;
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
            // Within one class the action id is constant, so equality in practice follows
            // PortForwardingWizardData.equals.
            ActionTypeSelectionScreenToPortAndAddressForLocalRule that = (ActionTypeSelectionScreenToPortAndAddressForLocalRule) object;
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
            // A data hash of 0 gives 961 + id, which differs from a sibling action's hash only
            // through the action id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            // Produces text like
            // "ActionTypeSelectionScreenToPortAndAddressForLocalRule(actionId=<id>){wizardData=<data>}".
            return "ActionTypeSelectionScreenToPortAndAddressForLocalRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }

    public static class ActionTypeSelectionScreenToLocalPortForDynamicRule implements NavDirections {
        /**
         * Holds the single "wizardData" entry, which is never replaced or removed.
         */
        private final HashMap arguments = new HashMap();

        private ActionTypeSelectionScreenToLocalPortForDynamicRule(PortForwardingWizardData wizardData) {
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
                // Because the check reads the class and not the value, a given build of
                // PortForwardingWizardData always takes the same branch.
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
            return R.id.action_typeSelectionScreen_to_localPortForDynamicRule;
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
            // Reached only when both objects are of this class; the key check and the data
            // comparison below decide the result.
            ActionTypeSelectionScreenToLocalPortForDynamicRule that = (ActionTypeSelectionScreenToLocalPortForDynamicRule) object;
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
            // Example: with a data hash of 3, the result is 31 * 34 + id = 1054 + id.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            return "ActionTypeSelectionScreenToLocalPortForDynamicRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }

    public static class ActionTypeSelectionScreenToCreateRule implements NavDirections {
        /**
         * Populated by the constructor with the non-null wizard data under "wizardData".
         */
        private final HashMap arguments = new HashMap();

        private ActionTypeSelectionScreenToCreateRule(PortForwardingWizardData wizardData) {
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
                // A PortForwardingWizardData type that is neither Parcelable nor Serializable
                // makes the call throw UnsupportedOperationException rather than return a partial
                // Bundle.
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
            // This is the only action in this file whose id leads from this screen directly to
            // rule creation.
            return R.id.action_typeSelectionScreen_to_createRule;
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
            ActionTypeSelectionScreenToCreateRule that = (ActionTypeSelectionScreenToCreateRule) object;
            if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                return false;
            }
            if (getWizardData() != null) {
                // Delegates to PortForwardingWizardData.equals, so what counts as equal data is
                // defined by that class.
                if (!getWizardData().equals(that.getWizardData())) {
                    return false;
                }
            } else if (that.getWizardData() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            // Equal actions have equal data hashes and the same id, so they always hash alike.
            return (31 * ((31 * 1) + (getWizardData() != null ? getWizardData().hashCode() : 0))) + getActionId();
        }

        public String toString() {
            // Shows the action id and the data's own toString, e.g.
            // "ActionTypeSelectionScreenToCreateRule(actionId=<id>){wizardData=<data>}".
            return "ActionTypeSelectionScreenToCreateRule(actionId=" + getActionId() + "){wizardData=" + getWizardData() + "}";
        }
    }
}
