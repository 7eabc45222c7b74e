package com.server.auditor.ssh.client.synchronization.api.models.history;

import com.google.gson.annotations.SerializedName;

/**
 * One connection history entry as it is uploaded: its local id, when it was made (UTC) and the
 * entry itself, encrypted.
 */
public class HistoryBaseModel {

    @SerializedName("local_id")
    private int localId;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("command")
    private String command;

    public HistoryBaseModel(int localId, String timestamp, String command) {
        this.localId = localId;
        this.timestamp = timestamp;
        this.command = command;
    }

    public int getLocalId() {
        return localId;
    }
}
