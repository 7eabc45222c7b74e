/*
 * Maps an identity row to and from Cursor and ContentValues, and builds the Identity model from
 * it. The row stores only key ids. convertToIdentity resolves them to an SshKeyDBModel through the
 * SshKeyDBAdapter taken from ServiceLocator, so it needs that locator ready and queries the key
 * table on each call. The server-data constructor also sets the inherited encryptedWith, which
 * reaches the Identity unchanged.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.models.Identity;

import app.di.ServiceLocator;

/**
 * Row of identity: a username with a password and/or an SSH key (ssh_key_id), or a biometric key
 * (biometric_key_id). Hidden identities (is_visible false) are the ones a host or proxy owns
 * alone; visible ones are listed in the keychain.
 */
public class IdentityDBModel extends SyncableModel {

    public static final Creator<IdentityDBModel> CREATOR = creator(IdentityDBModel::new, IdentityDBModel[]::new);

    private String title;
    private String username;
    private String password;
    private boolean visible;
    private Long sshKeyId;
    private Long biometricKeyId;

    /**
     * Leaves every field null or false; callers fill it through the setters.
     */
    public IdentityDBModel() {
    }

    public IdentityDBModel(String username, String password, String title, boolean visible) {
        this.username = username;
        this.password = password;
        this.title = title;
        this.visible = visible;
    }

    public IdentityDBModel(String username, String password, String title, Long sshKeyId, Long biometricKeyId, boolean visible) {
        this(username, password, title, visible);
        this.sshKeyId = sshKeyId;
        this.biometricKeyId = biometricKeyId;
    }

    /**
     * Builds a row from server data with the sync fields (server id, update stamp, status) and the
     * inherited encryptedWith. It takes no key ids, so sshKeyId and biometricKeyId stay null.
     */
    public IdentityDBModel(String username, String password, String title, long idOnServer, int status, String updatedAt, boolean visible, Long encryptedWith) {
        super(idOnServer, updatedAt, status);
        this.username = username;
        this.password = password;
        this.title = title;
        this.visible = visible;
        this.encryptedWith = encryptedWith;
    }

    public IdentityDBModel(Cursor cursor) {
        super(cursor);
        title = getStringOrNull(cursor, "title");
        username = getStringOrNull(cursor, "username");
        password = getStringOrNull(cursor, "password");
        Long isVisible = getLongOrNull(cursor, "is_visible");
        // A NULL or 0 is_visible reads as hidden.
        visible = isVisible != null && isVisible != 0;
        sshKeyId = getLongOrNull(cursor, "ssh_key_id");
        biometricKeyId = getLongOrNull(cursor, "biometric_key_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("username", username);
        values.put("password", password);
        values.put("is_visible", visible);
        values.put("ssh_key_id", sshKeyId);
        values.put("biometric_key_id", biometricKeyId);
        values.put("is_shared", isShared);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Long getSshKeyId() {
        return sshKeyId;
    }

    public void setSshKeyId(Long sshKeyId) {
        this.sshKeyId = sshKeyId;
    }

    public Long getBiometricKeyId() {
        return biometricKeyId;
    }

    public void setBiometricKeyId(Long biometricKeyId) {
        this.biometricKeyId = biometricKeyId;
    }

    /**
     * The identity these columns describe, with its SSH key: the key bound through biometricKeyId
     * if there is one, else the key of sshKeyId (as HostLoader picks it).
     */
    public Identity convertToIdentity() {
        SshKeyDBAdapter keys = ServiceLocator.getInstance().getSshKeyDbAdapter();
        SshKeyDBModel sshKey = biometricKeyId != null ? keys.getItemByLocalId(biometricKeyId) : null;
        // A biometric id whose key row is not found falls back to sshKeyId. With neither id set,
        // or neither row found, sshKey stays null.
        if (sshKey == null && sshKeyId != null) {
            sshKey = keys.getItemByLocalId(sshKeyId);
        }
        // getIdInDatabase and getEncryptedWith come from the superclass and give the Identity this
        // row's local id and encryption marker.
        return new Identity(username, password, sshKey, visible, title, getIdInDatabase(), getEncryptedWith());
    }
}
