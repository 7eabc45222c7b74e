package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.AdapterInterface;

import java.util.ArrayList;
import java.util.List;

import app.view.common.ContentValuesSerializable;

/**
 * Collects the rows of one table that wait for upload (status 1) as the bulk items the sync
 * sends, each made by the given creator.
 */
public class BulkApiAdapter<B, M extends ContentValuesSerializable> {

    /** Makes the bulk item that is sent for a row. */
    public interface BulkItemCreator<B, M> {
        B createItem(M item);
    }

    protected final AdapterInterface<M> mAdapter;
    protected final BulkItemCreator<B, M> bulkCreator;

    public BulkApiAdapter(AdapterInterface<M> adapter, BulkItemCreator<B, M> bulkItemCreator) {
        mAdapter = adapter;
        bulkCreator = bulkItemCreator;
    }

    public List<B> getUpdateModels() {
        List<M> items = mAdapter.getItemList("status = 1");
        List<B> bulkItems = new ArrayList<>(items.size());
        for (M item : items) {
            bulkItems.add(bulkCreator.createItem(item));
        }
        return bulkItems;
    }
}
