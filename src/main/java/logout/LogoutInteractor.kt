package logout

import app.signout.SignOutHelper
import com.server.auditor.ssh.client.app.TermiusApplication
import sync3.LogoutHelper

/**
 * Logs the account out of this device: the server forgets the device and its API key (the sync
 * service's logout, [LogoutHelper]), then the account's data here is wiped. The wipe runs whatever
 * the server answered: a key it refused (the device signed out elsewhere) or an unreachable server
 * still leaves this device signed out.
 */
class LogoutInteractor(private val logoutHelper: LogoutHelper) {

    /** With [isKeepLocalData], the SSH keys held by the device's biometric store are kept. */
    suspend fun performLogout(isKeepLocalData: Boolean): LogoutHelper.LogoutResult {
        val result = logoutHelper.logout(warnLocalChanges = false)
        SignOutHelper.signOutIfSignedIn(TermiusApplication.getAppContext(), isKeepLocalData)
        return result
    }
}
