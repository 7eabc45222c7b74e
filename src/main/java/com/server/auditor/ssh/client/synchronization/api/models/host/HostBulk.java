package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for a host: its SSH and Telnet configs and its group, each a server id or a
 * resource path holding a local id; its credentials mode.
 */
public class HostBulk extends CommonBulkShareable {

    @SerializedName("ssh_config")
    private Object sshConfig;

    @SerializedName("telnet_config")
    private Object telnetConfig;

    @SerializedName("group")
    private Object group;

    @SerializedName("credentials_mode")
    private String credentialsMode;

    public HostBulk(Object sshConfig, Object telnetConfig, Object group, Long localId, long id, String updatedAt, Long encryptedWith, String credentialsMode) {
        super(localId, id, updatedAt, encryptedWith);
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.group = group;
        this.credentialsMode = credentialsMode;
    }
}
