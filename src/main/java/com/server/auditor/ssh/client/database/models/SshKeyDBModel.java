/*
 * Maps an ssh_key row to and from Cursor and ContentValues, column for column, with every key
 * field a nullable string. The short constructor leaves the key type, biometric alias and creation
 * stamp null, and the long one sets them too. The Cursor constructor reads all seven columns
 * through getStringOrNull. toContentValues writes the same seven plus is_shared on top of the
 * superclass sync columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of ssh_key: a key pair with its passphrase. A key kept in the Android keystore has no
 * private key here and names its keystore entry in biometric_alias.
 */
public class SshKeyDBModel extends SyncableModel {

    public static final Creator<SshKeyDBModel> CREATOR = creator(SshKeyDBModel::new, SshKeyDBModel[]::new);

    private String label;
    private String passphrase;
    private String privateKey;
    private String publicKey;
    private String keyType;
    private String biometricAlias;
    /**
     * Kept as a string and written back unparsed.
     */
    private String createdAt;

    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey, String keyType, String biometricAlias, String createdAt) {
        this(label, passphrase, privateKey, publicKey);
        this.keyType = keyType;
        this.biometricAlias = biometricAlias;
        this.createdAt = createdAt;
    }

    public SshKeyDBModel(Cursor cursor) {
        super(cursor);
        label = getStringOrNull(cursor, "label");
        passphrase = getStringOrNull(cursor, "passphrase");
        privateKey = getStringOrNull(cursor, "private_key");
        publicKey = getStringOrNull(cursor, "public_key");
        keyType = getStringOrNull(cursor, "key_type");
        biometricAlias = getStringOrNull(cursor, "biometric_alias");
        // Through getStringOrNull, any of these columns may come back null, including created_at
        // on rows saved without it.
        createdAt = getStringOrNull(cursor, "created_at");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("label", label);
        values.put("passphrase", passphrase);
        // A null private key is put as NULL rather than left out, so an update clears the stored
        // column.
        values.put("private_key", privateKey);
        values.put("public_key", publicKey);
        values.put("key_type", keyType);
        values.put("biometric_alias", biometricAlias);
        values.put("created_at", createdAt);
        // isShared is inherited from SyncableModel; each field set here is written on every save.
        values.put("is_shared", isShared);
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The key's label: how the identity editor names an attached key. */
    @Override
    public String toString() {
        return label;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getBiometricAlias() {
        return biometricAlias;
    }

    public void setBiometricAlias(String biometricAlias) {
        this.biometricAlias = biometricAlias;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
