/*
 * Builds the navigation action that carries the port-forwarding wizard data from the local rule's
 * port-and-address step to its intermediate-host step. The static factory creates the action,
 * which keeps the data in a map under the key "wizardData". getArguments copies that data into a
 * Bundle for the navigation component, and getActionId names the action resource to follow.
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

public abstract class LocalRuleDirections {
  @NonNull
  public static ActionPortAndAddressToIntermediateHostForLocal actionPortAndAddressToIntermediateHostForLocal(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionPortAndAddressToIntermediateHostForLocal(wizardData);
  }

  public static class ActionPortAndAddressToIntermediateHostForLocal implements NavDirections {
    /**
     * The map is keyed by argument name, and the constructor always stores "wizardData", so every
     * containsKey check on an instance made by the factory finds it.
     */
    private final HashMap arguments = new HashMap();

    private ActionPortAndAddressToIntermediateHostForLocal(
        @NonNull PortForwardingWizardData wizardData) {
      // The @NonNull annotation alone does not stop a null at runtime, so this check turns one
      // into an immediate IllegalArgumentException.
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
        // Parcelable is tried first, then Serializable, and a type that is neither makes bundle
        // building throw instead of silently dropping the argument.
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
      return R.id.action_portAndAddressForLocalRule_to_intermediateHostForLocalRule;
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
      ActionPortAndAddressToIntermediateHostForLocal that = (ActionPortAndAddressToIntermediateHostForLocal) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      // Equality of the wizard data relies on its own equals, with two nulls counting as equal.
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
      // Combines the same two values that equals compares, starting from 1 with multiplier 31, so
      // data hash h and action id a give 31*(31+h)+a = 961+31h+a, wrapping on int overflow.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The printed label is longer than the class name, so a search of log output should use this
      // text.
      return "ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
