package com.server.auditor.ssh.client.synchronization.api.models.history;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * One connection history entry as the server keeps it: the entry itself encrypted (a
 * {@link HistoryApiModel} as JSON), when it was made, and the device that made it.
 */
public class HistoryRemote {

    @SerializedName("id")
    private long id;

    @SerializedName("command")
    private String command;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("device")
    private WithRecourseId device;

    public long getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public WithRecourseId getDevice() {
        return device;
    }
}
