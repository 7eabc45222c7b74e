/*
 * Adds a snippet's label, script and auto-close flag to SnippetBulk's package and shared ids,
 * passing the last five constructor arguments to SnippetBulk.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;

import crypto.EncryptedField;

/**
 * Snippet payload with its label and script encrypted field by field.
 */
public final class SnippetBulkV3 extends SnippetBulk {

    @EncryptedField
    @SerializedName("label")
    public String label;

    @EncryptedField
    @SerializedName("script")
    public String script;

    /**
     * This is boxed, so it may be null, unlike the primitive closeAfterRun of
     * SnippetChangePasswordModel.
     */
    @SerializedName("auto_close")
    private Boolean autoClose;

    public SnippetBulkV3(String label, String script, Boolean autoClose, Long localId, long id, String updatedAt, Object packageId, Long encryptedWith) {
        super(localId, id, updatedAt, packageId, encryptedWith);
        this.label = label;
        this.script = script;
        this.autoClose = autoClose;
    }
}
