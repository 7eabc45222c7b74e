/*
 * Navigation action from the key host selector to the export key screen, carrying an SshKeyDBModel
 * and a host id. It can only be built through the static factory. The private constructor rejects
 * a null model and stores the model and the host id, boxed as Long, in an untyped map.
 * getArguments turns that map into the destination's Bundle, and getActionId names the action.
 * equals, hashCode and toString work from the same values.
 */
package com.server.auditor.ssh.client.keymanager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SshKeyHostSelectorDirections {
  @NonNull
  public static ActionSshKeyHostSelectorToExportSshKeyScreen actionSshKeyHostSelectorToExportSshKeyScreen(
      @NonNull SshKeyDBModel sshKeyModel, long hostId) {
    return new ActionSshKeyHostSelectorToExportSshKeyScreen(sshKeyModel, hostId);
  }

  public static class ActionSshKeyHostSelectorToExportSshKeyScreen implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSshKeyHostSelectorToExportSshKeyScreen(@NonNull SshKeyDBModel sshKeyModel,
        long hostId) {
      if (sshKeyModel == null) {
        throw new IllegalArgumentException("Argument \"sshKeyModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sshKeyModel", sshKeyModel);
      // hostId is a primitive, so it needs no null check; it is autoboxed to Long when put in the
      // map.
      this.arguments.put("hostId", hostId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("sshKeyModel")) {
        SshKeyDBModel sshKeyModel = (SshKeyDBModel) arguments.get("sshKeyModel");
        // Whether the model goes in with putParcelable or putSerializable depends on which
        // interface SshKeyDBModel implements. If it implements neither, building the Bundle
        // throws.
        if (Parcelable.class.isAssignableFrom(SshKeyDBModel.class) || sshKeyModel == null) {
          __outBundle.putParcelable("sshKeyModel", Parcelable.class.cast(sshKeyModel));
        } else if (Serializable.class.isAssignableFrom(SshKeyDBModel.class)) {
          __outBundle.putSerializable("sshKeyModel", Serializable.class.cast(sshKeyModel));
        } else {
          throw new UnsupportedOperationException(SshKeyDBModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("hostId")) {
        // Unboxing cannot meet a null here, because the constructor always stores hostId.
        long hostId = (Long) arguments.get("hostId");
        __outBundle.putLong("hostId", hostId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_ssh_key_host_selector_to_export_ssh_key_screen;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SshKeyDBModel getSshKeyModel() {
      return (SshKeyDBModel) arguments.get("sshKeyModel");
    }

    @SuppressWarnings("unchecked")
    public long getHostId() {
      // The cast from Object to long unboxes the stored Long.
      return (long) arguments.get("hostId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSshKeyHostSelectorToExportSshKeyScreen that = (ActionSshKeyHostSelectorToExportSshKeyScreen) object;
      if (arguments.containsKey("sshKeyModel") != that.arguments.containsKey("sshKeyModel")) {
        return false;
      }
      if (getSshKeyModel() != null ? !getSshKeyModel().equals(that.getSshKeyModel()) : that.getSshKeyModel() != null) {
        return false;
      }
      if (arguments.containsKey("hostId") != that.arguments.containsKey("hostId")) {
        return false;
      }
      // hostId is compared by value since it is a primitive, so there is no null case.
      if (getHostId() != that.getHostId()) {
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
      result = 31 * result + (getSshKeyModel() != null ? getSshKeyModel().hashCode() : 0);
      // Folds the 64-bit id into an int by XORing its two halves. For hostId 4294967296 (1 << 32),
      // the high half is 1 and the low half is 0, so the result is 1.
      result = 31 * result + (int) (getHostId() ^ (getHostId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSshKeyHostSelectorToExportSshKeyScreen(actionId=" + getActionId() + "){"
          + "sshKeyModel=" + getSshKeyModel()
          + ", hostId=" + getHostId()
          + "}";
    }
  }
}
