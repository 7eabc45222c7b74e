package com.server.auditor.ssh.client.synchronization.api.models.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The connection history entries this device uploads, and the server ids of those it deleted.
 */
public class HistoryBulkRequest {

    @SerializedName("history_set")
    private List<HistoryBaseModel> history;

    @SerializedName("delete_set")
    private List<Long> deleted;

    public HistoryBulkRequest(List<HistoryBaseModel> history, List<Long> deleted) {
        this.history = history;
        this.deleted = deleted;
    }
}
