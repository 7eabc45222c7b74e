package com.server.auditor.ssh.client.synchronization.api.models;

/**
 * A synced model as the server sends it, named by its server id when its fields can't be
 * decrypted.
 */
public interface CryptoErrorInterface {

    int getId();
}
