/*
 * Exercises SSH key generation, reached from the keychain's add row, under Robolectric.
 * openGenerationScreen taps the add row, finds the dialog tagged add_ssh_key among the keychain's
 * child fragments and clicks its generate action, returning the activity that then hosts the form.
 * The tests fill the form and check the saved key through the service locator's SSH key adapter.
 * They also cover its upload to the test account server, the toolbar's save and back buttons,
 * scrolling by a dragged finger, and refusal of a key with no title. The local idle advances the
 * main looper by 100 ms per call.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import accountserver.AccountServer
import accountserver.SyncRoutes
import app.di.ServiceLocator
import app.identity.dialogs.KeyGenerateDialog
import app.identity.dialogs.keychainChildren
import app.identity.dialogs.tapKeychainAddRow
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.app.TestTermiusApplication
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.valmenex.termius.libtermius.Keygen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SshKeyGenerationTest {

    /**
     * Advancing the main looper by a fixed 100 ms runs work posted or delayed up to that point;
     * anything delayed further needs more calls, as the save loop below makes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun openGenerationScreen(): AppCompatActivity {
        val activity = tapKeychainAddRow(R.id.new_ssh_key_action)
        // Without this idle the add-row tap's fragment work may not have run, and
        // findFragmentByTag would find no dialog.
        idle()
        // The cast fails the test if nothing carries the tag or it is not a KeyGenerateDialog.
        val dialog = keychainChildren(activity).findFragmentByTag("add_ssh_key") as KeyGenerateDialog
        dialog.requireView().findViewById<android.view.View>(R.id.generate_key_action).performClick()
        idle()
        return activity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun generatedEd25519KeyWithPassphraseIsSavedAndListed() {
        val activity = openGenerationScreen()
        // the screen has its title, and the title and passphrase fields their hints
        assertEquals(activity.getString(R.string.generate_key_action), activity.supportActionBar!!.title.toString())
        assertEquals(activity.getString(R.string.identity_title_hint), activity.findViewById<TextInputLayout>(R.id.title_gen_key_layout).hint.toString())
        assertEquals(activity.getString(R.string.fido2_key_passphrase_hint), activity.findViewById<TextInputLayout>(R.id.text_input_layout_pass).hint.toString())
        activity.findViewById<TextView>(R.id.title_gen_key).text = "laptop"
        val passphrase = activity.findViewById<TextView>(R.id.generate_passphrase)
        passphrase.text = "correct horse"
        // the passphrase is masked until a finger taps Show
        assertTrue(passphrase.transformationMethod is PasswordTransformationMethod)
        tap(activity.findViewById(R.id.pass_lock_button))
        assertNull(passphrase.transformationMethod)
        // Ed25519 has one size: its row is hidden. A finger on the save-passphrase row ticks its box.
        assertFalse("the size row shows", activity.findViewById<android.view.View>(R.id.ssh_key_size_value).isShown)
        tap(activity.findViewById(R.id.save_passphrase_layout))
        assertTrue("the row's box is not ticked", activity.findViewById<android.widget.CheckBox>(R.id.check_box_save_passphrase).isChecked)
        AppLauncher.screenshot(activity, "ssh_key_generation_save_passphrase")
        // Generate is clicked after the box is ticked, so the saved key must carry the passphrase
        // as well.
        activity.findViewById<android.view.View>(R.id.generate_button).performClick()

        // the key is made on a worker thread; the screen closes once it is saved
        var waited = 0
        // Polls at most 200 times, with 50 ms of real sleep plus a looper advance each, so roughly
        // 10 s. The keychain's recycler_view coming back marks the form closed. Reaching the limit
        // does not fail here; single() below fails if no key was saved.
        while (activity.findViewById<android.view.View>(R.id.recycler_view) == null && waited++ < 200) {
            Thread.sleep(50)
            idle()
        }
        val keys = ServiceLocator.getInstance().sshKeyDbAdapter

        // single() requires exactly one key not marked deleted.
        val key = keys.itemListWhichNotDeleted.single()
        assertEquals("laptop", key.label)
        assertEquals("ED25519", key.keyType)
        assertTrue(key.publicKey, key.publicKey.startsWith("ssh-ed25519 "))
        // Keygen confirms the stored private key is encrypted and opens with the typed passphrase
        // only, not with another.
        assertTrue(Keygen.checkPrivateKeyEncrypted(key.privateKey))
        assertTrue(Keygen.checkPrivateKeyEncryptedWithPassword(key.privateKey, "correct horse"))
        assertFalse(Keygen.checkPrivateKeyEncryptedWithPassword(key.privateKey, "wrong"))
        assertEquals("correct horse", key.passphrase)
    }

    @Test
    fun underTheStartCommandAKeyMadeOnAWorkerThreadReachesTheServer() {
        // The returned account is used below to find this account's vault on the server.
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        // the start command's service runner: the sync the key's worker thread starts runs on main
        TestTermiusApplication.runsStartedServices = true
        val activity = openGenerationScreen()
        activity.findViewById<TextView>(R.id.title_gen_key).text = "synced"
        activity.findViewById<android.view.View>(R.id.generate_button).performClick()

        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        // The server vault's ssh_key_set must hold exactly one entry.
        awaitTrue({ "the key is not on the server" }) { vault.set("ssh_key_set").size == 1 }
        // The next sync brings the key back from the server (which keeps no type): it keeps its type.
        val keys = ServiceLocator.getInstance().sshKeyDbAdapter
        // Waits until the upload's answer has given the local row its server id, before a second
        // full sync is started.
        awaitTrue({ "no server id stored" }) { keys.itemListWhichNotDeleted.single().idOnServer != null }
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        idle()
        assertEquals("ED25519", keys.itemListWhichNotDeleted.single().keyType)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun toolbarSaveGeneratesTheKeyAsGenerateDoesAndBackClosesTheScreen() {
        // A var, because the screen is opened a second time for the toolbar save.
        var activity = openGenerationScreen()
        AppLauncher.screenshot(activity, "ssh_key_generation")
        // The toolbar's back closes the form without saving; the keychain title in the action bar
        // shows its list is on screen again.
        activity.findViewById<android.view.View>(R.id.action_bar_back_button).performClick()
        idle()
        assertNull("back left the screen open", activity.findViewById(R.id.generate_button))
        assertEquals(activity.getString(R.string.section_keychain), activity.supportActionBar!!.title.toString())
        AppLauncher.screenshot(activity, "ssh_key_generation_closed")

        activity = openGenerationScreen()
        activity.findViewById<TextView>(R.id.title_gen_key).text = "from the toolbar"
        // Expected to act as Generate does: the screen closes only once the key is saved, with the
        // typed title as its label.
        activity.findViewById<android.view.View>(R.id.action_bar_save_button).performClick()
        awaitTrue({ "the screen stays" }) { activity.findViewById<android.view.View>(R.id.generate_button) == null }
        assertEquals("from the toolbar", ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted.single().label)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onTheDefaultScreenAFingerScrollsTheFormToThePassphraseBelowTheWindow() {
        val activity = openGenerationScreen()
        // a finger drags the form up from its middle and rests before it lifts (no fling)
        for ((time, action, y) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 300f), Triple(16L, MotionEvent.ACTION_MOVE, 200f),
                Triple(32L, MotionEvent.ACTION_MOVE, 100f), Triple(1000L, MotionEvent.ACTION_UP, 100f))) {
            // A down at y 300, moves to 200 and then 100 at 16 ms steps, and an up at 1000 ms at
            // the same y. The finger rests nearly a second, so the release carries no fling speed.
            // Each event goes through the decor view, followed by an idle.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 160f, y, 0))
            idle()
        }
        // the overscroll settles before the next touch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The tap reaches the passphrase field only if the drag scrolled it into the window; focus
        // on generate_passphrase shows that the tap landed.
        tap(activity.findViewById(R.id.text_input_layout_pass))
        AppLauncher.screenshot(activity, "ssh_key_generation_scrolled")
        assertTrue("the passphrase field took no tap", activity.findViewById<android.view.View>(R.id.generate_passphrase).hasFocus())
    }

    @Test
    fun keyWithoutTitleIsRefused() {
        val activity = openGenerationScreen()
        // The type is changed by spinner position only; the title check below does not depend on
        // which type that position holds.
        activity.findViewById<Spinner>(R.id.ssh_key_type_value).setSelection(2)
        activity.findViewById<android.view.View>(R.id.generate_button).performClick()
        idle()

        // The refusal shows as the title layout's error, and no key reaches the database.
        assertEquals(activity.getString(R.string.ssh_key_title_required), activity.findViewById<TextInputLayout>(R.id.title_gen_key_layout).error)
        assertTrue(ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted.isEmpty())
    }
}
