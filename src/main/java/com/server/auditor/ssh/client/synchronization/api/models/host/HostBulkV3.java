/*
 * Adds a host's label, address, OS name, interaction date and backspace setting to the fields
 * HostBulk carries, so one object serializes a host with every field at top level.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host;

import com.google.gson.annotations.SerializedName;

import crypto.EncryptedField;

/**
 * Host payload with its label and address encrypted field by field.
 */
public final class HostBulkV3 extends HostBulk {

    @EncryptedField
    @SerializedName("label")
    public String label;

    @EncryptedField
    @SerializedName("address")
    public String address;

    @SerializedName("os_name")
    private String osName;

    @SerializedName("interaction_date")
    private String interactionDate;

    @SerializedName("backspace")
    private String backspace;

    /**
     * Takes the V3 fields first, then HostBulk's arguments in HostBulk's own order.
     */
    public HostBulkV3(String label, String address, String osName, String interactionDate, String backspace, Object sshConfig, Object telnetConfig, Object group, Long localId, long id, String updatedAt, Long encryptedWith, String credentialsMode) {
        super(sshConfig, telnetConfig, group, localId, id, updatedAt, encryptedWith, credentialsMode);
        this.label = label;
        this.address = address;
        this.osName = osName;
        this.interactionDate = interactionDate;
        this.backspace = backspace;
    }
}
