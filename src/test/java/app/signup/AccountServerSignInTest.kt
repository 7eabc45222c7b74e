package app.signup

import accountserver.AccountServer
import account.GenericLoginPresenter
import app.analytics.Analytics
import app.api.SyncRepository
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.teammember.TeamSwitchCleaner
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in against the account server stand-in, through LoginInteractor wired as the sign-in screens
 * wire it (SignInPresenter over the gRPC SRP call, the REST client and the app's storage).
 */
@RunWith(RobolectricTestRunner::class)
class AccountServerSignInTest {

    private val email = "ops@example.com"
    // The password as the sign-in screens hand it on: the Base64 text of its UTF-8.
    private val password = encoded("correct horse battery")

    private fun encoded(text: String) = app.crypto.Base64Encoder.encode(text.toCharArray())

    /** Signs in as the password screen does; the first outcome the callback reports. */
    private fun signIn(password: ByteArray): String {
        var outcome: String? = null
        val callback = object : SignInPresenter.SignInCallback {
            override fun onLoggedOut() { outcome = "logged out" }
            override fun onSyncError(str: String) { outcome = "sync error: $str" }
            override fun onSessionExpired() { outcome = "session expired" }
            override fun onWarning(str: String) { outcome = "warning: $str" }
            override fun onSignInError(str: String) { outcome = "sign-in error: $str" }
            override fun onServerDetails(str: String) { outcome = "details: $str" }
            override fun onErrorCode(num: Int?) { outcome = "error code $num" }
            override fun onDetailsError(str: String) { outcome = "error: $str" }
            override fun onNetworkFailure() { outcome = "network failure" }
            override fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel) { outcome = "version" }
            override fun onTimeout() { outcome = "timeout" }
            override fun onUnauthorized() { outcome = "unauthorized" }
            override fun onErrorMessage(str: String) { outcome = "message: $str" }
            override fun onSuccess() { outcome = "signed in" }
            override fun onCancelled() { outcome = "cancelled" }
            override fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel) { outcome = "2fa" }
        }
        val storage = TermiusStorage.getInstance()
        val scope = CoroutineScope(Dispatchers.Main)
        val presenter = SignInPresenter(
            GenericLoginPresenter(),
            SyncRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson),
            EncryptionHelper(),
            CryptoSession(),
            MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
            ApiKeyStorage(storage.keyValueStorage, storage),
            AppStartupReporter(Analytics.getInstance(), Dispatchers.Main),
            ServiceLocator.getInstance().syncServiceHelper,
            storage,
            TeamSwitchCleaner(storage),
            Analytics.getInstance(),
            scope,
            callback
        )
        scope.launch { presenter.startSignIn(EmailAuthentication(email), password) }
        awaitTrue({ "no outcome" }) { outcome != null }
        return outcome!!
    }

    @Test
    fun anAccountOnTheServerSignsInAndAWrongPasswordIsRefused() {
        val server = AccountServer.current()
        val account = server.addAccount(email, password)

        assertEquals("sign-in error: The email or password is incorrect.", signIn(encoded("wrong password")))
        assertNull(TermiusStorage.getInstance().apiKey)
        assertEquals(0, account.devices.size)

        assertEquals("signed in", signIn(password))
        val stored = TermiusStorage.getInstance().apiKey
        assertNotNull(stored)
        // The key the app stored is the one the server issued to this device, and the key set the
        // app made at its first sign-in is on the server.
        assertEquals(account.devices.single().apiKey, stored.token)
        assertNotNull(account.personalKeySet)
    }
}
