/*
 * Adds the proxy's type, host name and port to ProxyBulk's identity and shared ids. The
 * constructor keeps its first three arguments here and passes the last five up to ProxyBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;

import crypto.EncryptedField;

/**
 * Proxy payload with its host name encrypted.
 */
public final class ProxyBulkV3 extends ProxyBulk {

    @SerializedName("type")
    private String type;

    @EncryptedField
    @SerializedName("hostname")
    public String hostname;

    /**
     * This is a primitive int, so Gson always writes it, 0 included.
     */
    @SerializedName("port")
    private int port;

    public ProxyBulkV3(String type, String hostname, int port, Object identityId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(identityId, localId, id, updatedAt, encryptedWith);
        this.type = type;
        this.hostname = hostname;
        this.port = port;
    }
}
