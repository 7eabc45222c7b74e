/*
 * Full port-forwarding rule as exchanged with the server. It holds local and server ids, a host
 * reference, every rule attribute, an optional decryptable content string, the sharing state, and
 * the creation and update times. No constructor takes these values, so they come from outside, for
 * example from Gson. Most fields are read through getters. Type, host, label, content and
 * encryptedWith are public fields, and resetSharingBeforeSync clears the sharing state.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

public class RuleFullData implements Shareable, CryptoErrorInterface {

    /**
     * Boxed Long, so it stays null when the JSON has no "local_id" key.
     */
    @Expose
    @SerializedName("local_id")
    private Long mLocalId;

    /**
     * The server id is held as an int and returned by getId, while RuleChangePasswordModel stores
     * the same "id" key as a long.
     */
    @Expose
    @SerializedName("id")
    private int mId;

    @Expose
    @SerializedName("host")
    private WithRecourseId mHostId;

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

    @DecryptableField
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @Expose
    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @Expose
    @SerializedName("updated_at")
    private String mUpdatedAt;

    @Expose
    @SerializedName("created_at")
    private String mCreatedAt;

    public String getBoundAddress() {
        return mBoundAddress;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public Boolean getShared() {
        return isShared;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getHost() {
        return mHost;
    }

    public WithRecourseId getHostId() {
        return mHostId;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public Long getLocalId() {
        return mLocalId;
    }

    public Integer getLocalPort() {
        return mLocalPort;
    }

    public Integer getRemotePort() {
        return mRemotePort;
    }

    public String getType() {
        return mType;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public Long getEncryptedWith() {
        return this.encryptedWith;
    }

    /**
     * Clears the sharing flag and the key id together, the same way RuleChangePasswordModel does.
     */
    @Override
    public void resetSharingBeforeSync() {
        this.isShared = false;
        this.encryptedWith = null;
    }
}
