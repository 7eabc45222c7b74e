/*
 * Holds one tag from a bulk sync response as Gson fills it: server and local ids, update time,
 * sharing state, and both a label and a content string. Gson fills only the keys the JSON holds,
 * so a response with content and no label leaves label null, and the reverse.
 */
package com.server.auditor.ssh.client.synchronization.api.models.tag;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A tag as the server sends it in a bulk response.
 */
public class TagFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Null when is_shared is absent; getShared passes that null on.
     */
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @EncryptedField
    @SerializedName("label")
    public String label;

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

    /**
     * Returns the label as stored on this object, null when the response had none.
     */
    public String getLabel() {
        return label;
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
