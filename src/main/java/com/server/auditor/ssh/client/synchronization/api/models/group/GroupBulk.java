package com.server.auditor.ssh.client.synchronization.api.models.group;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

/**
 * Bulk sync payload for a group: its SSH and Telnet configs and its parent group, each a server
 * id or, for one the server has not seen yet, a resource path holding its local id; its
 * credentials and sharing modes.
 */
public class GroupBulk extends CommonBulkShareable {

    @SerializedName("ssh_config")
    private Object sshConfig;

    @SerializedName("telnet_config")
    private Object telnetConfig;

    @SerializedName("parent_group")
    private Object parentGroup;

    @SerializedName("credentials_mode")
    private String credentialsMode;

    @SerializedName("sharing_mode")
    private String sharingMode;

    public GroupBulk(Long localId, long id, Object sshConfig, Object telnetConfig, Object parentGroup, String updatedAt, String credentialsMode, String sharingMode, Long encryptedWith) {
        super(localId, id, updatedAt, encryptedWith);
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
        this.parentGroup = parentGroup;
        this.credentialsMode = credentialsMode;
        this.sharingMode = sharingMode;
    }
}
