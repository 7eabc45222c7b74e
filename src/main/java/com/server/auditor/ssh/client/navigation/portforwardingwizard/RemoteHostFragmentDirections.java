/*
 * Builds the two navigation actions that leave the remote rule's remote-host step. One goes to the
 * intermediate-host selector and the other to the remote rule's port-and-address step. Both carry
 * the same PortForwardingWizardData under the key "wizardData" and share one shape: the
 * constructor checks and stores the data, getArguments moves it into a Bundle, and getActionId
 * returns the action resource. The caller picks which factory to call, and the two actions differ
 * only in their action id and printed label. equals and hashCode cover both the data and the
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

public abstract class RemoteHostFragmentDirections {
  /**
   * Use this factory when the next step is choosing an intermediate host.
   */
  @NonNull
  public static ActionRemoteHostToIntermediateHostSelector actionRemoteHostToIntermediateHostSelector(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionRemoteHostToIntermediateHostSelector(wizardData);
  }

  /**
   * Use this factory to skip the intermediate host and go straight to the port-and-address step.
   */
  @NonNull
  public static ActionRemoteHostToPortAndAddress actionRemoteHostToPortAndAddress(
      @NonNull PortForwardingWizardData wizardData) {
    return new ActionRemoteHostToPortAndAddress(wizardData);
  }

  public static class ActionRemoteHostToIntermediateHostSelector implements NavDirections {
    /**
     * Each action holds its own map, so the same wizard data object may be referenced by both
     * actions without their sharing argument storage.
     */
    private final HashMap arguments = new HashMap();

    private ActionRemoteHostToIntermediateHostSelector(
        @NonNull PortForwardingWizardData wizardData) {
      // Fails fast on null, which is why getWizardData can promise a non-null result.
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
        // A Parcelable type goes in through putParcelable and a Serializable one through
        // putSerializable. Any other type raises UnsupportedOperationException when the bundle is
        // requested, not when the action is created.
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
      // This id has to match an action in the navigation graph that starts at the current
      // destination, or the navigation component cannot perform it.
      return R.id.action_remoteHostForRemoteRule_to_intermediateHostSelector;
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
      // getClass rather than instanceof is used, so an object of any other class, including the
      // sibling action here, is never equal even when it carries the same data.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRemoteHostToIntermediateHostSelector that = (ActionRemoteHostToIntermediateHostSelector) object;
      // Both sides hold "wizardData" whenever they come from the factory, so this comparison only
      // matters for maps filled some other way.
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
      // For example, a data hash of 2 and an action id of 5 give 31*(31*1+2)+5 = 1028.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The printed label names the remote-host step with its full resource-style name, which
      // differs from the class name.
      return "ActionRemoteHostForRemoteRuleToIntermediateHostSelector(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }

  /**
   * Same argument handling as the selector action above; only the action id and the printed label
   * differ.
   */
  public static class ActionRemoteHostToPortAndAddress implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRemoteHostToPortAndAddress(@NonNull PortForwardingWizardData wizardData) {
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
        // Because the type test is made on the declared class, the branch taken is the same for
        // every instance, whatever subclass the stored data has.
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
      // The target of this action is the remote rule's port-and-address step.
      return R.id.action_remoteHostForRemoteRule_to_portAndAddressForRemoteRule;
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
      ActionRemoteHostToPortAndAddress that = (ActionRemoteHostToPortAndAddress) object;
      if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
        return false;
      }
      // The data comparison uses its own equals, so two separate but equal wizard data objects
      // still make the actions equal.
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
      // The action id is hashed last and is the same for every instance of this class, so the hash
      // differs between instances only through the data.
      result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(actionId=" + getActionId() + "){"
          + "wizardData=" + getWizardData()
          + "}";
    }
  }
}
