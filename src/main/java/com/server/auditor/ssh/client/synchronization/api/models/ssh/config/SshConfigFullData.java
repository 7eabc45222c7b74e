package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * An SSH config as the server sends it in a bulk response: the settings of
 * {@link SshConfigWithoutForeign} with its server ids, its proxy, startup snippet and identity
 * as server ids.
 */
public class SshConfigFullData extends SshConfigWithoutForeign {

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("id")
    private int id;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @SerializedName("proxycommand")
    private WithRecourseId proxyId;

    @SerializedName("startup_snippet")
    private WithRecourseId startupSnippetId;

    @SerializedName("identity")
    private WithRecourseId identityId;

    public Long getLocalId() {
        return localId;
    }

    public int getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public WithRecourseId getProxyId() {
        return proxyId;
    }

    public WithRecourseId getStartupSnippetId() {
        return startupSnippetId;
    }

    public WithRecourseId getIdentityId() {
        return identityId;
    }

    @Override
    public void resetSharingBeforeSync() {
        setShared(false);
        encryptedWith = null;
    }
}
