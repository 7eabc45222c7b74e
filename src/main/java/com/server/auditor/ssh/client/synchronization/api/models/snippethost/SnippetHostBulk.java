/*
 * Sync bulk record linking a snippet to a host. Both references are untyped Objects that Gson
 * writes under "snippet" and "host", while the rest of the record's identity lives in
 * CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public class SnippetHostBulk extends CommonBulkShareable {
    public static final int $stable = 8;

    @SerializedName("host")
    private Object hostId;
    @SerializedName("snippet")
    private Object snippetId;

    /**
     * Takes snippetId before hostId, so callers that swap the two arguments swap the JSON keys.
     */
    public SnippetHostBulk(Object snippetId, Object hostId, Long id, long localId, String updatedAt, Long remoteId) {
        super(id, localId, updatedAt, remoteId);
        this.snippetId = snippetId;
        this.hostId = hostId;
    }

    public final Object getHostId() {
        return this.hostId;
    }

    public final Object getSnippetId() {
        return this.snippetId;
    }

    public final void setHostId(Object hostId) {
        this.hostId = hostId;
    }

    public final void setSnippetId(Object snippetId) {
        this.snippetId = snippetId;
    }
}
