package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of known_hosts: a host ("host" or "host:port") and the public key it presented when the
 * user accepted it.
 */
public class KnownHostsDBModel extends SyncableModel {

    public static final Creator<KnownHostsDBModel> CREATOR = creator(KnownHostsDBModel::new, KnownHostsDBModel[]::new);

    private String hostname;
    private String publicKey;

    public KnownHostsDBModel(String hostname, String publicKey) {
        this.hostname = hostname;
        this.publicKey = publicKey;
    }

    /**
     * A synced known host; the two strings between the key and the server id are not kept by this
     * row (the merge passes them empty).
     */
    public KnownHostsDBModel(String hostname, String publicKey, String unusedA, String unusedB, long idOnServer, int status, String updatedAt) {
        super(idOnServer, updatedAt, status);
        this.hostname = hostname;
        this.publicKey = publicKey;
    }

    public KnownHostsDBModel(Cursor cursor) {
        super(cursor);
        hostname = getStringOrNull(cursor, "hostname");
        publicKey = getStringOrNull(cursor, "public_key");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("hostname", hostname);
        values.put("public_key", publicKey);
        values.put("is_shared", isShared);
        return values;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
