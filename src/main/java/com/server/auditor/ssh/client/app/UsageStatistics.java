package com.server.auditor.ssh.client.app;

import app.di.KeyValueRepository;

/**
 * Counts of the app's use kept in the settings, such as the commands last added to the completion
 * history.
 */
public final class UsageStatistics {

    private static final String COMPLETION_COUNT = "statistics_completion_count";

    private final KeyValueRepository repository;

    UsageStatistics(KeyValueRepository repository) {
        this.repository = repository;
    }

    public void setCompletionCount(int count) {
        repository.edit().putInt(COMPLETION_COUNT, count).apply();
    }
}
