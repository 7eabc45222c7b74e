/*
 * Tests the back-up-and-sync flow against an in-process AccountServer, whose SyncRoutes vault
 * shows what has reached the server. Each test starts with clearLocalVault. openFlow starts
 * NavigationRouterActivity at the promo step and waits for the promo's button. continueSetup
 * presses that button, sets the keys-and-passwords checkbox and continues. The sign-in tests use
 * openLoginFromDrawer and signInWithEmail. They then call runStartedServices, whose result is
 * checked as a list of status and action pairs, such as 200 to "action_full_sync".
 */
package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.fragments.loginregistration.openLoginFromDrawer
import com.server.auditor.ssh.client.fragments.loginregistration.passwordBytes
import com.server.auditor.ssh.client.fragments.loginregistration.signInWithEmail
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.google.android.material.navigation.NavigationView
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The back-up-and-sync flow (the router's backUpAndSyncPromoScreen step), which a sign-in with the
 * sync off opens: for a signed-in account whose plan syncs, the promo, the sync setup without keys
 * and passwords, the progress and the desktop promo turn the sync on, and the vault's hosts reach
 * the server while its identities stay here. An account without such a plan is sent to the plans, a signed-out user to sign in.
 * A log-out turns the sync off: the next sign-in opens the promo again, and its sync brings the account's hosts back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackUpAndSyncFlowTest {

    /**
     * Every test starts from an empty local vault.
     */
    @Before
    fun emptyTheVault() = clearLocalVault()

    private fun openFlow(): Activity {
        // The action sends the router straight to its back-up-and-sync promo step, without a
        // sign-in first.
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity::class.java)
            .setAction(NavigationRouterActivity.BACK_UP_AND_SYNC_PROMO_ACTION)
        val activity = Robolectric.buildActivity(NavigationRouterActivity::class.java, intent).setup().get()
        // The first lambda gives the failure text. The promo counts as shown once its setup button
        // is in the layout.
        awaitTrue({ "no promo" }) { activity.findViewById<View>(R.id.setup_secure_sync_button) != null }
        return activity
    }

    private fun continueSetup(activity: Activity, withCredentials: Boolean) {
        activity.findViewById<View>(R.id.setup_secure_sync_button).performClick()
        awaitTrue({ "no sync setup" }) { activity.findViewById<View>(R.id.continue_button) != null }
        // The checkbox is set before Continue. Passing false is the case in which the first test
        // finds no identities on the server.
        activity.findViewById<CheckBox>(R.id.credentials_sync_keys_and_password_checkbox).isChecked = withCredentials
        AppLauncher.screenshot(activity, "sync_setup")
        activity.findViewById<View>(R.id.continue_button).performClick()
    }

    @Test
    fun aSignInWithTheSyncOffOpensThePromoAndAPlanThatSyncsTurnsTheSyncOnWithoutItsCredentials() {
        // A plan that syncs is given through the account's fields: planType "Pro" and proMode
        // true.
        val account = AccountServer.current().addAccount("sync@example.com", passwordBytes("sync password"))
        account.planType = "Pro"
        account.proMode = true
        val locator = ServiceLocator.getInstance()
        // One host and one identity are put in the local vault before sign-in. After setup, the
        // host is on the server and the identity is not.
        locator.hostsApiAdapter.postItem(HostDBModel("web", "web.example.com"))
        locator.identityApiAdapter.postItem(IdentityDBModel("root", "secret", "root", true))
        val screens = StartedScreens()
        val (_, login) = openLoginFromDrawer(screens)
        signInWithEmail(login, "sync@example.com", "sync password")
        // The login screen finishing is taken as the end of the sign-in.
        awaitTrue { login.isFinishing }
        // the sign-in's refresh of the account
        runStartedServices()
        // The sync is still off after the sign-in's refresh. The promo is what turns it on.
        assertFalse(TermiusStorage.getInstance().isSyncEnabled)

        // the sign-in ends on the promo, with the sync off
        val activity = screens.start(awaitStarted(login, NavigationRouterActivity::class.java)).get()
        awaitTrue({ "no promo" }) { activity.findViewById<View>(R.id.setup_secure_sync_button) != null }
        AppLauncher.screenshot(activity, "back_up_promo")
        continueSetup(activity, withCredentials = false)
        awaitTrue({ "no progress" }) { activity.findViewById<View>(R.id.lock_image) != null }
        AppLauncher.screenshot(activity, "back_up_progress")

        // The sync is on and identity sync is off even before any service runs.
        assertTrue(TermiusStorage.getInstance().isSyncEnabled)
        assertFalse(SyncServiceHelper.isIdentitySynced())
        // The setup has queued exactly one service, a full sync, which the server answers with
        // 200.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())
        // This reads the account's vault as the server holds it.
        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        assertEquals(1, vault.set("host_set").size)
        assertTrue(vault.set("identity_set").isEmpty())
        // After the progress screen, the flow moves on to the desktop promo and its send-link
        // button.
        awaitTrue({ "no desktop promo" }) { activity.findViewById<View>(R.id.send_link_via_email_button) != null }
        screens.endAll()
    }

    @Test
    fun aSignInAfterALogOutOpensThePromoAgainAndItsSyncBringsTheAccountsHostBack() {
        val account = AccountServer.current().addAccount("sync@example.com", passwordBytes("sync password"))
        account.planType = "Pro"
        account.proMode = true
        val screens = StartedScreens()
        val (drawer, login) = openLoginFromDrawer(screens)
        signInWithEmail(login, "sync@example.com", "sync password")
        awaitTrue { login.isFinishing }
        runStartedServices()
        val first = screens.start(awaitStarted(login, NavigationRouterActivity::class.java)).get()
        continueSetup(first, withCredentials = false)
        awaitTrue({ "no progress" }) { first.findViewById<View>(R.id.lock_image) != null }
        // A host is added once the sync is on and pushed with an explicit full sync, so the server
        // holds it before the log out.
        ServiceLocator.getInstance().hostsApiAdapter.postItem(HostDBModel("web", "web.example.com"))
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        runStartedServices()
        assertEquals(1, SyncRoutes.of(AccountServer.current()).vault(account).set("host_set").size)

        // the account screen's Log out: the vault is emptied, the sync off
        screens.first().pause().resume()
        // The drawer is paused and resumed, and then its header is tapped, which opens the account
        // screen.
        drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
        val accountScreen = screens.start(awaitStarted(drawer, FragmentNavigationContainerActivity::class.java)).get()
        awaitView(accountScreen, R.id.logout_item).performClick()
        var flow: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The log-out screen is started for a result, so the test reads it from
        // nextStartedActivityForResult.
        awaitTrue { flow = shadowOf(accountScreen).nextStartedActivityForResult; flow != null }
        val logout = screens.start(flow!!.intent).get()
        val button = awaitView(logout, R.id.logout_button)
        button.performClick()
        // The disabled button marks the log out as started, and only then are its queued services
        // run.
        awaitTrue { !button.isEnabled }
        runStartedServices()
        awaitTrue { logout.isFinishing }
        assertFalse(TermiusStorage.getInstance().isSyncEnabled)
        // Every host not marked deleted has been removed from the local database.
        assertTrue(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.isEmpty())

        // signed in again, the promo opens again and its sync brings the host back
        val (_, again) = openLoginFromDrawer(screens)
        // The drawer this login returns is not needed, so only the login screen is kept.
        signInWithEmail(again, "sync@example.com", "sync password")
        awaitTrue { again.isFinishing }
        runStartedServices()
        val promo = screens.start(awaitStarted(again, NavigationRouterActivity::class.java)).get()
        awaitView(promo, R.id.setup_secure_sync_button)
        AppLauncher.screenshot(promo, "back_up_promo_second_sign_in")
        continueSetup(promo, withCredentials = false)
        awaitTrue({ "no progress" }) { promo.findViewById<View>(R.id.lock_image) != null }
        // This runs the full sync that the second setup queued, which fetches the account's host
        // from the server.
        runStartedServices()
        assertTrue(TermiusStorage.getInstance().isSyncEnabled)
        val main = screens.startDrawer()
        // A new drawer lists "web" once the host is back. The message lambda prints every text on
        // screen if the wait fails.
        awaitTrue({ texts(main.window.decorView).toString() }) { texts(main.window.decorView).contains("web") }
        AppLauncher.screenshot(main, "hosts_after_second_sign_in_sync")
        screens.endAll()
    }

    @Test
    fun aFreeAccountIsSentToThePlansAndASignedOutUserToSignIn() {
        // No account is signed in here, so continuing the setup leads to LoginActivity.
        val signedOut = openFlow()
        // By how the vault is kept secure, on to the setup.
        signedOut.findViewById<View>(R.id.learn_more_about_secure_sync_button).performClick()
        // Learn more goes through the secure-vault screen, and its Continue leads on to the setup.
        awaitTrue({ "no secure vault" }) { signedOut.findViewById<View>(R.id.secure_sync_recycler) != null }
        AppLauncher.screenshot(signedOut, "secure_vault")
        continueSetup(signedOut, withCredentials = true)
        awaitStarted(signedOut, LoginActivity::class.java)
        assertFalse(TermiusStorage.getInstance().isSyncEnabled)

        // No plan is set on this account, unlike the accounts in the other tests, so continuing
        // sends it to the plans.
        signedInAccount()
        val free = openFlow()
        continueSetup(free, withCredentials = true)
        // the plans open for the synchronization feature (EndOfTrialTest buys on them)
        val plans = org.robolectric.Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(free, EndOfTrialActivity::class.java))
            .setup().get()
        // The plans screen is built from the intent the flow started, and the wait for its
        // carousel shows that it opened.
        com.server.auditor.ssh.client.ssh.terminal.awaitView(plans, R.id.plan_cards_carousel)
        assertFalse(TermiusStorage.getInstance().isSyncEnabled)
        // Reaching the plans turns on neither the sync nor premium.
        assertFalse(AppStorage.getInstance().hasPremium())
    }
}
