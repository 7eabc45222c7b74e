/*
 * Maps a certificate row to and from Cursor and ContentValues. key_id is a primitive long, so a
 * NULL column reads as 0 and is written back as 0.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of certificate: an SSH certificate (its text in material) for the key key_id.
 */
public class SshCertificateDBModel extends SyncableModel {

    public static final Creator<SshCertificateDBModel> CREATOR = creator(SshCertificateDBModel::new, SshCertificateDBModel[]::new);

    private String material;
    private long keyId;

    public SshCertificateDBModel(String material, long keyId, boolean shared) {
        this.material = material;
        this.keyId = keyId;
        // The creation constructor sets the inherited isShared itself; toContentValues writes it
        // to is_shared.
        this.isShared = shared;
    }

    public SshCertificateDBModel(Cursor cursor) {
        super(cursor);
        material = getStringOrNull(cursor, "material");
        Long key = getLongOrNull(cursor, "key_id");
        // A NULL key_id reads as 0 rather than unboxing null into the long.
        keyId = key == null ? 0 : key;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("material", material);
        values.put("key_id", keyId);
        values.put("is_shared", isShared);
        return values;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }
}
