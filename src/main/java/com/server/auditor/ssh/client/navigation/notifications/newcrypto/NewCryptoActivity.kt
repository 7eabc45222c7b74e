/*
 * Sets up a navigation host with the new-crypto graph and acts as the factory that the flow's
 * screens call to get their presenters. Each factory method builds a fresh object graph from
 * TermiusStorage, the two service locators and the worker executor, and wires in the caller's
 * callback. Nothing is cached between calls, so two calls give two independent presenters, each
 * with its own repositories and timers. finishFlow is the exit point. It records the schema
 * version only when the move succeeded, then finishes the activity.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.account.CryptoRegenerateApiRepo
import app.account.SecurityTokenApiRepository
import app.crypto.CryptoSession
import app.crypto.EncryptionKeyManager
import app.crypto.VersionedCipher
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.security.CodeResendPresenter
import app.security.EncryptionMigrator
import app.security.MigrationPresenter
import app.settings2.ApiKeyStorage
import app.settings2.BulkDataApplier
import app.settings2.ChangePasswordExporter
import app.settings2.CountdownTimer
import app.settings2.EncryptionHelper
import app.settings2.MigrateToNewCryptoWithPasswordRepo
import app.settings2.NotificationsCache
import app.settings2.SrpSaltFetcher
import app.settings2.StaleSyncRepository
import app.settings2.TableUpdateFailureMarker
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.app.repo.NewCryptoCodeRepo
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import com.server.auditor.ssh.client.repositories.auth.DevicePasswordRecoveryApiRepo
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters
import encryption.EncryptionSchemaVersionRepository
import keyset.PersonalEncryptionKeySetStoreRepository
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import sync3.FullSyncWaiter
import sync3.HistoryLoader
import sync3.HistorySyncTrigger
import sync3.PersonalKeySetRepository
import sync3.RemoteHistoryRepository

/**
 * Hosts the move of the account's vault to the new encryption (res/xml/new_crypto_flow.xml), which
 * the in-app message "migrate-to-new-crypto" offers (InAppMessageRouter) when the account's bulk
 * account names the new schema, and the snippet editor asks for: the offer, the check of the setup,
 * the devices to update, the password or a new one, the end. It makes the screens' presenters.
 */
class NewCryptoActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast expects main_navigation_container to hold a NavHostFragment; any other fragment
        // there would throw ClassCastException.
        val host = supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // The graph is set on every onCreate, recreation included.
        host.navController.setGraph(R.xml.new_crypto_flow)
    }

    /** Ends the flow; moved says the vault is on the new encryption now, which is kept for isNewCryptoMigrated. */
    fun finishFlow(moved: Boolean) {
        // With moved false nothing is written, so a cancelled flow leaves the stored schema
        // version as it was.
        if (moved) {
            // Stores NEW_SCHEMA ("v5") through EncryptionSchemaVersionRepository in the storage's
            // preferences.
            EncryptionSchemaVersionRepository(TermiusStorage.getInstance().preferences).setVersion(NEW_SCHEMA)
        }
        finish()
    }

    /**
     * The repositories here share one REST client factory and one worker executor. FullSyncWaiter
     * and HistoryLoader both wrap the same syncServiceHelper.
     */
    fun encryptionMigrator(callback: EncryptionMigrator.MigrationCallback): EncryptionMigrator {
        val storage = TermiusStorage.getInstance()
        val syncServiceHelper = ServiceLocator.getInstance().syncServiceHelper
        val factory = ServiceLocator2.restApiClientFactory
        val io = ServiceLocator2.workerExecutor
        return EncryptionMigrator(
            callback, StaleSyncRepository(factory, io), storage, EncryptionSchemaVersionRepository(storage.preferences),
            FullSyncWaiter(syncServiceHelper), HistoryLoader(syncServiceHelper), PersonalKeySetRepository(factory, io),
            PersonalEncryptionKeySetStoreRepository(storage)
        )
    }

    /**
     * The largest factory. It assembles the export, bulk-apply and failure-marking helpers over
     * the local database adapters, then hands them, together with the network repositories, to
     * MigrationPresenter.
     */
    fun migrationPresenter(callback: MigrationPresenter.MigrationCallback): MigrationPresenter {
        val storage = TermiusStorage.getInstance()
        val locator = ServiceLocator.getInstance()
        val syncServiceHelper = locator.syncServiceHelper
        val factory = ServiceLocator2.restApiClientFactory
        val io = ServiceLocator2.workerExecutor
        val gson = ServiceLocator2.gson
        // The exporter gets a CryptoSession keyed with the stored API key and nine converters. Its
        // adapters follow the converters' order (SSH key, identity, host, rule, group, tag,
        // snippet, known host, proxy), with the SSH config adapter added last.
        val exporter = ChangePasswordExporter(
            CryptoSession(VersionedCipher(EncryptionKeyManager()), storage.apiKey),
            ChangePasswordConverters.SshKeyConverter(), ChangePasswordConverters.IdentityConverter(),
            ChangePasswordConverters.HostConverter(), ChangePasswordConverters.RuleConverter(),
            ChangePasswordConverters.GroupConverter(), ChangePasswordConverters.TagConverter(),
            ChangePasswordConverters.SnippetConverter(), ChangePasswordConverters.KnownHostConverter(),
            ChangePasswordConverters.ProxyConverter(),
            locator.sshKeyDbAdapter, locator.identityDbAdapter, locator.hostsDbAdapter, locator.pfRulesDbAdapter,
            locator.groupDbAdapter, locator.tagDbAdapter, locator.snippetDbAdapter, locator.knownHostsDbAdapter,
            locator.proxyDbAdapter, locator.sshConfigDbAdapter
        )
        // The applier covers the entity tables, the tag-host and snippet-host join tables and the
        // chain hosts table. It is also given the worker executor.
        val bulkDataApplier = BulkDataApplier(
            locator.groupDbAdapter, locator.sshConfigDbAdapter, locator.telnetConfigDbAdapter, locator.hostsDbAdapter,
            locator.identityDbAdapter, locator.pfRulesDbAdapter, locator.tagDbAdapter, locator.tagHostDbAdapter,
            locator.snippetHostDbAdapter, locator.proxyDbAdapter, locator.snippetDbAdapter, locator.knownHostsDbAdapter,
            locator.chainHostsDbAdapter, locator.sshKeyDbAdapter, io
        )
        // The marker gets the worker executor and thirteen table adapters. These include SSH
        // certificates and snippet packages, which neither the exporter nor the applier takes.
        val tableMarker = TableUpdateFailureMarker(
            io, locator.groupDbAdapter, locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.telnetConfigDbAdapter,
            locator.identityDbAdapter, locator.sshKeyDbAdapter, locator.sshCertificateDbAdapter, locator.proxyDbAdapter,
            locator.snippetPackageDbAdapter, locator.snippetDbAdapter, locator.pfRulesDbAdapter, locator.tagDbAdapter,
            locator.knownHostsDbAdapter
        )
        // The CountdownTimer runs on Dispatchers.Main. The EncryptionKeyManager passed here is a
        // new instance, separate from the one inside the exporter's CryptoSession.
        return MigrationPresenter(
            callback, EncryptionHelper(), SrpSaltFetcher(factory, io, gson), ApiKeyStorage(storage.keyValueStorage, storage),
            exporter, bulkDataApplier, SecurityTokenApiRepository(factory, io), CryptoRegenerateApiRepo(factory, io),
            DevicePasswordRecoveryApiRepo(factory, io), MigrateToNewCryptoWithPasswordRepo(factory, io, gson), tableMarker,
            FullSyncWaiter(syncServiceHelper), RemoteHistoryRepository(factory, io), HistorySyncTrigger(syncServiceHelper),
            CountdownTimer(Dispatchers.Main), NotificationsCache(storage.preferences), EncryptionKeyManager(), ErrorLogger,
            storage
        )
    }

    /**
     * Pairs NewCryptoCodeRepo with its own Main-dispatcher countdown, so each call creates a new
     * presenter and a new timer.
     */
    fun codeResendPresenter(callback: CodeResendPresenter.CodeResendView): CodeResendPresenter =
        CodeResendPresenter(
            callback, NewCryptoCodeRepo(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor),
            CountdownTimer(Dispatchers.Main)
        )

    companion object {
        // The version finishFlow writes when the move succeeded.
        const val NEW_SCHEMA = "v5"
    }
}
