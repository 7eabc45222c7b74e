package com.server.auditor.ssh.client.app;

import app.di.KeyValueRepository;

/**
 * The status of the vault sync as last reported (for example "offline"), kept in the settings.
 */
public final class SyncStatus {

    private static final String KEY = "sync_status";

    private final KeyValueRepository repository;

    SyncStatus(KeyValueRepository repository) {
        this.repository = repository;
    }

    public void setStatus(String status) {
        repository.edit().putString(KEY, status).apply();
    }
}
