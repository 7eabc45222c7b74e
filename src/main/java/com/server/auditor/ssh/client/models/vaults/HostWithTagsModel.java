/*
 * Host database model that also carries a list of tag strings alongside the title and address
 * passed to its parent.
 */
package com.server.auditor.ssh.client.models.vaults;

import com.server.auditor.ssh.client.database.models.HostDBModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HostWithTagsModel extends HostDBModel {
    public static final int $stable = 8;

    private List<String> tags;

    public HostWithTagsModel(String title, String address) {
        super(title, address);
        // Starts as an empty list rather than null; setTags stores whatever list it is given, null
        // included.
        this.tags = CollectionsKt.emptyList();
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final void setTags(List<String> list) {
        this.tags = list;
    }
}
