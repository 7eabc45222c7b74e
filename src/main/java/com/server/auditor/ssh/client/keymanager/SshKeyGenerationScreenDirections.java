/*
 * Type-safe navigation action from the key generation screen to the key edit fragment, carrying an
 * EditKeyData and a funnel id. The static factory is the only way to build it, because the
 * constructor is private. The constructor rejects nulls and stores both values in an untyped map.
 * The Navigation component reads getActionId for the destination and getArguments for the Bundle
 * passed to the fragment. equals, hashCode and toString all work from those arguments and the
 * action id.
 */
package com.server.auditor.ssh.client.keymanager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SshKeyGenerationScreenDirections {
  @NonNull
  public static ActionSshKeyGenerationScreenToEditSshKeyFragment actionSshKeyGenerationScreenToEditSshKeyFragment(
      @NonNull EditKeyData sshKeyData, @NonNull String funnelId) {
    return new ActionSshKeyGenerationScreenToEditSshKeyFragment(sshKeyData, funnelId);
  }

  public static class ActionSshKeyGenerationScreenToEditSshKeyFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSshKeyGenerationScreenToEditSshKeyFragment(@NonNull EditKeyData sshKeyData,
        @NonNull String funnelId) {
      // sshKeyData is stored before funnelId is checked, but either null throws before the object
      // reaches any caller.
      if (sshKeyData == null) {
        throw new IllegalArgumentException("Argument \"sshKeyData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sshKeyData", sshKeyData);
      if (funnelId == null) {
        throw new IllegalArgumentException("Argument \"funnelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("funnelId", funnelId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("sshKeyData")) {
        EditKeyData sshKeyData = (EditKeyData) arguments.get("sshKeyData");
        // The branch is chosen by reflection on the declared type. SshKeyChooserActivity stores
        // EditKeyData with putParcelable, so it is Parcelable and this first branch is the one
        // taken.
        if (Parcelable.class.isAssignableFrom(EditKeyData.class) || sshKeyData == null) {
          __outBundle.putParcelable("sshKeyData", Parcelable.class.cast(sshKeyData));
        } else if (Serializable.class.isAssignableFrom(EditKeyData.class)) {
          __outBundle.putSerializable("sshKeyData", Serializable.class.cast(sshKeyData));
        } else {
          throw new UnsupportedOperationException(EditKeyData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("funnelId")) {
        String funnelId = (String) arguments.get("funnelId");
        __outBundle.putString("funnelId", funnelId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_ssh_key_generation_screen_to_edit_ssh_key_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EditKeyData getSshKeyData() {
      return (EditKeyData) arguments.get("sshKeyData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFunnelId() {
      return (String) arguments.get("funnelId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSshKeyGenerationScreenToEditSshKeyFragment that = (ActionSshKeyGenerationScreenToEditSshKeyFragment) object;
      // The key-presence checks come first; then values are compared with equals, and null matches
      // only null.
      if (arguments.containsKey("sshKeyData") != that.arguments.containsKey("sshKeyData")) {
        return false;
      }
      if (getSshKeyData() != null ? !getSshKeyData().equals(that.getSshKeyData()) : that.getSshKeyData() != null) {
        return false;
      }
      if (arguments.containsKey("funnelId") != that.arguments.containsKey("funnelId")) {
        return false;
      }
      if (getFunnelId() != null ? !getFunnelId().equals(that.getFunnelId()) : that.getFunnelId() != null) {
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
      // Starts at 1 and multiplies by 31 before adding each argument's hash (0 for null), then
      // adds the action id last.
      result = 31 * result + (getSshKeyData() != null ? getSshKeyData().hashCode() : 0);
      result = 31 * result + (getFunnelId() != null ? getFunnelId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSshKeyGenerationScreenToEditSshKeyFragment(actionId=" + getActionId() + "){"
          + "sshKeyData=" + getSshKeyData()
          + ", funnelId=" + getFunnelId()
          + "}";
    }
  }
}
