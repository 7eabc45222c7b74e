/*
 * Presenter for the devices screen: it keeps the device list and a screen state in LiveData, which
 * the view observes through the distinctUntilChanged getters. onFirstViewAttach calls loadDevices,
 * which sets Loading and asks the interactor to fetch. The interactor answers through
 * onActiveDevicesLoaded, which sets Loaded and builds the list. Sync failures and refresh requests
 * replace the list with the local device alone and set Ready. Logout callbacks either drop a
 * device row by id or show it as Syncing for a while and then Idle.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.server.auditor.ssh.client.contracts.TrialOfferView
import com.server.auditor.ssh.client.interactors.BackUpAndSyncInteractor
import com.server.auditor.ssh.client.models.DeviceModel
import com.server.auditor.ssh.client.models.DeviceStatus
import com.server.auditor.ssh.client.models.DevicesScreenState
import com.server.auditor.ssh.client.models.ScreenState
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDeviceResponse
import com.server.auditor.ssh.client.synchronization.api.models.UserDeviceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logout.LogoutSpecificDeviceInteractor
import logoutapi.LogoutSpecificDeviceRepository
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.ActiveDevicesFetcher
import app.ui.DateTimeHelper

class BackUpAndSyncDevicesScreenPresenter :
    MvpPresenter<TrialOfferView>(), LogoutSpecificDeviceInteractor.LogoutDeviceCallback, BackUpAndSyncInteractor.BackUpAndSyncInteractorListener {

    private val analyticsDataSource = Analytics.getInstance()
    /**
     * Passing this as the listener makes the interactor's results arrive in onActiveDevicesLoaded
     * and onSyncFailed.
     */
    private val backUpAndSyncInteractor = BackUpAndSyncInteractor(ActiveDevicesFetcher(), this)
    private val logoutSpecificDeviceInteractor =
        LogoutSpecificDeviceInteractor(LogoutSpecificDeviceRepository(), this)
    private val mobileDeviceHelper = MobileDeviceHelper()
    /**
     * The local device row has id -1 and cannot be logged out. It is matched against server
     * entries by token, not by id.
     */
    private val currentMobileDevice = DeviceModel(
        id = -1,
        deviceType = UserDeviceType.GOOGLE,
        lastActivity = null,
        isAbleToLogOut = false,
        name = mobileDeviceHelper.name,
        subName = mobileDeviceHelper.subName,
        token = mobileDeviceHelper.token,
        pushToken = null,
        osVersion = mobileDeviceHelper.osVersion,
        appVersion = mobileDeviceHelper.appVersion,
        isCurrentDevice = true,
    )
    /**
     * Starts as an empty list, so the status helpers have a list to map before the first load.
     */
    private val deviceListLiveData = MutableLiveData<List<DeviceModel>>(emptyList())
    /**
     * Holds null until loadDevices sets Loading.
     */
    private val screenStateLiveData = MutableLiveData<ScreenState?>()
    var screenState = DevicesScreenState()
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsDataSource.reportDevicesScreenShown()
        viewState.initView()
        viewState.showProgress()
        // The progress view is shown first; it stays until the interactor calls back.
        loadDevices()
    }

    override fun onRefresh() {
        presenterScope.launch {
            publishCurrentDevice()
        }
    }

    /**
     * Both onLoading and onCancelled drop the row with this id from the list.
     */
    override fun onLoading(id: Int) {
        presenterScope.launch {
            removeDeviceById(id)
        }
    }

    override fun onCancelled(id: Int) {
        presenterScope.launch {
            removeDeviceById(id)
        }
    }

    /**
     * Idle, done, progress and message callbacks all briefly mark the row as Syncing and then as
     * Idle.
     */
    override fun onIdle(id: Int) {
        presenterScope.launch {
            applyDelayedStatus(id)
        }
    }

    override fun onDone(id: Int) {
        presenterScope.launch {
            applyDelayedStatus(id)
        }
    }

    override fun onProgress(id: Int, progress: Int) {
        presenterScope.launch {
            applyDelayedStatus(id)
        }
    }

    override fun onMessage(id: Int, s: String) {
        presenterScope.launch {
            applyDelayedStatus(id)
        }
    }

    override fun onDevicesRefreshRequested(id: Int) {
        presenterScope.launch {
            publishCurrentDevice()
        }
    }

    override fun onActiveDevicesLoaded(userActiveDevices: MutableList<UserActiveDeviceResponse>) {
        presenterScope.launch {
            // Loaded is set before the list is built, so observers can see the new state while the
            // old list is still shown.
            screenStateLiveData.value = ScreenState.Loaded

            // The current device always goes first, the others follow by latest activity
            val result = mutableListOf<DeviceModel>()
            result.add(currentMobileDevice)

            val devicesList = userActiveDevices.mapNotNull { activeDevice ->
                if (activeDevice.token == currentMobileDevice.token) {
                    return@mapNotNull null
                }

                DeviceModel(
                    id = activeDevice.id,
                    deviceType = activeDevice.deviceType,
                    lastActivity = DateTimeHelper.parseIsoDateUtc(activeDevice.latestActivity ?: ""),
                    isAbleToLogOut = activeDevice.isAbleToLogOut,
                    name = activeDevice.name,
                    subName = activeDevice.subName,
                    token = activeDevice.token,
                    pushToken = activeDevice.pushToken,
                    osVersion = activeDevice.osVersion,
                    appVersion = activeDevice.appVersion,
                )
            }
            // Newest activity comes first. With the standard library's compareValues, null dates
            // sort as smallest, so they end up last.
            val devices = devicesList.sortedByDescending { it.lastActivity }
            result.addAll(devices)
            deviceListLiveData.value = result
        }
    }

    override fun onSyncFailed(message: String) {
        presenterScope.launch {
            publishCurrentDevice()
        }
    }

    override fun refreshDeviceList() {
        presenterScope.launch {
            publishCurrentDevice()
        }
    }

    fun showProgress() {
        presenterScope.launch {
            viewState.showTrialOffer()
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.showSuccess()
        }
    }

    fun removeDevice(deviceModel: DeviceModel) {
        presenterScope.launch {
            // The row shows Removing while the logout runs; later callbacks from the logout
            // interactor remove the row or reset its status.
            updateDeviceStatus(deviceModel.id, DeviceStatus.Removing)
            logoutSpecificDeviceInteractor.processLogout(deviceModel.id)
        }
    }

    fun loadDevices() {
        presenterScope.launch {
            screenStateLiveData.value = ScreenState.Loading
            backUpAndSyncInteractor.fetchActiveDevices()
        }
    }

    private fun publishCurrentDevice() {
        // Replaces the whole list, so server devices loaded earlier disappear from the screen.
        deviceListLiveData.value = listOf(currentMobileDevice)
        screenStateLiveData.value = ScreenState.Ready
    }

    /**
     * Each call runs in its own coroutine. If calls for one id overlap, the first delay to end
     * sets Idle while a later call is still waiting.
     */
    private suspend fun applyDelayedStatus(id: Int) {
        updateDeviceStatus(id, DeviceStatus.Syncing)
        delay(1500)
        updateDeviceStatus(id, DeviceStatus.Idle)
    }

    private fun removeDeviceById(id: Int) {
        val currentList = deviceListLiveData.value ?: return
        val newList = currentList.filter { it.id != id }
        deviceListLiveData.value = newList
    }

    private fun updateDeviceStatus(
        id: Int,
        deviceStatus: DeviceStatus,
    ) {
        val currentList = deviceListLiveData.value ?: return

        // An unknown id produces an equal list; DeviceModel has copy, so it is a data class, and
        // distinctUntilChanged suppresses that equal list.
        val newList = currentList.map { device ->
            if (device.id == id) device.copy(status = deviceStatus) else device
        }

        deviceListLiveData.value = newList
    }

    fun getStateLiveData(): LiveData<ScreenState?> {
        // Each call wraps the source in a new LiveData, so a view should observe the result of one
        // call.
        return screenStateLiveData.distinctUntilChanged()
    }

    fun getDeviceListLiveData(): LiveData<List<DeviceModel>> {
        return deviceListLiveData.distinctUntilChanged()
    }

    companion object
}
