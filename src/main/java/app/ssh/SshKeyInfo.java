/*
 * Snapshot of a stored SSH key for display, copied from an SshKeyDBModel at construction. The
 * selection flag is the only state that changes afterwards.
 */
package app.ssh;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

public class SshKeyInfo {

    private int idInDatabase;
    private String label;
    private String keyType;
    /**
     * Starts false; setSelected is the only setter in the class.
     */
    private boolean selected;
    private boolean shared;
    private final String biometricAlias;
    private Long encryptedWith = null;

    public SshKeyInfo(SshKeyDBModel sshKeyDbModel) {
        // The model's id is cast to int.
        this.idInDatabase = (int) sshKeyDbModel.getIdInDatabase();
        this.label = sshKeyDbModel.getLabel();
        this.keyType = sshKeyDbModel.getKeyType();
        // TextUtils.isEmpty covers both null and "", so getKeyType never returns an empty value.
        if (TextUtils.isEmpty(keyType)) {
            this.keyType = "Unknown";
        }
        this.shared = sshKeyDbModel.isShared();
        this.biometricAlias = sshKeyDbModel.getBiometricAlias();
        this.encryptedWith = sshKeyDbModel.getEncryptedWith();
    }

    @Nullable
    public String getBiometricAlias() {
        return biometricAlias;
    }

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public boolean isShared() {
        return shared;
    }

    public int getIdInDatabase() {
        return idInDatabase;
    }

    public String getLabel() {
        return label;
    }

    public String getKeyType() {
        return keyType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
