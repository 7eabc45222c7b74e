package com.server.auditor.ssh.client.synchronization.api.models.history;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.retrofit.PagingMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the account's connection history, newest first, with where the next page starts.
 */
public class HistoryPageResponse {

    @SerializedName("meta")
    private PagingMeta pageModel;

    @SerializedName("objects")
    private List<HistoryRemote> objects = new ArrayList<>();

    public PagingMeta getPageModel() {
        return pageModel;
    }

    public List<HistoryRemote> getObjects() {
        return objects;
    }
}
