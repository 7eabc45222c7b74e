/*
 * Holds one snippet as a password change sends it: title, script and auto-close flag, the server
 * id, a set name fixed for every instance, and the sharing state. The constructor sets all but the
 * set name, and the Shareable methods read or clear isShared and encryptedWith.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * A snippet of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class SnippetChangePasswordModel implements Shareable {

    /**
     * The JSON keys differ from the Java names: title goes out as "label" and expression as
     * "script".
     */
    @EncryptedField
    @Expose
    @SerializedName("label")
    public String title;
    @EncryptedField
    @Expose
    @SerializedName("script")
    public String expression;
    /**
     * This is a primitive boolean, so it is always written as true or false and never as null.
     */
    @Expose
    @SerializedName("auto_close")
    public boolean closeAfterRun;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "snippet_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    public SnippetChangePasswordModel(String title, String expression, boolean closeAfterRun, long idOnServer, Boolean isShared, Long encryptedWith) {
        this.title = title;
        this.expression = expression;
        this.closeAfterRun = closeAfterRun;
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
