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
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeyImportTest {

    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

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
        val activity = tapKeychainAddRow(R.id.new_ssh_key_action)
        idle()
        (keychainChildren(activity).findFragmentByTag("add_ssh_key") as KeyGenerateDialog).requireView().findViewById<View>(actionId).performClick()
        idle()
        return activity
    }

    private fun openEditor(drawer: Activity): FragmentNavigationContainerActivity {
        val intent = AppLauncher.awaitNextStarted(drawer)!!
        val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        idle()
        return editor
    }

    @Test
    fun importedEncryptedKeyAsksItsPassphraseAndRefusesAWrongOne() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val file = File.createTempFile("id_ed25519", "")
        file.writeText(newKey("pw").privateKey)
        val drawer = pickKeyAction(R.id.import_key_action)

        // the chooser asks the system for a file; the file comes back to the keychain as key data
        val chooserIntent = shadowOf(drawer).nextStartedActivityForResult.intent
        assertEquals(SshKeyChooserActivity::class.java.name, chooserIntent.component!!.className)
        val chooser = Robolectric.buildActivity(SshKeyChooserActivity::class.java, chooserIntent).setup().get()
        val pick = shadowOf(chooser).nextStartedActivityForResult.intent
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(chooser.isFinishing)
        shadowOf(drawer).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)

        val editor = openEditor(drawer)
        assertEquals(file.name, keys.itemListWhichNotDeleted.single().label)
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
        assertEquals(plain.publicKey.trim(), keys.itemListWhichNotDeleted.single().publicKey.trim())
        assertEquals("ED25519", keys.itemListWhichNotDeleted.single().keyType)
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
        editor.findViewById<View>(R.id.validate_private_key).performClick()
        idle()
        assertEquals(editor.getString(R.string.error_incorrect_format),
            editor.findViewById<TextInputLayout>(R.id.input_layout_for_private_key).error.toString())
        AppLauncher.screenshot(editor, "ssh_key_paste")

        val key = newKey(null)
        field.text = key.privateKey
        // the toolbar's Save does what the validate button does
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        repeat(5) { idle() }
        assertEquals(key.publicKey.trim(), keys.itemListWhichNotDeleted.single().publicKey.trim())
    }

    @Test
    fun keysGivenOnThePasteScreenAreStoredAndShownWithTheirType() {
        // text that is no key on the clipboard: the editor opens the paste screen, where the key is given
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "not a key"))
        for ((type, name) in listOf(SshKey.KEY_TYPE_RSA to "RSA", SshKey.KEY_TYPE_ECDSA to "ECDSA", SshKey.KEY_TYPE_ED25519 to "ED25519")) {
            val key = Keygen.generateSshKey(KeygenOptions().apply { keyType = type; if (type == SshKey.KEY_TYPE_RSA) bits = 2048 })
            val editor = openEditor(pickKeyAction(R.id.paste_ssh_key_from_clipboard_action))
            editor.findViewById<TextView>(R.id.edit_for_private_key).text = key.privateKey
            tap(editor.findViewById(R.id.action_bar_save_button))
            awaitTrue { keys.itemListWhichNotDeleted.isNotEmpty() }
            assertEquals(name, keys.itemListWhichNotDeleted.single().keyType)
            assertEquals(name, editor.findViewById<TextView>(R.id.key_type_value).text.toString())
            AppLauncher.screenshot(editor, "ssh_key_given_on_paste_screen")
        }
    }
}
