/*
 * Builds the navigation action that carries the port-forwarding wizard data from the remote rule's
 * port-and-address step to its destination-host step. The factory validates the data and stores it
 * under "wizardData". getArguments writes it into a Bundle in Parcelable or Serializable form, and
 * getActionId gives the action resource to follow. Equality and hashing rest on the data and the
 * action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public abstract class RemoteRuleDirections {
  @NonNull
  public static ActionPortAndAddressToDestinationHost actionPortAndAddressToDestinationHost(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionPortAndAddressToDestinationHost(wizardData);
  }

  public static class ActionPortAndAddressToDestinationHost implements NavDirections {
    /**
     * The map always holds exactly the one "wizardData" entry that the constructor puts into it.
     */
    private final HashMap arguments = new HashMap();

    private ActionPortAndAddressToDestinationHost(
        @NonNull PortForwardingWizardData wizardData) {
      // A null argument is rejected here, so the Bundle never receives a null for this key through
      // the factory.
      if (wizardData == null) {
        throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wizardData", wizardData);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("wizardData")) {
        PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
        // A type that is neither Parcelable nor Serializable makes this method throw when called.
        if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
          __outBundle.putParcelable("wizardData", Parcelable.class.cast(wizardData));
        } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
          __outBundle.putSerializable("wizardData", Serializable.class.cast(wizardData));
        } else {
          throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    @IdRes
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Identifies the graph action from port-and-address to destination host, and is the same for
      // every instance.
      return R.id.action_portAndAddressForRemoteRule_to_destinationHostForRemoteRule;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PortForwardingWizardData getWizardData() {
      return (PortForwardingWizardData) arguments.get("wizardData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPortAndAddressToDestinationHost that = (ActionPortAndAddressToDestinationHost) object;
      // Because the key is always present, this check passes for actions from the factory, and the
      // data comparison below decides the result.
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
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
      // With data hash 2 and this action id a, the result is 31*(31+2)+a = 1023+a.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label spells out both rule-specific step names, unlike the shorter class name.
      return "ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
