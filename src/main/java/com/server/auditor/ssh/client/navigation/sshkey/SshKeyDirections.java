/*
 * Builds navigation directions from the SSH key edit screen to three destinations: a host
 * selector, a dialog for pasting a private key, and a dialog for pasting a certificate. Each of
 * the two dialog directions carries one non-null String, which is written to the Bundle with
 * putString. The host-selector direction carries an SshKeyDBModel that may be null, plus an
 * optional long that is set through a chained setter. When that long was never set, getArguments
 * writes a fallback value for it into the Bundle. Every class keeps its arguments in a private map
 * that its getArguments, getters, equals, hashCode and toString all read.
 */
package com.server.auditor.ssh.client.navigation.sshkey;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SshKeyDirections {

    /**
     * Unlike the other two factories, this one does not check its argument, so a null model is
     * accepted.
     */
    public static ActionEditSshKeyFragmentToSshKeyHostSelector toSshKeyHostSelector(SshKeyDBModel sshKeyModel) {
        return new ActionEditSshKeyFragmentToSshKeyHostSelector(sshKeyModel);
    }

    /**
     * Throws IllegalArgumentException when the key text is null.
     */
    public static ActionEditSshKeyFragmentToPastePrivateKeyDialog toPastePrivateKeyDialog(String sshPrivateKeyText) {
        return new ActionEditSshKeyFragmentToPastePrivateKeyDialog(sshPrivateKeyText);
    }

    /**
     * Throws IllegalArgumentException when the certificate text is null.
     */
    public static ActionEditSshKeyFragmentToPasteCertificateDialog toPasteCertificateDialog(String certificateText) {
        return new ActionEditSshKeyFragmentToPasteCertificateDialog(certificateText);
    }

    public static class ActionEditSshKeyFragmentToPasteCertificateDialog implements NavDirections {
        /**
         * Holds the single "certificateText" entry, which is written once in the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionEditSshKeyFragmentToPasteCertificateDialog(String certificateText) {
            // Because the check comes before the put, the stored text is never null, although it
            // may be empty.
            if (certificateText == null) {
                throw new IllegalArgumentException("Argument \"certificateText\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("certificateText", certificateText);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("certificateText")) {
                String certificateText = (String) this.arguments.get("certificateText");
                // A String goes straight into the Bundle, so no Parcelable or Serializable choice
                // is needed.
                __outBundle.putString("certificateText", certificateText);
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_edit_ssh_key_fragment_to_paste_certificate_dialog;
        }

        public String getCertificateText() {
            return (String) this.arguments.get("certificateText");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SshKeyDirections.ActionEditSshKeyFragmentToPasteCertificateDialog that = (SshKeyDirections.ActionEditSshKeyFragmentToPasteCertificateDialog) object;
                // Instances are equal when they share a class, agree on key presence, have equal
                // text under String.equals, and have the same action id.
                if (this.arguments.containsKey("certificateText") != that.arguments.containsKey("certificateText")) {
                    return false;
                } else {
                    if (this.getCertificateText() != null) {
                        if (!this.getCertificateText().equals(that.getCertificateText())) {
                            return false;
                        }
                    } else if (that.getCertificateText() != null) {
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
            // For the text "ab", String.hashCode gives 97*31+98 = 3105, so the result is
            // 31*(31+3105)+actionId = 97216+actionId.
            result = 31 * result + (this.getCertificateText() != null ? this.getCertificateText().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The full certificate text is part of the returned string.
            return "ActionEditSshKeyFragmentToPasteCertificateDialog(actionId=" + this.getActionId() + "){certificateText=" + this.getCertificateText() + "}";
        }
    }

    /**
     * This class mirrors the certificate dialog class above and differs only in its key name,
     * action id and getter.
     */
    public static class ActionEditSshKeyFragmentToPastePrivateKeyDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionEditSshKeyFragmentToPastePrivateKeyDialog(String sshPrivateKeyText) {
            // Null is rejected before storing, so the Bundle never carries a null key text.
            if (sshPrivateKeyText == null) {
                throw new IllegalArgumentException("Argument \"sshPrivateKeyText\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("sshPrivateKeyText", sshPrivateKeyText);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("sshPrivateKeyText")) {
                String sshPrivateKeyText = (String) this.arguments.get("sshPrivateKeyText");
                // The text is stored under "sshPrivateKeyText", and this key must match the name
                // the getter and equals use.
                __outBundle.putString("sshPrivateKeyText", sshPrivateKeyText);
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_edit_ssh_key_fragment_to_paste_private_key_dialog;
        }

        public String getSshPrivateKeyText() {
            return (String) this.arguments.get("sshPrivateKeyText");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SshKeyDirections.ActionEditSshKeyFragmentToPastePrivateKeyDialog that = (SshKeyDirections.ActionEditSshKeyFragmentToPastePrivateKeyDialog) object;
                // The comparison follows the same rules as the certificate dialog class, so two
                // instances are equal exactly when their key texts and action ids match.
                if (this.arguments.containsKey("sshPrivateKeyText") != that.arguments.containsKey("sshPrivateKeyText")) {
                    return false;
                } else {
                    if (this.getSshPrivateKeyText() != null) {
                        if (!this.getSshPrivateKeyText().equals(that.getSshPrivateKeyText())) {
                            return false;
                        }
                    } else if (that.getSshPrivateKeyText() != null) {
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
            // The text hash is folded with the action id in the same way as in the certificate
            // dialog class.
            result = 31 * result + (this.getSshPrivateKeyText() != null ? this.getSshPrivateKeyText().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The full private key text is part of the returned string.
            return "ActionEditSshKeyFragmentToPastePrivateKeyDialog(actionId=" + this.getActionId() + "){sshPrivateKeyText=" + this.getSshPrivateKeyText() + "}";
        }
    }

    public static class ActionEditSshKeyFragmentToSshKeyHostSelector implements NavDirections {
        /**
         * The map may hold "sshKeyModel", which is always put even when null, and
         * "sshKeyEncryptedWith", which is present only after the setter has run.
         */
        private final HashMap arguments = new HashMap();

        private ActionEditSshKeyFragmentToSshKeyHostSelector(SshKeyDBModel sshKeyModel) {
            // The model is stored as given, including null. When it is null, getArguments writes
            // it through the putParcelable branch.
            this.arguments.put("sshKeyModel", sshKeyModel);
        }

        /**
         * The value is stored as a boxed Long, and a second call replaces it. Because the method
         * returns this, callers can chain it, as in
         * toSshKeyHostSelector(model).setSshKeyEncryptedWith(7).
         */
        public SshKeyDirections.ActionEditSshKeyFragmentToSshKeyHostSelector setSshKeyEncryptedWith(long sshKeyEncryptedWith) {
            this.arguments.put("sshKeyEncryptedWith", sshKeyEncryptedWith);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("sshKeyModel")) {
                SshKeyDBModel sshKeyModel = (SshKeyDBModel) this.arguments.get("sshKeyModel");
                // A null model takes this branch, because Class.cast accepts null.
                if (Parcelable.class.isAssignableFrom(SshKeyDBModel.class) || sshKeyModel == null) {
                    __outBundle.putParcelable("sshKeyModel", Parcelable.class.cast(sshKeyModel));
                } else {
                    if (!Serializable.class.isAssignableFrom(SshKeyDBModel.class)) {
                        // A model class that is neither Parcelable nor Serializable makes
                        // getArguments throw UnsupportedOperationException at navigation time.
                        throw new UnsupportedOperationException(SshKeyDBModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __outBundle.putSerializable("sshKeyModel", Serializable.class.cast(sshKeyModel));
                }
            }

            // When the setter was never called, the Bundle still receives this key with the value
            // -1024L, so a long is always present. The map itself stays without the key.
            if (this.arguments.containsKey("sshKeyEncryptedWith")) {
                // The cast and unboxing are safe here because the containsKey check has just
                // passed.
                long sshKeyEncryptedWith = (Long) this.arguments.get("sshKeyEncryptedWith");
                __outBundle.putLong("sshKeyEncryptedWith", sshKeyEncryptedWith);
            } else {
                __outBundle.putLong("sshKeyEncryptedWith", -1024L);
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_edit_ssh_key_fragment_to_ssh_key_host_selector;
        }

        public SshKeyDBModel getSshKeyModel() {
            return (SshKeyDBModel) this.arguments.get("sshKeyModel");
        }

        /**
         * Unboxing an entry that was never set throws NullPointerException. The fallback value
         * exists only in the Bundle built by getArguments, not here.
         */
        public long getSshKeyEncryptedWith() {
            return (Long) this.arguments.get("sshKeyEncryptedWith");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SshKeyDirections.ActionEditSshKeyFragmentToSshKeyHostSelector that = (SshKeyDirections.ActionEditSshKeyFragmentToSshKeyHostSelector) object;
                // Key presence is compared first, so a stored null model and a model that was
                // never stored could only differ through this check. The constructor always puts
                // the key, though.
                if (this.arguments.containsKey("sshKeyModel") != that.arguments.containsKey("sshKeyModel")) {
                    return false;
                } else {
                    if (this.getSshKeyModel() != null) {
                        if (!this.getSshKeyModel().equals(that.getSshKeyModel())) {
                            return false;
                        }
                    } else if (that.getSshKeyModel() != null) {
                        return false;
                    }

                    // If one side was set and the other was not, the two are unequal, even when
                    // the set value equals the Bundle fallback.
                    if (this.arguments.containsKey("sshKeyEncryptedWith") != that.arguments.containsKey("sshKeyEncryptedWith")) {
                        return false;
                    } else {
                        // This reads the getter only when both sides are known to have the key.
                        if (this.arguments.containsKey("sshKeyEncryptedWith") && this.getSshKeyEncryptedWith() != that.getSshKeyEncryptedWith()) {
                            return false;
                        }

                        return this.getActionId() == that.getActionId();
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getSshKeyModel() != null ? this.getSshKeyModel().hashCode() : 0);
            // Because >>> binds tighter than ^, this computes v ^ (v >>> 32), folding the high and
            // low 32 bits in the same way as Long.hashCode. For example, a value of 7 contributes
            // 7, and an unset value contributes 0.
            result = 31 * result + (this.arguments.containsKey("sshKeyEncryptedWith") ? (int) (this.getSshKeyEncryptedWith() ^ this.getSshKeyEncryptedWith() >>> 32) : 0);
            // Adding the action id last keeps the hash consistent with equals, which also compares
            // action ids.
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads the map, not the getter, so a long that was never set shows as null.
            return "ActionEditSshKeyFragmentToSshKeyHostSelector(actionId=" + this.getActionId() + "){sshKeyModel=" + this.getSshKeyModel() + ", sshKeyEncryptedWith=" + this.arguments.get("sshKeyEncryptedWith") + "}";
        }
    }
}
