/*
 * Covers bringing keys and certificates into the app, both from the keychain's add popup and from
 * inside the key editor: import from a file, paste from the clipboard, and entry on the paste
 * screens. Actions are tapped in the keychain activity, and openEditor builds a
 * FragmentNavigationContainerActivity from the intent that activity started. Robolectric passes no
 * results between activities, so chooseFile runs SshKeyChooserActivity and hands its result back
 * to the starting screen by hand. Certificates are built with Apache SSHD's
 * OpenSshCertificateBuilder and signed by a fresh EC key. Assertions read the key and certificate
 * adapters and the editor's views.
 */
package app.identity.dialogs

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di.ServiceLocator
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import org.apache.sshd.certificate.OpenSshCertificateBuilder
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.security.KeyPairGenerator
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeyImportTest {

    /**
     * The adapter comes from the shared ServiceLocator, and the stored results are read from it.
     */
    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    /**
     * Runs the main-looper tasks due within the next 100 ms of simulated time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Only a non-null password sets encoding and password; with null the options keep their
     * defaults, and the tests use that key as one without a passphrase.
     */
    private fun newKey(password: String?) = Keygen.generateSshKey(KeygenOptions().apply {
        keyType = SshKey.KEY_TYPE_ED25519
        includePublicKey = true
        if (password != null) {
            encoding = 5
            this.password = password
        }
    })

    /** The keychain's add popup, SSH key, then the key popup's row of this id; the keychain's activity. */
    private fun pickKeyAction(actionId: Int): FragmentActivity {
        // Taps the SSH key row of the keychain's add popup, which puts the add_ssh_key dialog
        // among the keychain's child fragments.
        val activity = tapKeychainAddRow(R.id.new_ssh_key_action)
        idle()
        (keychainChildren(activity).findFragmentByTag("add_ssh_key") as KeyGenerateDialog).requireView().findViewById<View>(actionId).performClick()
        // Idling lets whatever the tapped row posts run before the caller looks for what it
        // started.
        idle()
        return activity
    }

    private fun openEditor(drawer: Activity): FragmentNavigationContainerActivity {
        // The !! fails the test if the drawer has started no intent.
        val intent = AppLauncher.awaitNextStarted(drawer)!!
        // Robolectric does not launch started activities, so the editor is built from the intent
        // and taken through setup.
        val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        idle()
        return editor
    }

    /** The key chooser the keychain (or the key editor) started: it asks the system for a file, which comes back to that screen as key data. */
    private fun chooseFile(drawer: Activity, file: File): Activity {
        // Takes the intent the screen started for a result, which must target
        // SshKeyChooserActivity.
        val chooserIntent = shadowOf(drawer).nextStartedActivityForResult.intent
        assertEquals(SshKeyChooserActivity::class.java.name, chooserIntent.component!!.className)
        val chooser = Robolectric.buildActivity(SshKeyChooserActivity::class.java, chooserIntent).setup().get()
        // The chooser in turn starts a picker for a result; it is answered with RESULT_OK and an
        // intent whose data is the file's Uri.
        val pick = shadowOf(chooser).nextStartedActivityForResult.intent
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The chooser must finish once it has the file, with its result intent carrying the key
        // data.
        assertTrue(chooser.isFinishing)
        // That result is delivered to the starting screen under the intent it was started with, as
        // if the chooser had returned.
        shadowOf(drawer).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)
        return drawer
    }

    @Test
    fun importedEncryptedKeyAsksItsPassphraseAndRefusesAWrongOne() {
        // The test marks external storage as mounted before the chooser reads the temporary file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val file = File.createTempFile("id_ed25519", "")
        file.writeText(newKey("pw").privateKey)
        val drawer = pickKeyAction(R.id.import_key_action)
        val editor = openEditor(chooseFile(drawer, file))
        // The import stores the key at once, labelled with the file's name, before any passphrase
        // is given.
        assertEquals(file.name, keys.itemListWhichNotDeleted.single().label)
        // The passphrase input shows because the file's key needs pw.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.passphrase_layout).visibility)
        editor.findViewById<TextView>(R.id.edit_for_passphrase).text = "wrong"
        editor.findViewById<View>(R.id.validate_passphrase_button).performClick()
        awaitTrue { editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error != null }
        assertEquals(editor.getString(R.string.ssh_key_incorrect_passphrase_error),
            editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error.toString())
    }

    @Test
    fun keysPastedFromTheClipboardAreStoredWithThePublicKeyAndTypeTheyHold() {
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        val plain = newKey(null)
        clipboard.setPrimaryClip(ClipData.newPlainText("key", plain.privateKey))
        val editor = openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))
        // Both sides are trimmed, so surrounding whitespace does not affect the comparison.
        assertEquals(plain.publicKey.trim(), keys.itemListWhichNotDeleted.single().publicKey.trim())
        assertEquals("ED25519", keys.itemListWhichNotDeleted.single().keyType)
        // Once the public key is known, the editor shows its export button.
        assertTrue(editor.findViewById<View>(R.id.export_public_key_button).isShown)
        AppLauncher.screenshot(editor, "ssh_key_pasted")

        // an encrypted key: its type is read without the passphrase
        val rsa = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_RSA
            bits = 2048
            encoding = 5
            password = "pw"
        })
        clipboard.setPrimaryClip(ClipData.newPlainText("key", rsa.privateKey))
        openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))
        assertEquals("RSA", keys.itemListWhichNotDeleted.single().keyType)
    }

    @Test
    fun pastedTextThatIsNoKeyIsRefusedOnThePasteScreenUntilAKeyIsGiven() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("key", "not a key"))
        val editor = openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))

        // the editor stores nothing and shows the paste screen with the text
        assertTrue(keys.itemListWhichNotDeleted.isEmpty())
        val field = editor.findViewById<TextView>(R.id.edit_for_private_key)
        assertEquals("not a key", field.text.toString())
        // Validating text that is not a key sets the incorrect-format error on the field's layout.
        editor.findViewById<View>(R.id.validate_private_key).performClick()
        idle()
        assertEquals(editor.getString(R.string.error_incorrect_format),
            editor.findViewById<TextInputLayout>(R.id.input_layout_for_private_key).error.toString())
        AppLauncher.screenshot(editor, "ssh_key_paste")

        val key = newKey(null)
        field.text = key.privateKey
        // the toolbar's Save does what the validate button does
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        // Several idles let the save and the screen change after it finish before the store is
        // read.
        repeat(5) { idle() }
        assertEquals(key.publicKey.trim(), keys.itemListWhichNotDeleted.single().publicKey.trim())
    }

    @Test
    fun keysGivenOnThePasteScreenAreStoredAndShownWithTheirType() {
        // text that is no key on the clipboard: the editor opens the paste screen, where the key is given
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "not a key"))
        // Each pass opens a new editor from the keychain, gives one key type on the paste screen,
        // and checks the type both in the store and on screen.
        for ((type, name) in listOf(SshKey.KEY_TYPE_RSA to "RSA", SshKey.KEY_TYPE_ECDSA to "ECDSA", SshKey.KEY_TYPE_ED25519 to "ED25519")) {
            // Only RSA is given a size, 2048 bits.
            val key = Keygen.generateSshKey(KeygenOptions().apply { keyType = type; if (type == SshKey.KEY_TYPE_RSA) bits = 2048 })
            val editor = openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))
            editor.findViewById<TextView>(R.id.edit_for_private_key).text = key.privateKey
            tap(editor.findViewById(R.id.action_bar_save_button))
            // The save is awaited through the store becoming non-empty.
            awaitTrue { keys.itemListWhichNotDeleted.isNotEmpty() }
            assertEquals(name, keys.itemListWhichNotDeleted.single().keyType)
            assertEquals(name, editor.findViewById<TextView>(R.id.key_type_value).text.toString())
            AppLauncher.screenshot(editor, "ssh_key_given_on_paste_screen")
        }
    }

    /** An OpenSSH user certificate of the public key (as `ssh-keygen -s` makes one), signed by a new EC CA. */
    private fun certificateOf(publicKey: String): String {
        // A new 256-bit EC key pair acts as the CA on each call, so every certificate has its own
        // signer.
        val ca = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val key = PublicKeyEntry.parsePublicKeyEntry(publicKey.trim()).resolvePublicKey(null, null, null)
        // Serial 1, key id and principal deploy, valid from one minute ago for 30 days, so the
        // certificate is current while the test runs; toString renders it as one OpenSSH line.
        return PublicKeyEntry.toString(OpenSshCertificateBuilder.userCertificate().publicKey(key).serial(1).id("deploy")
            .principals(listOf("deploy")).validAfter(Instant.now().minusSeconds(60))
            .validBefore(Instant.now().plus(Duration.ofDays(30))).sign(ca))
    }

    /**
     * The keychain's add popup, its Certificate row (with its upgrade badge: the account isn't pro) and the
     * certificate popup's row of this id, each by a tap; the keychain's activity.
     */
    private fun pickCertificateAction(actionId: Int): FragmentActivity {
        // Certificates left from earlier tests are deleted, so each flow starts with none stored.
        ServiceLocator.getInstance().sshCertificateDbAdapter.deleteAllItems()
        val drawer = openKeychainAddPopup()
        val popup = keychainAddPopup(drawer).requireView()
        assertTrue(popup.findViewById<View>(R.id.new_ssh_certificate_upgrade_icon).isShown)
        tap(popup.findViewById(R.id.new_ssh_certificate_action))
        // The Certificate row puts the add_ssh_certificate sheet among the keychain's child
        // fragments.
        val sheet = keychainChildren(drawer).findFragmentByTag("add_ssh_certificate") as SimpleActionsDialog
        AppLauncher.screenshot(sheet.requireDialog().window!!.decorView, "keychain_add_certificate_sheet")
        tap(sheet.requireView().findViewById(actionId))
        return drawer
    }

    /**
     * The editor opened on the certificate (its upgrade button shown, as for a local account), its private
     * key added from the editor's Add private key (pasted), then Save: the certificate is stored with the key.
     */
    /** Taps Save and checks that the editor closes with one key stored, this certificate with it: the key. */
    private fun savedWithCertificate(editor: FragmentNavigationContainerActivity, certificate: String): SshKeyDBModel {
        tap(editor.findViewById(R.id.action_bar_save_button))
        awaitTrue { editor.isFinishing }
        val stored = keys.itemListWhichNotDeleted.single()
        // Exactly one certificate must be linked to the stored key's id, and its material must
        // equal the given text.
        assertEquals(certificate, ServiceLocator.getInstance().sshCertificateDbAdapter.getCertificatesBySshKeyId(stored.idInDatabase).single().material)
        return stored
    }

    /**
     * Checks that the editor shows the certificate and its upgrade button, then pastes the
     * matching private key through the editor's add-private-key sheet and saves. The stored key
     * must carry that key's public key.
     */
    private fun assertStoredWithItsKeyOnSave(editor: FragmentNavigationContainerActivity, certificate: String, key: SshKey, png: String) {
        assertEquals(certificate, editor.findViewById<TextView>(R.id.certificate_material).text.toString())
        assertTrue(editor.findViewById<View>(R.id.certificate_upgrade_icon).isShown)
        AppLauncher.screenshot(editor, png)
        // The private key is put on the clipboard before the paste action reads it.
        org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("key", key.privateKey))
        tap(editor.findViewById(R.id.add_private_key_button))
        val screens = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        tap((screens.findFragmentByTag("AddSshKeyModalActionBottomSheet") as KeyGenerateDialog).requireView()
            .findViewById(R.id.paste_ssh_key_from_clipboard_action))
        // Save is awaited until it shows again after the paste, and only then tapped.
        awaitTrue { editor.findViewById<View>(R.id.action_bar_save_button).isShown }
        assertEquals(key.publicKey.trim(), savedWithCertificate(editor, certificate).publicKey.trim())
    }

    @Test
    fun aCertificatePastedFromTheKeychainOpensTheEditorOnItAndIsStoredOnSave() {
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // a text that is no certificate opens the certificate paste screen holding it, which refuses it
        clipboard.setPrimaryClip(ClipData.newPlainText("certificate", "not a certificate"))
        val refused = openEditor(pickCertificateAction(R.id.paste_ssh_certificate_from_clipboard_action))
        assertEquals("not a certificate", refused.findViewById<TextView>(R.id.edit_for_certificate).text.toString())
        tap(refused.findViewById(R.id.validate_certificate))
        assertEquals(refused.getString(R.string.error_incorrect_format),
            refused.findViewById<TextInputLayout>(R.id.input_layout_for_certificate).error.toString())
        AppLauncher.screenshot(refused, "certificate_paste_refused")
        // Refusing the text stores no key.
        assertTrue(keys.itemListWhichNotDeleted.isEmpty())

        val key = newKey(null)
        val certificate = certificateOf(key.publicKey)
        clipboard.setPrimaryClip(ClipData.newPlainText("certificate", certificate))
        val editor = openEditor(pickCertificateAction(R.id.paste_ssh_certificate_from_clipboard_action))
        assertStoredWithItsKeyOnSave(editor, certificate, key, "certificate_pasted_editor")
    }

    @Test
    fun theSystemBackOnARefusedPasteClosesTheEditorAsTheToolbarBackDoesAndStoresNothing() {
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "not a key"))
        val keyPaste = openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))
        tap(keyPaste.findViewById(R.id.validate_private_key))
        // System back goes through the dispatcher after the refused validation; the editor must
        // then finish, as it does with the toolbar back.
        keyPaste.onBackPressedDispatcher.onBackPressed()
        // The first lambda is the failure message shown if the editor does not finish.
        awaitTrue({ "the key paste's editor stays open" }) { keyPaste.isFinishing }

        val certificatePaste = openEditor(pickCertificateAction(R.id.paste_ssh_certificate_from_clipboard_action))
        tap(certificatePaste.findViewById(R.id.validate_certificate))
        certificatePaste.onBackPressedDispatcher.onBackPressed()
        awaitTrue({ "the certificate paste's editor stays open" }) { certificatePaste.isFinishing }
        // Neither back stores a key.
        assertTrue(keys.itemListWhichNotDeleted.isEmpty())
    }

    @Test
    fun aCertificateImportedFromTheKeychainOpensTheEditorOnItAndIsStoredOnSave() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val key = newKey(null)
        val certificate = certificateOf(key.publicKey)
        // A .pub temporary file holds the certificate that the chooser reads.
        val file = File.createTempFile("id_ed25519-cert", ".pub")
        file.writeText(certificate)
        val editor = openEditor(chooseFile(pickCertificateAction(R.id.import_certificate_action), file))
        assertStoredWithItsKeyOnSave(editor, certificate, key, "certificate_imported_editor")
    }

    @Test
    fun aCertificateImportedInAStoredKeysEditorIsShownAndStoredWithThatKeyOnSave() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val key = newKey(null)
        val certificate = certificateOf(key.publicKey)
        val file = File.createTempFile("id_ed25519-cert", ".pub").apply { writeText(certificate) }
        // The key is stored first and its editor opened directly, so the import starts inside the
        // editor rather than from the keychain.
        val editor = openStoredKeyEditor(SshKeyDBModel("deploy", "", key.privateKey, key.publicKey))
        tap(editor.findViewById(R.id.add_certificate_button))
        val screens = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        tap((screens.findFragmentByTag("AddSshCertificateModalActionBottomSheet") as SimpleActionsDialog).requireView()
            .findViewById(R.id.import_certificate_action))
        // chooseFile is given the editor here, so the chooser's result comes back to the editor
        // rather than to the keychain.
        chooseFile(editor, file)
        awaitTrue({ "the imported certificate is not shown" }) { editor.findViewById<TextView>(R.id.certificate_material).text.toString() == certificate }
        AppLauncher.screenshot(editor, "certificate_imported_in_key_editor")
        savedWithCertificate(editor, certificate)
    }

    @Test
    fun aKeyImportedInAPastedCertificatesEditorIsShownAndStoredWithTheCertificateOnSave() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val key = newKey(null)
        val certificate = certificateOf(key.publicKey)
        val file = File.createTempFile("id_ed25519", "").apply { writeText(key.privateKey) }
        org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("certificate", certificate))
        val editor = openEditor(pickCertificateAction(R.id.paste_ssh_certificate_from_clipboard_action))
        tap(editor.findViewById(R.id.add_private_key_button))
        val screens = editor.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        tap((screens.findFragmentByTag("AddSshKeyModalActionBottomSheet") as KeyGenerateDialog).requireView()
            .findViewById(R.id.import_key_action))
        chooseFile(editor, file)
        // The wait ends once Save is shown after the key file has been read.
        awaitTrue({ "the imported key is not shown" }) { editor.findViewById<View>(R.id.action_bar_save_button).isShown }
        // ED25519 on screen shows that the key from the file was read into the certificate's
        // editor.
        assertEquals("ED25519", editor.findViewById<TextView>(R.id.key_type_value).text.toString())
        AppLauncher.screenshot(editor, "key_imported_in_certificate_editor")
        assertEquals(key.publicKey.trim(), savedWithCertificate(editor, certificate).publicKey.trim())
    }
}
