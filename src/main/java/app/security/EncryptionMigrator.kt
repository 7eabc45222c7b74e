/*
 * Runs a one-time migration of the encryption schema as a chain of suspend steps, and reports each
 * outcome through the callback instead of returning a value. migrate() checks the stored schema
 * version, then fetches and stores the personal key set, waits for a full sync, checks the version
 * again, loads history, and finally fetches stale devices and, for team owners, stale members. A
 * step calls the next one only on success. Other results end the chain with a callback, often
 * after logging an error. The class keeps no state of its own beyond the injected repositories.
 */
package app.security

import app.errors.AlreadyMigratedException
import app.errors.HistoryLoadFailedException
import app.errors.HistoryStatusException
import app.errors.StaleDevicesCheckException
import app.errors.StaleMembersCheckException
import app.errors.SyncServiceWatchException
import app.settings2.StaleSyncRepository
import app.settings2.StaleSyncRepository.SyncResult
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import encryption.EncryptionSchemaVersionRepository
import keyset.PersonalEncryptionKeySetStoreRepository
import sync3.FullSyncWaiter
import sync3.HistoryLoader
import sync3.HistoryLoader.HistoryResult
import sync3.PersonalKeySetRepository
import sync3.PersonalKeySetRepository.KeySetResult
import logging.ErrorLogger

class EncryptionMigrator(
    private val callback: MigrationCallback,
    private val checkingSetupRepo: StaleSyncRepository,
    private val isTeamOwnerRepo: TermiusStorage,
    private val encryptionSchemaVersionRepository: EncryptionSchemaVersionRepository,
    private val syncServiceWatcherRepository: FullSyncWaiter,
    private val loadHistoryWatchRepository: HistoryLoader,
    private val fetchKeySetApiRepository: PersonalKeySetRepository,
    private val personalEncryptionKeySetStoreRepository: PersonalEncryptionKeySetStoreRepository,
) {

    /**
     * Outcome sink: the three checking-setup methods separate errors reported through a Failed
     * result, general or logged errors, and network-like results such as idle, cancelled or
     * key-set failure.
     */
    interface MigrationCallback {
        fun onShowDevicesAndMembersToUpdate(
            devices: List<StaleDeviceObject>,
            members: List<StaleDeviceObject>
        )

        fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>)
        fun onCheckingSetupException()
        fun onCheckingSetupError()
        fun onCheckingSetupNetworkError()
        fun onAlreadyMigrated()
    }

    /**
     * This runs both before the key fetch and again after the full sync completes, so a version
     * that reads "v5" by then ends the run with onAlreadyMigrated instead of loading history.
     */
    private fun isAlreadyMigrated(): Boolean {
        return encryptionSchemaVersionRepository.getVersion() == "v5"
    }

    /**
     * This is reached only for team owners: it fetches stale members and reports them together
     * with the devices that were already fetched, in a single callback.
     */
    private suspend fun handleDevicesToUpdate(devices: List<StaleDeviceObject>) {
        val dataLoader = checkingSetupRepo.fetchMembers()
        if (dataLoader is SyncResult.MembersList) {
            callback.onShowDevicesAndMembersToUpdate(
                devices,
                dataLoader.staleMemberItemWithMeta.objects
            )
        } else if (dataLoader is SyncResult.Error) {
            // The Error result carries its own exception, so that exception is logged. Failed
            // carries none, so a fresh marker exception is logged below.
            ErrorLogger.log(dataLoader.exception)
            callback.onCheckingSetupError()
        } else if (dataLoader is SyncResult.IdleResult) {
            callback.onCheckingSetupNetworkError()
        } else if (dataLoader is SyncResult.Failed) {
            ErrorLogger.log(StaleMembersCheckException())
            callback.onCheckingSetupException()
        }
    }

    /**
     * When showDevices is false, only the devices are reported. When it is true, the stale members
     * are fetched as well before anything is shown.
     */
    private suspend fun checkSetupAndShowDevices(showDevices: Boolean) {
        val devicesLoader = checkingSetupRepo.fetchDevices()
        if (devicesLoader is SyncResult.DevicesList) {
            if (!showDevices) {
                callback.onShowDevicesToUpdate(devicesLoader.staleDeviceItemWithMeta.objects)
            } else {
                handleDevicesToUpdate(devicesLoader.staleDeviceItemWithMeta.objects)
            }
        } else if (devicesLoader is SyncResult.Error) {
            ErrorLogger.log(devicesLoader.exception)
            callback.onCheckingSetupError()
        } else if (devicesLoader is SyncResult.IdleResult) {
            // An idle result is treated as a network problem and is not logged.
            callback.onCheckingSetupNetworkError()
        } else if (devicesLoader is SyncResult.Failed) {
            ErrorLogger.log(StaleDevicesCheckException())
            callback.onCheckingSetupException()
        }
    }

    // Fetches the personal key set and stores its encrypted personal key before continuing.
    private suspend fun fetchPersonalKeyAndVerify(){
        when(val result = fetchKeySetApiRepository.fetchPersonalKeySet()) {
            is KeySetResult.Success -> {
                // Only the encrypted personal key from the fetched set is stored. A false return
                // ends the run with a general error and nothing is logged.
                val stored = personalEncryptionKeySetStoreRepository.store(result.keySet.encryptedPersonalKey)
                if (stored) {
                    processSyncServiceStatus()
                } else {
                    callback.onCheckingSetupError()
                }
            }
            is KeySetResult.Failure -> {
                callback.onCheckingSetupNetworkError()
            }
            is KeySetResult.Empty -> {
                // Receiving no key set is treated as a setup error, not a network error.
                callback.onCheckingSetupError()
            }
        }
    }

    private suspend fun processSyncServiceStatus() {
        // Migration waits for a completed full sync. A cancellation counts as a network error,
        // while not-started, failed and error-code results are all logged the same way.
        when(val syncResult = syncServiceWatcherRepository.awaitFullSync()) {
            is FullSyncWaiter.SyncResult.Completed -> {
                runMigration()
            }
            is FullSyncWaiter.SyncResult.Cancelled -> {
                callback.onCheckingSetupNetworkError()
            }
            is FullSyncWaiter.SyncResult.NotStarted,
            is FullSyncWaiter.SyncResult.Failed,
            is FullSyncWaiter.SyncResult.ErrorCode -> {
                ErrorLogger.log(SyncServiceWatchException())
                callback.onCheckingSetupError()
            }
        }
    }

    private suspend fun runMigration() {
        if (isAlreadyMigrated()) {
            callback.onAlreadyMigrated()
        } else {
            loadHistoryAndUpdate()
        }
    }

    private suspend fun loadHistoryAndUpdate() {
        when(val result = loadHistoryWatchRepository.retrieveAllHistory()) {
            is HistoryResult.SuccessResult -> {
                // The team-owner flag decides whether the stale members are fetched alongside the
                // devices.
                checkSetupAndShowDevices(isTeamOwnerRepo.isTeamOwner())
            }
            is HistoryResult.NetworkErrorResult -> {
                callback.onCheckingSetupNetworkError()
            }

            is HistoryResult.StatusErrorResult -> {
                ErrorLogger.log(HistoryStatusException())
                callback.onCheckingSetupError()
            }

            is HistoryResult.FailedResult -> {
                ErrorLogger.log(HistoryLoadFailedException())
                callback.onCheckingSetupError()
            }
        }
    }

    /**
     * This is the public entry point; each outcome reaches the caller through the callback, not
     * through a return value or a thrown exception.
     */
    suspend fun migrate() {
        // Step 1: Check if already migrated (Immediate return logic)
        if (isAlreadyMigrated()) {
            // Being already migrated is still logged as an exception before the callback fires.
            ErrorLogger.log(AlreadyMigratedException())
            callback.onAlreadyMigrated()
        } else
        // Step 2: Start the sequential process
            fetchPersonalKeyAndVerify()
    }
}
