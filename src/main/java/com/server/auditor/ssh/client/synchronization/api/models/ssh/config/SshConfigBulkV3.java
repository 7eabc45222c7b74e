/*
 * Adds an SSH config's settings to SshConfigBulk's proxy, startup snippet and shared ids. The
 * constructor keeps its first seven arguments and passes the other six up. Every setting is a
 * boxed type, so any of them can be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.google.gson.annotations.SerializedName;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

/**
 * SSH config payload with its settings as fields, the environment variables and the mosh server
 * command encrypted.
 */
public final class SshConfigBulkV3 extends SshConfigBulk {

    @SerializedName("use_mosh")
    private Boolean useMosh;

    @SerializedName("agent_forwarding")
    private Boolean agentForwarding;

    /**
     * This is the only field here with both marks. Its DecryptableField names the UNCHANGED
     * fallback, whereas the other fields in these classes that carry DecryptableField set no
     * fallback.
     */
    @EncryptedField
    @DecryptableField(decryptionFallback = DecryptionFallback.UNCHANGED)
    @SerializedName("mosh_server_command")
    public String moshServerCommand;

    /**
     * This field is marked for encryption like moshServerCommand but has no DecryptableField mark.
     */
    @EncryptedField
    @SerializedName("env_variables")
    public String envVariables;

    @SerializedName("port")
    private Integer port;

    @SerializedName("charset")
    private String charset;

    @SerializedName("color_scheme")
    private String colorScheme;

    public SshConfigBulkV3(Boolean useMosh, Boolean agentForwarding, String moshServerCommand, String envVariables, Integer port, String charset, String colorScheme, Object proxyId, Object startupSnippetId, Long localId, long id, String updatedAt, Long encryptedWith) {
        super(proxyId, startupSnippetId, localId, id, updatedAt, encryptedWith);
        this.useMosh = useMosh;
        this.agentForwarding = agentForwarding;
        this.moshServerCommand = moshServerCommand;
        this.envVariables = envVariables;
        this.port = port;
        this.charset = charset;
        this.colorScheme = colorScheme;
    }
}
