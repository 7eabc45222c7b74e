package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDeviceResponse
import sync3.ActiveDevicesFetcher

/**
 * Loads the devices signed in to the account and tells the listener how it went: the devices, a
 * message of the server's, a wait the server asks for (in seconds), no network, or no answer.
 */
class BackUpAndSyncInteractor(
    private val activeDevicesFetcher: ActiveDevicesFetcher,
    private val listener: BackUpAndSyncInteractorListener
) {

    suspend fun fetchActiveDevices() {
        when (val result = activeDevicesFetcher.fetchActiveDevices()) {
            is ActiveDevicesFetcher.FetchResult.Success ->
                listener.onActiveDevicesLoaded(result.userActiveDevices.filterIsInstance<UserActiveDeviceResponse>().toMutableList())
            is ActiveDevicesFetcher.FetchResult.Failed -> listener.onSyncFailed(result.message)
            is ActiveDevicesFetcher.FetchResult.ThrottlingError -> listener.onDevicesRefreshRequested(result.seconds)
            ActiveDevicesFetcher.FetchResult.NetworkError -> listener.refreshDeviceList()
            is ActiveDevicesFetcher.FetchResult.Error, ActiveDevicesFetcher.FetchResult.Unavailable -> listener.onRefresh()
        }
    }

    interface BackUpAndSyncInteractorListener {
        fun onActiveDevicesLoaded(userActiveDevices: MutableList<UserActiveDeviceResponse>)
        fun onSyncFailed(message: String)
        fun onDevicesRefreshRequested(id: Int)
        fun refreshDeviceList()
        fun onRefresh()
    }
}
