/*
 * Port-forwarding rule payload that pairs the server id with every rule attribute, a fixed set
 * name and the sharing state. It implements Shareable so that sync code can read and reset the
 * sharing fields. The hostname is marked @EncryptedField and the label is marked decryptable. The
 * label and encryptedWith fields have no @Expose, so a Gson instance built to require @Expose
 * skips them.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

public class RuleChangePasswordModel implements Shareable {

    @Expose
    @SerializedName("id")
    private long mIdOnServer;

    @Expose
    @SerializedName("pf_type")
    public String mType;

    @Expose
    @SerializedName("bound_address")
    private String mBoundAddress;

    @Expose
    @SerializedName("local_port")
    private Integer mLocalPort;

    @Expose
    @SerializedName("remote_port")
    private Integer mRemotePort;

    @EncryptedField
    @Expose
    @SerializedName("hostname")
    public String mHost;

    @DecryptableField(decryptionFallback = DecryptionFallback.UNCHANGED)
    @SerializedName("label")
    public String mLabel;

    /**
     * The constant "pfrule_set" is written under "set_name" on every instance, and no constructor
     * can change it.
     */
    @Expose
    @SerializedName("set_name")
    private final String mSetName = "pfrule_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    /**
     * idOnServer is a primitive long, so it always has a value. The boxed arguments, and the
     * strings, may be null.
     */
    public RuleChangePasswordModel(String label, String type, String boundAddress, String host, Integer localPort,
                                   Integer remotePort, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.mIdOnServer = idOnServer;
        this.mType = type;
        this.mBoundAddress = boundAddress;
        this.mLocalPort = localPort;
        this.mRemotePort = remotePort;
        this.mHost = host;
        this.mLabel = label;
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

    /**
     * Clears the sharing flag and the key id in one call, so the payload goes out unshared and
     * without a key id.
     */
    @Override
    public void resetSharingBeforeSync() {
        this.isShared = false;
        this.encryptedWith = null;
    }
}
