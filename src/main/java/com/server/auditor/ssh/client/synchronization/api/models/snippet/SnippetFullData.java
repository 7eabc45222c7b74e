/*
 * Receives one snippet from a bulk response: Gson fills the fields by key, and getters expose the
 * ids, time stamp, auto-close flag and package. The label, the script and content are public
 * fields with no getters. The package arrives as a WithRecourseId, where SnippetBulk sends an
 * untyped Object. resetSharingBeforeSync sets isShared to false and encryptedWith to null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;
import crypto.EncryptedField;

/**
 * A snippet as the server sends it in a bulk response, with its package as a server id.
 */
public class SnippetFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * This is boxed too, so getShared returns null when "is_shared" is absent.
     */
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @EncryptedField
    @SerializedName("label")
    public String label;

    @EncryptedField
    @SerializedName("script")
    public String script;

    /**
     * This is boxed, so getAutoClose returns null when the key is missing, and callers that unbox
     * it need a null check.
     */
    @SerializedName("auto_close")
    private Boolean autoClose;

    @SerializedName("package")
    private WithRecourseId packageId;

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

    public Boolean getAutoClose() {
        return autoClose;
    }

    public WithRecourseId getPackageId() {
        return packageId;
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
