package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * A group of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class GroupChangePasswordModel implements Shareable {

    @EncryptedField
    @Expose
    @SerializedName("label")
    public String title;
    /** The local id of the item's ssh config: the config itself goes along in mSshConfig. */
    public transient Long sshConfigId;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "group_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    /** The item's ssh config sent with it, its marked fields encrypted. */
    @Expose
    @SerializedName("ssh_config")
    public SshConfig mSshConfig;

    public GroupChangePasswordModel(String title, Boolean isShared, long idOnServer, Long sshConfigId, Long encryptedWith) {
        this.title = title;
        this.isShared = isShared;
        this.idOnServer = idOnServer;
        this.sshConfigId = sshConfigId;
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

    /** The ssh config of a group, as the change sends it. */
    public static class SshConfig {
        @EncryptedField
        @Expose
        @SerializedName("env_variables")
        public String environmentVariables;

        public SshConfig(String environmentVariables) {
            this.environmentVariables = environmentVariables;
        }
    }
}
