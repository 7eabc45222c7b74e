/*
 * Holds one Telnet config from a bulk sync response: server and local ids, update time, sharing
 * state, port, charset, color scheme, linked identity and a content string. Unlike the other
 * full-data models it has setters for port, charset and color scheme, so those three can be
 * overwritten after Gson builds the object; the rest changes only through resetSharingBeforeSync
 * or direct access to the public fields.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import crypto.DecryptableField;

/**
 * A Telnet config as the server sends it in a bulk response; a new-crypto account's content
 * is read into the same fields.
 */
public class TelnetConfigFullData implements Shareable, CryptoErrorInterface {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    /**
     * An Integer, so a missing port stays null rather than 0.
     */
    @SerializedName("port")
    private Integer port;

    @SerializedName("charset")
    private String charset;

    @SerializedName("color_scheme")
    private String colorScheme;

    /**
     * Null when identity is absent; getIdentityId returns the wrapper, not its id.
     */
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

    public Integer getPort() {
        return port;
    }

    public String getCharset() {
        return charset;
    }

    public String getColorScheme() {
        return colorScheme;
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

    /**
     * Overwrites whatever Gson read, null included.
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }
}
