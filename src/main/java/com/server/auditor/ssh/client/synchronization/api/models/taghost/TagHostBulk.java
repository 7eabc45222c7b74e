/*
 * Gson-mapped sync record that links a tag to a host, sending the two references under the JSON
 * keys "tag" and "host". The id, version, last-modified time and shared id are handled by
 * CommonBulkShareable.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.SerializedName;

public final class TagHostBulk extends CommonBulkShareable {
    public static final int $stable = 8;

    @SerializedName("host")
    private Object hostId;

    @SerializedName("tag")
    private Object tagId;

    /**
     * Takes the tag reference before the host reference. Swapping the arguments pairs each value
     * with the wrong JSON key.
     */
    public TagHostBulk(Object tagId, Object hostId, Long id, long version, String lastModify, Long sharedId) {
        super(id, version, lastModify, sharedId);

        this.tagId = tagId;
        this.hostId = hostId;
    }

    public final Object getHostId() {
        return hostId;
    }

    public final Object getTagId() {
        return tagId;
    }

    public final void setHostId(Object object) {
        this.hostId = object;
    }

    public final void setTagId(Object object) {
        this.tagId = object;
    }
}
