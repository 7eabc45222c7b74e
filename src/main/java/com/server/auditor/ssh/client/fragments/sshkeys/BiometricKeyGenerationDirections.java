/*
 * Builds the navigation request that takes an EditKeyData value from the biometric key generation
 * screen to its edit screen. Code outside this class can get an ActionToBiometricKeyEditScreen
 * only through the static factory, because the constructor is private. The constructor rejects
 * null and stores the value in a per-instance map. The navigation library reads getActionId for
 * the destination and getArguments for a Bundle built from that map. equals, hashCode and toString
 * use the same stored value plus the action id.
 */
package com.server.auditor.ssh.client.fragments.sshkeys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

import java.io.Serializable;
import java.util.HashMap;

abstract public class BiometricKeyGenerationDirections {

    @NonNull
    public static ActionToBiometricKeyEditScreen actionToBiometricKeyEditScreen(@NonNull EditKeyData sshKeyData) {
        return new ActionToBiometricKeyEditScreen(sshKeyData);
    }

    public static class ActionToBiometricKeyEditScreen implements NavDirections {
        /**
         * Raw map keyed by argument name. It holds only the "sshKeyData" entry, which the
         * constructor writes once and nothing changes afterwards.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionToBiometricKeyEditScreen(@NonNull EditKeyData sshKeyData) {
            // The annotation alone does not stop a null at run time, so this check makes
            // construction fail with IllegalArgumentException instead of storing null.
            if (sshKeyData == null) {
                throw new IllegalArgumentException("Argument \"sshKeyData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sshKeyData", sshKeyData);
        }

        @NonNull
        @Override
        public int getActionId() {
            return R.id.action_biometric_key_generation_screen_to_biometric_key_edit_screen;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("SyntheticAccessor")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("sshKeyData")) {
                EditKeyData sshKeyData = (EditKeyData) arguments.get("sshKeyData");
                // The branch depends on the declared class, not on the value. If EditKeyData
                // implements Parcelable, or the stored value is null, it goes in with
                // putParcelable. A Serializable class uses putSerializable, and a class that is
                // neither makes this throw each time arguments are requested.
                if (Parcelable.class.isAssignableFrom(EditKeyData.class) || sshKeyData == null) {
                    __result.putParcelable("sshKeyData", Parcelable.class.cast(sshKeyData));
                } else if (Serializable.class.isAssignableFrom(EditKeyData.class)) {
                    __result.putSerializable("sshKeyData", Serializable.class.cast(sshKeyData));
                } else {
                    throw new UnsupportedOperationException(EditKeyData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public EditKeyData getSshKeyData() {
            return (EditKeyData) arguments.get("sshKeyData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToBiometricKeyEditScreen that = (ActionToBiometricKeyEditScreen) object;
            if (arguments.containsKey("sshKeyData") != that.arguments.containsKey("sshKeyData")) {
                return false;
            }
            // Compares the key data with its own equals, so two actions carrying equal but
            // distinct data objects are equal.
            if (getSshKeyData() != null ? !getSshKeyData().equals(that.getSshKeyData()) : that.getSshKeyData() != null) {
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
            // Standard 31-multiplier hash over the fields that equals compares. For example, a
            // data hash of 5 gives (31 + 5) * 31 + actionId = 1116 + actionId.
            result = 31 * result + (getSshKeyData() != null ? getSshKeyData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBiometricKeyGenerationScreenToBiometricKeyEditScreen(actionId=" + getActionId() + "){"
                    + "sshKeyData=" + getSshKeyData()
                    + "}";
        }
    }
}
