/*
 * Builds two navigation requests that leave the key edit screen: one to a host selector carrying a
 * key model, and one to a certificate paste screen carrying text. Each static factory calls a
 * private constructor that stores its arguments in a per-instance map. getArguments turns that map
 * into the Bundle the navigation library hands to the destination. The host selector request also
 * exposes a long under "sshKeyEncryptedWith", which nothing shown here stores, so a default fills
 * it in both getArguments and its getter. Equality, hashing and string forms are built from the
 * same getters plus the action id.
 */
package com.server.auditor.ssh.client.fragments.sshkeys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.Serializable;
import java.util.HashMap;

abstract public class SshKeyFragmentDirections {

    @NonNull
    public static ActionToSshKeyHostSelector actionToSshKeyHostSelector(SshKeyDBModel sshKeyModel) {
        return new ActionToSshKeyHostSelector(sshKeyModel);
    }

    @NonNull
    public static ActionToPasteCertificateScreen actionToPasteCertificateScreen(@NonNull String certificateText) {
        return new ActionToPasteCertificateScreen(certificateText);
    }

    public static class ActionToSshKeyHostSelector implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionToSshKeyHostSelector(SshKeyDBModel sshKeyModel) {
            // Unlike the certificate constructor, this one has no null check. A null model is
            // stored and later written into the Bundle as a null Parcelable.
            this.arguments.put("sshKeyModel", sshKeyModel);
        }

        @NonNull
        @Override
        public int getActionId() {
            return R.id.action_biometric_key_edit_screen_to_ssh_key_host_selector;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("SyntheticAccessor")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("sshKeyModel")) {
                SshKeyDBModel sshKeyModel = (SshKeyDBModel) arguments.get("sshKeyModel");
                // The choice rests on the declared class. A Parcelable SshKeyDBModel, or any null
                // value, uses putParcelable; a Serializable one uses putSerializable; otherwise
                // every call throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(SshKeyDBModel.class) || sshKeyModel == null) {
                    __result.putParcelable("sshKeyModel", Parcelable.class.cast(sshKeyModel));
                } else if (Serializable.class.isAssignableFrom(SshKeyDBModel.class)) {
                    __result.putSerializable("sshKeyModel", Serializable.class.cast(sshKeyModel));
                } else {
                    throw new UnsupportedOperationException(SshKeyDBModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("sshKeyEncryptedWith")) {
                // The cast unboxes a Long, so anything stored under this key has to be a boxed
                // long.
                long sshKeyEncryptedWith = (Long) arguments.get("sshKeyEncryptedWith");
                __result.putLong("sshKeyEncryptedWith", sshKeyEncryptedWith);
            } else {
                // Writing the default instead of skipping the key means the Bundle always holds
                // this long, whatever the constructor was given.
                __result.putLong("sshKeyEncryptedWith", -1024);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public long getSshKeyEncryptedWith() {
            // Returns the same default that getArguments writes when the key is absent, which is
            // the case for every instance built by the constructor here.
            if (!arguments.containsKey("sshKeyEncryptedWith")) {
                return -1024L;
            }
            return (long) arguments.get("sshKeyEncryptedWith");
        }

        @SuppressWarnings("unchecked")
        public SshKeyDBModel getSshKeyModel() {
            return (SshKeyDBModel) arguments.get("sshKeyModel");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSshKeyHostSelector that = (ActionToSshKeyHostSelector) object;
            if (arguments.containsKey("sshKeyModel") != that.arguments.containsKey("sshKeyModel")) {
                return false;
            }
            // Null-aware comparison: two null models are equal, and a non-null model is compared
            // with its own equals.
            if (getSshKeyModel() != null ? !getSshKeyModel().equals(that.getSshKeyModel()) : that.getSshKeyModel() != null) {
                return false;
            }
            if (arguments.containsKey("sshKeyEncryptedWith") != that.arguments.containsKey("sshKeyEncryptedWith")) {
                return false;
            }
            // This getter returns the default for a missing value, so instances built by the
            // constructor compare equal on this field.
            if (getSshKeyEncryptedWith() != that.getSshKeyEncryptedWith()) {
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
            // Folds the long into an int by xoring its two halves. For the default -1024 the high
            // half is all ones, so the low 32 bits become 0x3FF and the term adds 1023.
            result = 31 * result + (int)(getSshKeyEncryptedWith() ^ (getSshKeyEncryptedWith() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBiometricKeyEditScreenToSshKeyHostSelector(actionId=" + getActionId() + "){"
                    + "sshKeyModel=" + getSshKeyModel()
                    + ", sshKeyEncryptedWith=" + getSshKeyEncryptedWith()
                    + "}";
        }
    }

    public static class ActionToPasteCertificateScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionToPasteCertificateScreen(@NonNull String certificateText) {
            // Rejects null at run time with IllegalArgumentException, so getCertificateText
            // returns the stored string with no null case.
            if (certificateText == null) {
                throw new IllegalArgumentException("Argument \"certificateText\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("certificateText", certificateText);
        }

        @NonNull
        @Override
        public int getActionId() {
            return R.id.action_biometric_key_edit_screen_to_paste_certificate_screen;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("certificateText")) {
                String certificateText = (String) arguments.get("certificateText");
                // Stored as a plain String, so this argument needs no Parcelable or Serializable
                // selection.
                __result.putString("certificateText", certificateText);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCertificateText() {
            return (String) arguments.get("certificateText");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToPasteCertificateScreen that = (ActionToPasteCertificateScreen) object;
            if (arguments.containsKey("certificateText") != that.arguments.containsKey("certificateText")) {
                return false;
            }
            // Text is compared with String.equals, so two requests with the same certificate
            // content are equal.
            if (getCertificateText() != null ? !getCertificateText().equals(that.getCertificateText()) : that.getCertificateText() != null) {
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
            // For example, text "ab" (hash 3105) gives (31 + 3105) * 31 + actionId = 97216 +
            // actionId.
            result = 31 * result + (getCertificateText() != null ? getCertificateText().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBiometricKeyEditScreenToPasteCertificateScreen(actionId=" + getActionId() + "){"
                    + "certificateText=" + getCertificateText()
                    + "}";
        }
    }
}
