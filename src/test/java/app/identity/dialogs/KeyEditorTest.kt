package app.identity.dialogs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeyEditorTest {

    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A stored Ed25519 key, encrypted with "pw", its passphrase not kept; the editor opened from its keychain row. */
    private fun openEditor(): FragmentNavigationContainerActivity {
        // the locator (and its database) outlives a test in the same sandbox
        keys.deleteAllItems()
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            includePublicKey = true
            encoding = 5
            password = "pw"
        })
        keys.add(SshKeyDBModel("deploy", "", key.privateKey, key.publicKey))

        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        idle()
        val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        val intent = AppLauncher.awaitNextStarted(drawer)!!
        val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        idle()
        return editor
    }

    private fun validate(editor: Activity, passphrase: String) {
        editor.findViewById<TextView>(R.id.edit_for_passphrase).text = passphrase
        editor.findViewById<View>(R.id.validate_passphrase_button).performClick()
        // the check keeps its progress up for a second at least
        repeat(20) { Thread.sleep(20); idle(100) }
    }

    @Test
    fun keyRenamedAndUnlockedInTheEditorIsSavedWithItsPassphrase() {
        val editor = openEditor()
        assertEquals("deploy", editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text.toString())

        validate(editor, "wrong")
        assertEquals(editor.getString(R.string.ssh_key_incorrect_passphrase_error),
            editor.findViewById<TextInputLayout>(R.id.layout_edit_passphrase).error.toString())

        validate(editor, "pw")
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.passphrase_readonly_layout).visibility)
        editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text = "deploy prod"
        idle()
        AppLauncher.screenshot(editor, "ssh_key_editor")
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        repeat(50) { if (!editor.isFinishing) { Thread.sleep(20); idle() } }

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = keys.itemListWhichNotDeleted.single()
        assertEquals("deploy prod", saved.label)
        assertEquals("pw", saved.passphrase)
    }

    @Test
    fun emptyTitleIsSavedAsTheDefaultKeyName() {
        val editor = openEditor()
        editor.findViewById<TextView>(R.id.edit_for_title_of_public_key).text = ""
        idle()
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        repeat(50) { if (!editor.isFinishing) { Thread.sleep(20); idle() } }

        assertEquals("SSH Key", keys.itemListWhichNotDeleted.single().label)
    }
}
