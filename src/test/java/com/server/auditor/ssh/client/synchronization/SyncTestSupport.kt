package com.server.auditor.ssh.client.synchronization

import accountserver.Account
import accountserver.AccountServer
import account.GenericLoginPresenter
import android.app.Application
import android.app.Service
import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.analytics.Analytics
import app.api.SyncRepository
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The password as the sign-in screens hand it on (ASCII hex). */
fun hexPassword(text: String) = text.toByteArray().joinToString("") { "%02x".format(it) }.toByteArray()

/**
 * An account on the server stand-in, signed in on this device through the sign-in presenter as the
 * sign-in screens wire it (SRP over gRPC, then the API key and keys stored by the app itself).
 */
fun signedInAccount(
    email: String = "sync@example.com",
    password: ByteArray = hexPassword("sync password"),
    account: Account = AccountServer.current().addAccount(email, password)
): Account {
    assertEquals("signed in", signIn(email, password))
    return account
}

/** The account signed in here, with the role in a team of the server; the account refreshed as the app does. */
fun inATeam(role: String): Account {
    val account = signedInAccount()
    TermiusStorage.getInstance().setSyncEnabled(true)
    val teams = accountserver.TeamRoutes.of(AccountServer.current())
    val owner = if (role == "Admin") account else AccountServer.current().addAccount("owner@example.com", hexPassword("owner password"))
    val team = teams.createTeam(owner, "Ops")
    if (role != "Admin") teams.join(team, account, role)
    ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
    runStartedServices()
    return account
}

/** Signs in to the server's account through the sign-in presenter; the outcome its callback reports. */
fun signIn(email: String, password: ByteArray): String {
    var outcome: String? = null
    val callback = object : SignInPresenter.SignInCallback {
        override fun onLoggedOut() { outcome = "logged out" }
        override fun onSyncError(str: String) { outcome = str }
        override fun onSessionExpired() { outcome = "session expired" }
        override fun onWarning(str: String) { outcome = str }
        override fun onSignInError(str: String) { outcome = str }
        override fun onServerDetails(str: String) { outcome = str }
        override fun onErrorCode(num: Int?) { outcome = "error $num" }
        override fun onDetailsError(str: String) { outcome = str }
        override fun onNetworkFailure() { outcome = "network failure" }
        override fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel) { outcome = "version" }
        override fun onTimeout() { outcome = "timeout" }
        override fun onUnauthorized() { outcome = "unauthorized" }
        override fun onErrorMessage(str: String) { outcome = str }
        override fun onSuccess() { outcome = "signed in" }
        override fun onCancelled() { outcome = "cancelled" }
        override fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel) { outcome = "2fa" }
    }
    val storage = TermiusStorage.getInstance()
    val scope = CoroutineScope(Dispatchers.Main)
    val presenter = SignInPresenter(
        GenericLoginPresenter(),
        SyncRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson),
        EncryptionHelper(), CryptoSession(), MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
        ApiKeyStorage(storage.keyValueStorage, storage), AppStartupReporter(Analytics.getInstance(), Dispatchers.Main),
        ServiceLocator.getInstance().syncServiceHelper, storage, TeamSwitchCleaner(storage), Analytics.getInstance(),
        scope, callback
    )
    scope.launch { presenter.startSignIn(EmailAuthentication(email), password) }
    awaitTrue({ "no sign-in outcome" }) { outcome != null }
    return outcome!!
}

/**
 * Runs the sync services the app has started, as the system would (each on its worker thread),
 * until none is left (the other services it starts are left alone); returns the results the sync
 * service reported, as (code, bundle_action), which reach the sync helper's listeners on the main
 * thread (the screens' presenters among them).
 */
fun runStartedServices(): List<Pair<Int, String?>> {
    val app = RuntimeEnvironment.getApplication()
    val results = mutableListOf<Pair<Int, String?>>()
    var offMain: String? = null
    val listener = object : SyncCallbackResultReceiver() {
        override fun onServiceCallback(resultCode: Int, resultData: Bundle?) {
            if (Looper.myLooper() != Looper.getMainLooper()) offMain = Thread.currentThread().name
            results.add(resultCode to resultData?.getString("bundle_action"))
        }
    }
    val helper = ServiceLocator.getInstance().syncServiceHelper
    helper.addListener(listener)
    try {
        var syncs = 0
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            if (type != SyncIntentService::class.java && type != HistorySyncService::class.java) continue
            val controller = Robolectric.buildService(type, intent).create()
            if (type == SyncIntentService::class.java) syncs++
            controller.startCommand(0, 1)
            val expected = syncs
            if (type == SyncIntentService::class.java) {
                awaitTrue({ "no sync result" }) { results.size >= expected }
            } else {
                awaitTrue({ "${type.simpleName} still running" }) { !workerRunning(controller.get()) }
            }
        }
    } finally {
        helper.removeListener(listener)
    }
    assertEquals("a sync result reached the listeners off the main thread", null, offMain)
    return results
}

/** Whether the intent service's worker still has its intent: it stops itself when done. */
private fun workerRunning(service: Service): Boolean = !shadowOf(service).isStoppedBySelf

/** The service locator, and so its database, outlives each test's application: its vault is emptied. */
fun clearLocalVault() {
    val locator = ServiceLocator.getInstance()
    listOf(locator.hostsDbAdapter, locator.groupDbAdapter, locator.sshConfigDbAdapter, locator.telnetConfigDbAdapter,
        locator.identityDbAdapter, locator.sshKeyDbAdapter, locator.sshCertificateDbAdapter, locator.proxyDbAdapter,
        locator.snippetDbAdapter, locator.snippetPackageDbAdapter, locator.snippetHostDbAdapter, locator.pfRulesDbAdapter,
        locator.tagDbAdapter, locator.tagHostDbAdapter, locator.knownHostsDbAdapter, locator.chainHostsDbAdapter,
        locator.sshConfigIdentityDbAdapter, locator.telnetConfigIdentityDbAdapter, locator.lastConnectionDbAdapter,
        locator.lastConnectionCacheDbAdapter).forEach { it.deleteAllItems() }
}

/** Text as the app encrypts a marked field for the account signed in here. */
fun encryptedAsTheApp(text: String): String =
    app.crypto.VersionedCipher(app.crypto.EncryptionKeyManager()).encrypt(text)

fun decryptedAsTheApp(text: String): String? =
    app.crypto.VersionedCipher(app.crypto.EncryptionKeyManager()).decrypt(text)

/**
 * A bulk sync of another device of the account, as its sync call would send it: the items (JSON of
 * the bulk sets, fields encrypted as the app encrypts them) and the ids it deleted; the answer.
 */
fun syncFromAnotherDevice(account: Account, request: String): com.google.gson.JsonObject {
    val server = AccountServer.current()
    val device = account.devices.firstOrNull { it.name == "laptop" } ?: server.addDevice(account, "laptop", "14", "laptop-token")
    return accountserver.SyncRoutes.of(server).bulk(device, com.google.gson.JsonParser.parseString(request).asJsonObject)
}
