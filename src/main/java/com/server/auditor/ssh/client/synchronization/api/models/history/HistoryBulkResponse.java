package com.server.auditor.ssh.client.synchronization.api.models.history;

/**
 * The server's answer to a history upload; its status is all the upload reads.
 */
public class HistoryBulkResponse {
}
