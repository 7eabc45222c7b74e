package com.server.auditor.ssh.client.interactors

import logging.ErrorLogger
import kotlinx.coroutines.coroutineScope
import sync3.SubscriptionUpgradeFetcher

/**
 * Maps each subscription upgrade result onto the four Status values callers handle, without
 * exposing repository result types.
 */
class ConnectionStatusInteractor constructor(private val repository: SubscriptionUpgradeFetcher) {

    sealed class Status {
        data object Success : Status()

        data object NetworkError : Status()
        data object Restricted : Status()

        data object Failed : Status()
    }

    suspend fun fetchStatus(): Status {
        return coroutineScope {
            when (val result = repository.requestUpgrade()) {
                SubscriptionUpgradeFetcher.UpgradeResult.Success -> Status.Success
                SubscriptionUpgradeFetcher.UpgradeResult.NetworkError -> Status.NetworkError
                SubscriptionUpgradeFetcher.UpgradeResult.RestrictedError -> Status.Restricted
                is SubscriptionUpgradeFetcher.UpgradeResult.Error -> {
                    // Only Error carries an exception, so it alone is logged before falling
                    // back to Failed.
                    ErrorLogger.d(result.exception)
                    Status.Failed
                }
                // UnknownError is treated like an error for callers, but nothing is logged
                // because no exception exists.
                SubscriptionUpgradeFetcher.UpgradeResult.UnknownError -> Status.Failed
            }
        }
    }
}
