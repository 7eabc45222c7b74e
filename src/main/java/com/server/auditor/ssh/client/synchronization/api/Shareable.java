/*
 * Exposes an entity's sharing flag and encryption key id, and a reset run before sync.
 */
package com.server.auditor.ssh.client.synchronization.api;

public interface Shareable {

    Boolean getShared();

    Long getEncryptedWith();

    void resetSharingBeforeSync();

}
