/*
 * Drives the SSH key editor in FragmentNavigationContainerActivity under Robolectric, for keys
 * that are stored before it opens. openEditor generates a passphrase-protected Ed25519 key with
 * Keygen, stores it and opens its editor through openStoredKeyEditor. That helper's callback
 * receives the stored id, so a test can attach hosts or a certificate to the key first. The tests
 * cover passphrase validation, saving with a new or empty title, the add-certificate sheet and
 * paste screen, the option menus, the FIDO2 title and icon, and scrolling with real touches.
 * Because checks and saves complete later, each step is awaited with awaitTrue.
 */
package app.identity.dialogs

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.SshKeyEditorScreen
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeyEditorTest {

    /**
     * The adapter comes from the shared ServiceLocator; the tests read what the editor saved from
     * it.
     */
    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    /**
     * Runs main-looper tasks due within the given simulated time. The default is 100 ms; a longer
     * span is used before the sheet screenshot.
     */
    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A stored Ed25519 key, encrypted with "pw", its passphrase not kept (stored is told its id); the editor opened from its keychain row. */
    private fun openEditor(stored: (Long) -> Unit = {}): FragmentNavigationContainerActivity {
        // The password means the stored private key unlocks only with pw, which the validation
        // steps test against.
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            includePublicKey = true
            encoding = 5
            password = "pw"
        })
        return openStoredKeyEditor(SshKeyDBModel("deploy", "", key.privateKey, key.publicKey), stored)
    }

    /** Checks the passphrase in the editor and waits for the check's answer, which done() tells. */
    private fun validate(editor: Activity, passphrase: String, done: () -> Boolean) {
        editor.findViewById<TextView>(R.id.edit_for_passphrase).text = passphrase
        editor.findViewById<View>(R.id.validate_passphrase_button).performClick()
        // The caller's check is the condition, so the wait ends as soon as the screen shows the
        // expected answer.
        awaitTrue(condition = done)
    }

    @Test
    fun keyRenamedAndUnlockedInTheEditorIsSavedWithItsPassphrase() {
        val editor = openEditor()
        assertEquals("deploy", editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text.toString())

        // The wrong passphrase is awaited through the error on the passphrase layout; the error
        // text is then compared with the string resource.
        validate(editor, "wrong") { editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error != null }
        assertEquals(editor.getString(R.string.ssh_key_incorrect_passphrase_error),
            editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error.toString())

        // The right passphrase replaces the input with the read-only passphrase layout.
        validate(editor, "pw") { editor.findViewById<View>(R.id.passphrase_readonly_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.passphrase_readonly_layout).visibility)
        editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text = "deploy prod"
        // Idling lets the title change take effect before Save is clicked.
        idle()
        AppLauncher.screenshot(editor, "ssh_key_editor")
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        // Save finishes the activity, so the wait ends on isFinishing. The result code, the stored
        // label and the stored passphrase are checked afterwards.
        awaitTrue { editor.isFinishing }

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = keys.itemListWhichNotDeleted.single()
        assertEquals("deploy prod", saved.label)
        // The passphrase that unlocked the key is saved with it, although the model was stored
        // with an empty passphrase.
        assertEquals("pw", saved.passphrase)
    }

    @Test
    fun addingACertificateToAKeyWithoutOneOffersTheSourcesWithNoReplaceWarning() {
        val editor = openEditor()
        editor.findViewById<View>(R.id.add_certificate_button).performClick()
        idle()
        // No AlertDialog, such as a replace warning, appears, because this key has no certificate.
        assertFalse(ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
        // The sheet lives in the child fragment manager of the primary navigation fragment, not in
        // the activity's own fragment manager.
        val screen = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        val sheet = screen.findFragmentByTag("AddSshCertificateModalActionBottomSheet") as SimpleActionsDialog
        // A longer idle lets the sheet settle before its decor view is captured.
        idle(1000)
        AppLauncher.screenshot(sheet.requireDialog().window!!.decorView, "ssh_key_add_certificate_sheet")
    }

    @Test
    fun theKeysOptionButtonsShowAndOpenTheirMenus() {
        val editor = openEditor()
        validate(editor, "pw") { editor.findViewById<View>(R.id.passphrase_readonly_layout).visibility == View.VISIBLE }
        // These three controls are only checked with assertShowsArt; the loop below also clicks
        // its controls.
        for (id in listOf(R.id.certificate_options, R.id.attached_to_expand_toggle, R.id.certificate_upgrade_icon)) {
            assertShowsArt(editor.findViewById(id))
        }
        for (id in listOf(R.id.private_key_options, R.id.public_key_options, R.id.passphrase_readonly_options)) {
            // The latest popup is taken before the click, and afterwards the check needs a
            // different popup that is showing, so each button must open its own menu.
            val shown = shadowOf(editor.application).latestPopupWindow
            assertShowsArt(editor.findViewById(id))
            editor.findViewById<View>(id).performClick()
            idle()
            // the options menu (appcompat popup) shows
            assertTrue(shadowOf(editor.application).latestPopupWindow.let { it !== shown && it.isShowing })
        }
    }

    @Test
    fun thePasteCertificateScreensBackArrowReturnsToTheEditorWithNothingStored() {
        val editor = openEditor()
        editor.findViewById<View>(R.id.add_certificate_button).performClick()
        idle()
        val screens = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        (screens.findFragmentByTag("AddSshCertificateModalActionBottomSheet") as SimpleActionsDialog).requireView()
            .findViewById<View>(R.id.paste_ssh_certificate_from_clipboard_action).performClick()
        awaitTrue { screens.primaryNavigationFragment is CertificatePasteScreen } // the clipboard holds no certificate
        AppLauncher.screenshot(editor, "certificate_paste")
        screens.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.action_bar_back_button_arrow).performClick()
        // The first lambda is the failure message and names the current primary fragment if the
        // back arrow does not return to the editor.
        awaitTrue({ "${screens.primaryNavigationFragment}" }) { screens.primaryNavigationFragment is SshKeyEditorScreen }
        // Going back stores no certificate for the single stored key.
        assertTrue(ServiceLocator.getInstance().sshCertificateDbAdapter.getCertificatesBySshKeyId(keys.itemListWhichNotDeleted.single().idInDatabase).isEmpty())
    }

    @Test
    fun emptyTitleIsSavedAsTheDefaultKeyName() {
        val editor = openEditor()
        editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text = ""
        idle()
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        awaitTrue { editor.isFinishing }

        // The cleared title is saved as SSH Key.
        assertEquals("SSH Key", keys.itemListWhichNotDeleted.single().label)
    }

    @Test
    fun aSecurityKeyOpensUnderItsOwnTitleAndIcon() {
        // This key is generated without a password, unlike the one openEditor makes.
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            includePublicKey = true
            encoding = 5
        })
        // The model's keyType is set to FIDO2 while its material is an Ed25519 key; the checks
        // below show that the title and icon follow the stored type.
        val editor = openStoredKeyEditor(SshKeyDBModel("yubikey", "", key.privateKey, key.publicKey).apply { keyType = "FIDO2" })
        idle()
        assertEquals(editor.getString(R.string.edit_fido2_key_screen_title), editor.findViewById<TextView>(R.id.action_bar_title).text.toString())
        val icon = editor.findViewById<android.widget.ImageView>(R.id.private_key_icon)
        // createdFromResId gives the resource a drawable was inflated from, so the icon and its
        // background are checked by resource id.
        assertEquals(R.drawable.ic_approve_biometric, shadowOf(icon.drawable).createdFromResId)
        assertEquals(R.drawable.private_key_editor_icon_background, shadowOf(icon.background).createdFromResId)
    }

    @Test
    fun theKeyEditorScrollsToEachControlAndItsContainersActOnRealTouches() {
        // The callback ties hosts web and db to the new key's id before the editor opens, so the
        // attached list has rows to show.
        val editor = openEditor { hostsLoggingInWith(it, "web", "db") }
        fun view(id: Int) = editor.findViewById<View>(id)
        assertFalse("Upgrade shows on a key without certificate", view(R.id.certificate_upgrade_icon).isShown)
        AppLauncher.screenshot(editor, "ssh_key_editor_top")

        // The private key menu's reveal item must make the key material visible.
        pick(touchMenu(editor, view(R.id.private_key_options)), R.id.reveal)
        awaitTrue { view(R.id.private_key_material).isShown }
        val passphrase = editor.findViewById<TextView>(R.id.edit_for_passphrase)
        passphrase.text = "wrong"
        tap(view(R.id.validate_passphrase_button))
        awaitTrue { editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error != null } // refused
        passphrase.text = "pw"
        tap(view(R.id.validate_passphrase_button))
        awaitTrue { view(R.id.passphrase_readonly_layout).isShown } // unlocked
        // Each menu is opened with a touch and then dismissed, so the editor is back in front for
        // the next control.
        touchMenu(editor, view(R.id.passphrase_readonly_options)).dismiss()
        touchMenu(editor, view(R.id.public_key_options)).dismiss()

        // Expand shows the hosts that log in with the key, a second touch hides them
        val attached = editor.findViewById<RecyclerView>(R.id.attached_list)
        tap(view(R.id.attached_to_expand_toggle))
        // The first lambda prints the list's texts if the wait fails.
        awaitTrue({ texts(attached).toString() }) { attached.isShown && texts(attached).containsAll(listOf("web", "db")) }
        // Scrolls the editor so the whole list is on screen for the screenshot; passing true as
        // immediate skips the scroll animation.
        attached.requestRectangleOnScreen(Rect(0, 0, attached.width, attached.height), true)
        AppLauncher.screenshot(editor, "ssh_key_editor_scrolled")
        tap(view(R.id.attached_to_expand_toggle))
        awaitTrue { !attached.isShown }

        tap(view(R.id.add_certificate_button))
        val screen = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        assertTrue(screen.findFragmentByTag("AddSshCertificateModalActionBottomSheet") is SimpleActionsDialog)
    }

    @Test
    fun aCertifiedKeysCertificateMenuAndUpgradeActOnRealTouches() {
        val editor = openEditor {
            // The certificate is linked to the key through the id the callback receives.
            ServiceLocator.getInstance().sshCertificateDbAdapter.add(SshCertificateDBModel("ssh-ed25519-cert-v01@openssh.com AAAA", it, false))
        }
        assertCertificateRevealedAndUpgradeOpensThePlans(editor, "ssh_key_editor_certificate")
    }
}
