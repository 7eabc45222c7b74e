/*
 * Base telnet settings sync record that adds no fields and forwards the shared bookkeeping values
 * to CommonBulkShareable; the V3 and V5 records extend it.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

public class TelnetConfigBulk extends CommonBulkShareable {
    public static final int $stable = 0;

    public TelnetConfigBulk(Long id, long version, String lastModify, Long sharedId) {
        super(id, version, lastModify, sharedId);
    }
}
