package com.server.auditor.ssh.client.navigation

import accountserver.AccountServer
import accountserver.SecurityRoutes
import accountserver.Totp
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.crypto.Base64Encoder
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * Two-factor setup (RequireTwoFactorAuthActivity) started from the account screen (or as it starts it), against
 * the account server: the password proved again for a security token, then the TOTP secret or the
 * SMS phone, and the code the server takes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TwoFactorSetupTest {

    private val password = "two factor password"
    private val screens = StartedScreens()

    /** The setup as AccountStartScreen.launchTwoFactorAuth starts it for the action. */
    private fun startSetup(action: String): Activity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), RequireTwoFactorAuthActivity::class.java)
        intent.action = action
        val extras = TwoFactorAuthArgs.Builder(action).build().toBundle()
        extras.putString("startDestination", "plainTwoFactorAuthDestination")
        intent.putExtras(extras)
        val activity = Robolectric.buildActivity(RequireTwoFactorAuthActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun enter(activity: Activity, field: Int, text: String, button: Int) {
        awaitView(activity, field)
        activity.findViewById<EditText>(field).setText(text)
        activity.findViewById<View>(button).performClick()
    }

    private fun error(activity: Activity, layout: Int) = activity.findViewById<TextInputLayout>(layout)?.error?.toString()

    private fun passwordStep(setup: Activity) {
        awaitView(setup, R.id.configure_button).performClick()
        enter(setup, R.id.password_edit_text, "not my password", R.id.confirm_button)
        awaitTrue({ texts(setup.window.decorView).toString() }) {
            texts(setup.window.decorView).contains("The password is incorrect.")
        }
        enter(setup, R.id.password_edit_text, password, R.id.confirm_button)
    }

    @After
    fun tearDown() = screens.endAll()

    @Test
    fun anAuthenticatorAppSecretIsTurnedOnFromTheAccountScreenByItsCodeAndAWrongCodeIsRefused() {
        clearLocalVault()
        val account = signedInAccount("totp@example.com", Base64Encoder.encode(password.toCharArray()))
        TermiusStorage.getInstance().setSyncEnabled(true)
        val drawer = screens.startDrawer()
        runStartedServices()
        screens.first().pause().resume()
        awaitTrue { texts(drawer.window.decorView).contains("totp@example.com") }
        drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
        val accountScreen = screens.start(awaitStarted(drawer, FragmentNavigationContainerActivity::class.java)).get()
        awaitView(accountScreen, R.id.change_2fa_state_item).performClick()
        var asked: ShadowActivity.IntentForResult? = null
        awaitTrue { asked = shadowOf(accountScreen).nextStartedActivityForResult; asked != null }
        val setup = screens.start(asked!!.intent).get()
        idle()
        AppLauncher.screenshot(setup, "two-factor-setup")
        passwordStep(setup)

        val providers = awaitView(setup, R.id.recycler_two_factor_providers) as RecyclerView
        awaitTrue { providers.childCount == 2 }
        AppLauncher.screenshot(setup, "two-factor-providers")
        providers.getChildAt(0).performClick()
        awaitView(setup, R.id.totp_2fa_code_field)
        awaitTrue { setup.findViewById<android.widget.TextView>(R.id.totp_2fa_code_field).text.isNotEmpty() }
        val secret = setup.findViewById<android.widget.TextView>(R.id.totp_2fa_code_field).text.toString()
        AppLauncher.screenshot(setup, "two-factor-secret")
        setup.findViewById<View>(R.id.continue_button).performClick()

        enter(setup, R.id.totp_2fa_code_input_field, Totp.code(secret, System.currentTimeMillis() - 5 * 60_000), R.id.confirm_button)
        awaitTrue { error(setup, R.id.totp_2fa_code_input_layout) == "The two-factor code is incorrect." }
        AppLauncher.screenshot(setup, "two-factor-wrong-code")
        assertNull(account.totpSecret)

        enter(setup, R.id.totp_2fa_code_input_field, Totp.code(secret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals(secret, account.totpSecret)

        // The account screen refreshes the account: two-factor sign-in is on, its row gone.
        shadowOf(accountScreen).receiveResult(asked!!.intent, Activity.RESULT_OK, null)
        runStartedServices()
        awaitTrue { accountScreen.findViewById<View>(R.id.change_2fa_state_item).visibility == View.GONE }
    }

    @Test
    fun smsCodesAreTurnedOnForAValidPhoneAndTwoFactorIsTurnedOffByACode() {
        val account = signedInAccount("sms@example.com", Base64Encoder.encode(password.toCharArray()))
        val setup = startSetup("actionTwoFactorEnable")
        passwordStep(setup)
        val providers = awaitView(setup, R.id.recycler_two_factor_providers) as RecyclerView
        awaitTrue { providers.childCount == 2 }
        providers.getChildAt(1).performClick()

        enter(setup, R.id.edit_text_phone, "12", R.id.confirm_button)
        awaitTrue { error(setup, R.id.phone_number_input_layout) == "Enter a valid phone number." }
        enter(setup, R.id.edit_text_phone, "+1 555 0100 200", R.id.confirm_button)
        awaitView(setup, R.id.authy_icon)
        AppLauncher.screenshot(setup, "two-factor-authy")
        setup.findViewById<View>(R.id.configure_button).performClick()
        val sent = AccountServer.current().state(SecurityRoutes.TwoFactor::class.java) { SecurityRoutes.TwoFactor() }.sms["+15550100200"]!!
        enter(setup, R.id.totp_2fa_code_input_field, sent.last(), R.id.confirm_button)
        awaitTrue { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)

        // Off again: the password, then a code of the account's authenticator secret.
        account.totpSecret = "JBSWY3DPEHPK3PXP"
        val off = startSetup("actionTwoFactorDisable")
        passwordStep(off)
        enter(off, R.id.totp_2fa_code_input_field, Totp.code(account.totpSecret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { off.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(off).resultCode)
        assertNull(account.totpSecret)
    }
}
