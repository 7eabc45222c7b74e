/*
 * Drives PublicKeyExportDialog on a real activity, using an ED25519 key that is generated and
 * encrypted under a passphrase. Pressing OK with the field empty must leave the dialog showing,
 * with the not-valid error on the passphrase layout. After the right passphrase is typed,
 * onKeyReady must receive a key whose public part matches the generated one, and the dialog must
 * close. The dialog is found as the latest one shown. The callback is awaited by polling with real
 * sleeps while the main looper is advanced.
 */
package app.ssh

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PublicKeyExportDialogTest {

    @Test
    fun anEmptyPassphraseIsRefusedAndTheOpenedKeyIsHandedOn() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // The private key is stored with AES256 encoding under "pass", so the dialog needs that
        // passphrase to open it. includePublicKey supplies the expected public key for the final
        // comparison.
        val stored = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            encoding = Keygen.IKeygenOptions.KEY_ENCODING_AES256
            password = "pass"
            includePublicKey = true
        })
        var ready: SshKey? = null
        // This starts as a non-null marker, so the later null check proves that onKeyReady really
        // passed null.
        var handedPassphrase: String? = "unset"
        PublicKeyExportDialog(false).show(activity, stored.privateKey, object : PublicKeyExportDialog.ExportCallback {
            override fun onKeyReady(sshKey: SshKey, passphrase: String?, savePassphrase: Boolean) {
                ready = sshKey
                handedPassphrase = passphrase
            }
            override fun onCancel() {}
        })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

        // An empty field must not close the dialog: the click only sets the error.
        ok.performClick()
        assertEquals(activity.getString(R.string.prepare_public_key_dialog_error_not_valid),
            dialog.findViewById<TextInputLayout>(R.id.dialog_passphrase_input_layout)!!.error.toString())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.dialog_passphrase_field)!!.setText("pass")
        ok.performClick()
        // The loop waits up to ten seconds of real time. Each round sleeps 20 ms and advances the
        // main looper by 50 ms, until onKeyReady sets ready. If it never does, ready!! below fails
        // the test.
        val end = System.currentTimeMillis() + 10000
        while (ready == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        assertEquals(stored.publicKey, ready!!.publicKey)
        // The save-to-host switch was off, so the passphrase is not handed on.
        assertEquals(null, handedPassphrase)
        assertFalse(dialog.isShowing)
    }
}
