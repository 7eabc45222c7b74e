package com.server.auditor.ssh.client.database.adapters;

import java.util.List;

import app.view.common.ContentValuesSerializable;

/**
 * Reads the rows of one table.
 */
public interface AdapterInterface<T extends ContentValuesSerializable> {

    /** The rows matching the selection (an SQL WHERE clause without the keyword; null for all). */
    List<T> getItemList(String selection);

    /**
     * The rows matching the selection, for a bulk upload that names their linked rows: the rows
     * hold the local ids of their links, which the bulk items resolve.
     */
    default List<T> getItemListWithExternalReferences(String selection) {
        return getItemList(selection);
    }
}
