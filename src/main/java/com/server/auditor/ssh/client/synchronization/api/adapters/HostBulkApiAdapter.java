/*
 * Builds bulk update payloads for locally edited hosts: it loads host rows with status 1 and a
 * NULL local_config_id, together with their external references, and turns each one into a
 * HostBulk through the supplied creator.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.AdapterInterface;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;

import java.util.ArrayList;
import java.util.List;

public class HostBulkApiAdapter extends BulkApiAdapter<HostBulk, HostDBModel> {

        public HostBulkApiAdapter(AdapterInterface<HostDBModel> adapter,
                                      BulkApiAdapter.BulkItemCreator<HostBulk, HostDBModel> bulkItemCreator) {
            super(adapter, bulkItemCreator);
        }

        @Override
        public List<HostBulk> getUpdateModels() {
            // The filter renders as "status = 1 AND local_config_id is NULL", where 1 is the
            // status the API adapters set on add and edit.
            String where = String.format("%s = %s AND %s is NULL",
                    "status",
                    1,
                    "local_config_id");

            List<HostDBModel> hostsToUpdate = mAdapter.getItemListWithExternalReferences(where);

            List<HostBulk> hostBulkList = new ArrayList<>(hostsToUpdate.size());

            for (HostDBModel host: hostsToUpdate) {
                hostBulkList.add(bulkCreator.createItem(host));
            }
            return hostBulkList;
     }

}
