package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.EncryptedField;

/**
 * A host of the vault as a change of the account's password sends it (ChangePasswordConverters):
 * its server id, its set and the fields the app encrypts, encrypted again.
 */
public class HostChangePasswordModel implements Shareable {

    @EncryptedField
    @Expose
    @SerializedName("address")
    public String address;
    @EncryptedField
    @Expose
    @SerializedName("label")
    public String title;
    @Expose
    @SerializedName("os_name")
    public String osName;
    @Expose
    @SerializedName("interaction_date")
    public String interactionDate;
    @Expose
    @SerializedName("backspace")
    public boolean backspaceType;
    /** The local id of the item's ssh config: the config itself goes along in mSshConfig. */
    public transient Long sshConfigId;

    @Expose
    @SerializedName("id")
    public long idOnServer;

    @Expose
    @SerializedName("set_name")
    private final String mSetName = "host_set";

    @Expose
    @SerializedName("is_shared")
    private Boolean isShared;

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    /** The item's ssh config sent with it, its marked fields encrypted. */
    @Expose
    @SerializedName("ssh_config")
    public SshConfig mSshConfig;

    public HostChangePasswordModel(String address, String title, String osName, long idOnServer, String interactionDate, boolean backspaceType, Long sshConfigId, Boolean isShared, Long encryptedWith) {
        this.address = address;
        this.title = title;
        this.osName = osName;
        this.idOnServer = idOnServer;
        this.interactionDate = interactionDate;
        this.backspaceType = backspaceType;
        this.sshConfigId = sshConfigId;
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

    /** The ssh config of a host, as the change sends it. */
    public static class SshConfig {
        @Expose
        @SerializedName("mosh_server_command")
        public String moshServerCommand;
        @EncryptedField
        @Expose
        @SerializedName("env_variables")
        public String environmentVariables;

        public SshConfig(String moshServerCommand, String environmentVariables) {
            this.moshServerCommand = moshServerCommand;
            this.environmentVariables = environmentVariables;
        }
    }
}
