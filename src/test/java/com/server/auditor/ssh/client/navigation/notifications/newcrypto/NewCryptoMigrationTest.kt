package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import accountserver.AccountServer
import accountserver.SyncRoutes
import accountserver.SecurityRoutes.NewEncryption
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.crypto.Base64Encoder
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.decryptedAsTheApp
import com.server.auditor.ssh.client.synchronization.encryptedAsTheApp
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signIn
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.server.auditor.ssh.client.synchronization.syncFromAnotherDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The move to the new encryption, offered by the account server (the bulk account's feature toggle
 * and the forced in-app message) and run against it: the check of the setup lists the account's
 * other device, a wrong password is refused, the right one moves the vault; then the vault still
 * syncs and the account still signs in. A forgotten password is replaced with an emailed code (the
 * key set and items encrypted again under it); a wrong code, and a move another device made, are
 * refused.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewCryptoMigrationTest {

    private val email = "crypto@example.com"
    private val password = "vault password 1"
    private val screens = StartedScreens()

    @After
    fun tearDown() = screens.endAll()

    private fun encoded(text: String) = Base64Encoder.encode(text.toCharArray())

    /** Runs what the sync services were asked for until the view is on the screen. */
    private fun awaitScreen(activity: Activity, id: Int): View {
        var view: View? = null
        awaitTrue({ texts(activity.window.decorView).toString() }) {
            runStartedServices()
            view = activity.findViewById<View>(id)?.takeIf { it.isShown }
            view != null
        }
        return view!!
    }

    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        idle()
    }

    @Test
    fun theVaultMovesToTheNewEncryptionWhereTheServerOffersIt() {
        clearLocalVault()
        val server = AccountServer.current()
        val account = signedInAccount(email, encoded(password))
        TermiusStorage.getInstance().setSyncEnabled(true)
        syncFromAnotherDevice(account, """{"host_set": [{"local_id": 1, "id": -1, "backspace": "default",
            "label": "${encryptedAsTheApp("db")}", "address": "${encryptedAsTheApp("db.example.com")}"}]}""")
        NewEncryption.of(server).offer(server, account, encoded(password))

        // The main screen's sync stores the bulk account's toggle; the forced message then opens the offer.
        val drawer = screens.startDrawer()
        runStartedServices()
        assertTrue(TermiusStorage.getInstance().isNewCryptoAvailable)
        screens.first().pause().resume()
        val flow = screens.start(awaitStarted(drawer, NewCryptoActivity::class.java)).get()
        AppLauncher.screenshot(awaitScreen(flow, R.id.enable_button).rootView, "new-crypto-offer")
        flow.findViewById<View>(R.id.enable_button).performClick()
        idle()
        AppLauncher.screenshot(flow, "new-crypto-checking")

        // The check: key set, full sync and history, then the other device still on the old encryption.
        awaitScreen(flow, R.id.i_will_update_button)
        assertTrue(texts(flow.window.decorView).contains("laptop"))
        AppLauncher.screenshot(flow, "new-crypto-devices")
        flow.findViewById<View>(R.id.i_will_update_button).performClick()

        awaitScreen(flow, R.id.enter_password_field)
        type(flow, R.id.enter_password_field, "not my password")
        flow.findViewById<View>(R.id.continue_button).performClick()
        val error = awaitScreen(flow, R.id.error_text)
        assertEquals("The password is incorrect.", texts(error).single())
        AppLauncher.screenshot(flow, "new-crypto-wrong-password")
        assertFalse(NewEncryption.of(server).migrated.contains(account))

        type(flow, R.id.enter_password_field, password)
        flow.findViewById<View>(R.id.continue_button).performClick()
        awaitScreen(flow, R.id.done_button)
        AppLauncher.screenshot(flow, "new-crypto-done")
        assertTrue(NewEncryption.of(server).migrated.contains(account))
        flow.findViewById<View>(R.id.done_button).performClick()
        assertTrue(flow.isFinishing)
        assertTrue(TermiusStorage.getInstance().isNewCryptoMigrated)

        // The vault still syncs both ways under the account's keys, and the password still signs in.
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        assertEquals(listOf("db"), hosts.itemListWhichNotDeleted.map { it.title })
        syncFromAnotherDevice(account, """{"host_set": [{"local_id": 2, "id": -1, "backspace": "default",
            "label": "${encryptedAsTheApp("web")}", "address": "${encryptedAsTheApp("web.example.com")}"}]}""")
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        awaitTrue({ hosts.itemListWhichNotDeleted.map { it.title }.toString() }) {
            runStartedServices()
            hosts.itemListWhichNotDeleted.map { it.title }.sorted() == listOf("db", "web")
        }
        assertEquals("web.example.com", hosts.itemListWhichNotDeleted.single { it.title == "web" }.address)
        assertEquals("signed in", signIn(email, encoded(password)))
    }

    @Test
    fun aForgottenPasswordIsReplacedWithTheEmailedCode() {
        clearLocalVault()
        val server = AccountServer.current()
        val account = signedInAccount(email, encoded(password))
        TermiusStorage.getInstance().setSyncEnabled(true)
        syncFromAnotherDevice(account, """{"host_set": [{"local_id": 1, "id": -1, "backspace": "default",
            "label": "${encryptedAsTheApp("db")}", "address": "${encryptedAsTheApp("db.example.com")}"}]}""")
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        runStartedServices()
        NewEncryption.of(server).offer(server, account, encoded(password))
        val saltBefore = account.salt
        val keySetBefore = account.personalKeySet!!.get("encrypted_private_key").asString
        val flow = screens.start(Intent(AppLauncher.launch(), NewCryptoActivity::class.java)).get()
        awaitScreen(flow, R.id.enable_button).performClick()
        awaitScreen(flow, R.id.i_will_update_button).performClick()
        awaitScreen(flow, R.id.forgot_password_button).performClick()
        awaitTrue { NewEncryption.of(server).outbox[email]?.size == 1 }
        type(flow, R.id.enter_verification_code_field, NewEncryption.of(server).outbox[email]!!.single())
        val newPassword = "Larch-Quartz-Velvet-93!"
        type(flow, R.id.enter_new_password_field, newPassword)
        val button = flow.findViewById<View>(R.id.continue_button)
        awaitTrue { button.isEnabled }
        button.performClick()
        awaitScreen(flow, R.id.done_button)

        // New salts, the key set and the item encrypted again under the new password; then the move.
        assertTrue(NewEncryption.of(server).migrated.contains(account))
        assertFalse(saltBefore == account.salt)
        assertFalse(keySetBefore == account.personalKeySet!!.get("encrypted_private_key").asString)
        val item = SyncRoutes.of(server).vault(account).items.values.single { it.isNotEmpty() }.values.single()
        assertEquals("db", decryptedAsTheApp(item.get("label").asString))
        assertEquals("signed in", signIn(email, encoded(newPassword)))
        assertEquals("The email or password is incorrect.", signIn(email, encoded(password)))
    }

    @Test
    fun aWrongEmailedCodeAndAMoveMadeElsewhereAreRefused() {
        clearLocalVault()
        val server = AccountServer.current()
        val account = signedInAccount(email, encoded(password))
        NewEncryption.of(server).offer(server, account, encoded(password))
        val saltBefore = TermiusStorage.getInstance().apiKey!!.salt
        val flow = screens.start(Intent(AppLauncher.launch(), NewCryptoActivity::class.java)).get()
        awaitScreen(flow, R.id.enable_button).performClick()

        // No other device: the password is asked for at once; forgotten, a code is emailed.
        awaitScreen(flow, R.id.forgot_password_button).performClick()
        awaitTrue { NewEncryption.of(server).outbox[email]?.size == 1 }
        val sent = NewEncryption.of(server).outbox[email]!!.single()
        type(flow, R.id.enter_verification_code_field, if (sent == "000000") "111111" else "000000")
        type(flow, R.id.enter_new_password_field, "Larch-Quartz-Velvet-93!")
        val button = flow.findViewById<View>(R.id.continue_button)
        awaitTrue { button.isEnabled }
        button.performClick()
        awaitTrue({ texts(flow.window.decorView).toString() }) {
            runStartedServices()
            texts(flow.window.decorView).any { it.startsWith("The code is incorrect.") }
        }
        AppLauncher.screenshot(flow, "new-crypto-wrong-code")
        // Refused: the salts the recovery made are put back, and the server keeps the account as it was.
        assertEquals(saltBefore, TermiusStorage.getInstance().apiKey!!.salt)
        assertEquals(saltBefore, account.salt)

        // Moved on another device in the meantime: the server refuses the move, and the flow says so.
        flow.findViewById<View>(R.id.back_button).performClick()
        NewEncryption.of(server).migrated.add(account)
        awaitScreen(flow, R.id.enter_password_field)
        type(flow, R.id.enter_password_field, password)
        awaitScreen(flow, R.id.continue_button).performClick()
        awaitScreen(flow, R.id.already_migrated_message_text)
        AppLauncher.screenshot(flow, "new-crypto-already-moved")
    }
}
