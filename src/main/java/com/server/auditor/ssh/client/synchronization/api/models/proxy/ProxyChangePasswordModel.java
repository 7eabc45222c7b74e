/*
 * Holds one proxy as a password change sends it: its type, host and port, the server id, a set
 * name fixed for every instance, and the sharing state. The constructor sets all but the set name.
 * getShared and getEncryptedWith return what the constructor was given until
 * resetSharingBeforeSync sets them to false and null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * A proxy of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class ProxyChangePasswordModel implements Shareable {

    @Expose
    @SerializedName("type")
    public String type;
    /**
     * The Java name is host and the JSON key is "hostname".
     */
    @EncryptedField
    @Expose
    @SerializedName("hostname")
    public String host;
    @Expose
    @SerializedName("port")
    public int port;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "proxy_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    public ProxyChangePasswordModel(String type, String host, int port, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.idOnServer = idOnServer;
        this.isShared = isShared;
        this.encryptedWith = encryptedWith;
    }

    @Override
    public Boolean getShared() {
        return this.isShared;
    }

    @Override
    public Long getEncryptedWith() {
        return this.encryptedWith;
    }

    @Override
    public void resetSharingBeforeSync() {
        this.isShared = false;
        this.encryptedWith = null;
    }
}
