/*
 * Receives one proxy from a bulk response; Gson sets the private fields by their keys and the
 * getters return them as they arrived. The identity comes as a WithRecourseId, where ProxyBulk
 * sends an untyped Object. Both the separate fields type, hostname and port and the single content
 * string are declared, and either form may be absent: strings then stay null and port stays 0.
 */
package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A proxy as the server sends it in a bulk response, with its identity as a server id.
 */
public class ProxyFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * This is boxed, so getShared can return null when the key is absent. PackageFullData adds
     * isShared() to turn that null into false, but this class does not.
     */
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @SerializedName("type")
    private String type;

    @EncryptedField
    @SerializedName("hostname")
    private String hostname;

    /**
     * This is a primitive, so a missing "port" reads as 0, not null.
     */
    @SerializedName("port")
    private int port;

    @SerializedName("identity")
    private WithRecourseId identityId;

    @DecryptableField
    @SerializedName("content")
    public String content;

    @Override
    public int getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getType() {
        return type;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    public WithRecourseId getIdentityId() {
        return identityId;
    }

    @Override
    public Boolean getShared() {
        return isShared;
    }

    @Override
    public Long getEncryptedWith() {
        return encryptedWith;
    }

    /** Sent as the user's own again: no longer shared, in no vault's key. */
    @Override
    public void resetSharingBeforeSync() {
        isShared = false;
        encryptedWith = null;
    }
}
