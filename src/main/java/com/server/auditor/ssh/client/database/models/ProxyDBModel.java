/*
 * Maps a proxy row to and from Cursor and ContentValues. The three field constructors differ only
 * in whether they add the login identity and the sync fields (server id, status, update stamp).
 * identityId stays nullable, so a proxy without a login stores NULL there.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of proxy: an HTTP/SOCKS proxy (type is a proxy.ProxyType name) that an ssh config goes
 * through, with an optional identity to log in to it.
 */
public class ProxyDBModel extends SyncableModel {

    public static final Creator<ProxyDBModel> CREATOR = creator(ProxyDBModel::new, ProxyDBModel[]::new);

    private String type;
    private String host;
    private int port;
    private Long identityId;

    public ProxyDBModel(String type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }

    public ProxyDBModel(String type, String host, int port, Long identityId) {
        this(type, host, port);
        this.identityId = identityId;
    }

    public ProxyDBModel(String type, String host, int port, Long identityId, long idOnServer, int status, String updatedAt) {
        super(idOnServer, updatedAt, status);
        this.type = type;
        this.host = host;
        this.port = port;
        this.identityId = identityId;
    }

    public ProxyDBModel(Cursor cursor) {
        super(cursor);
        type = getStringOrNull(cursor, "type");
        host = getStringOrNull(cursor, "host");
        Long portValue = getLongOrNull(cursor, "port");
        // A NULL port reads as 0. A stored value is narrowed with intValue, so a value above
        // Integer.MAX_VALUE would wrap.
        port = portValue == null ? 0 : portValue.intValue();
        identityId = getLongOrNull(cursor, "identity_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("type", type);
        values.put("host", host);
        // The port is a primitive, so a proxy with port 0 writes 0, not NULL, and reads back the
        // same.
        values.put("port", port);
        values.put("identity_id", identityId);
        values.put("is_shared", isShared);
        return values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
