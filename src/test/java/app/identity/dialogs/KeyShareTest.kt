/*
 * Drives the SSH key editor under Robolectric through three ways of sending a freshly generated
 * Ed25519 public key: copying it from the share sheet, attaching it to a stored host's identity,
 * and exporting it to a host by running a script over SSH against a local server. Each test
 * generates a key with newKey, stores it and opens its editor through openStoredKeyEditor, then
 * clicks through the UI. It idles the main looper after each click so that posted work and
 * fragment transactions run. The host tests clear stored hosts first and link host to SSH config
 * to identity through a config-identity row.
 */
package app.identity.dialogs

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeyShareTest {

    /**
     * The same locator adapter the editor stores through; the attach test reads the single stored
     * key back from it to get the id the identity should point at.
     */
    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    /**
     * Advances the paused main looper by virtual time, 100 ms unless given, running the messages
     * and delayed posts that fall due; clicks here take effect only once this runs.
     */
    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A stored key without passphrase, opened in the editor from its keychain row. */
    private fun newKey(): SshKey = Keygen.generateSshKey(KeygenOptions().apply {
        // Ed25519 with the public half included, so key.publicKey is filled in and can be compared
        // with what the clipboard and the server receive.
        keyType = SshKey.KEY_TYPE_ED25519
        includePublicKey = true
        encoding = 5
    })

    /**
     * Stores the key as the only one, labelled deploy with an empty second field, taps its
     * keychain row and returns the editor activity that tap starts.
     */
    private fun openEditor(key: SshKey): FragmentNavigationContainerActivity =
        openStoredKeyEditor(SshKeyDBModel("deploy", "", key.privateKey, key.publicKey))

    /**
     * Depth-first search: a fragment is taken if it is a ShareKeyFragment, else its child
     * fragments are searched; returns the first hit in list order, or null if none at any depth.
     */
    private fun findSheet(fragments: List<Fragment>): ShareKeyFragment? = fragments.firstNotNullOfOrNull {
        it as? ShareKeyFragment ?: findSheet(it.childFragmentManager.fragments)
    }

    /** The editor's more menu → "send public key": the share sheet. */
    private fun openShareSheet(editor: FragmentNavigationContainerActivity): ShareKeyFragment {
        // Clicking the more button opens an appcompat popup menu, which Robolectric records as the
        // application's latest popup window.
        editor.findViewById<View>(R.id.action_bar_more_button).performClick()
        idle()
        // the more menu (appcompat popup): its list row of "send public key"
        val list = shadowOf(editor.application).latestPopupWindow.contentView.let {
            // The popup's content view is either the ListView itself or a wrapper whose first
            // child is the list, and both shapes are accepted.
            it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView
        }
        // The row is found by menu item id, not by position, so other items being reordered or
        // hidden does not change it; first throws if no row has send_public_key.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.send_public_key }
        list.performItemClick(null, row, 0)
        idle()
        // The sheet may sit under the editor's own fragment, hence the recursive search; the !!
        // fails the test if it never appeared.
        return findSheet((editor as FragmentActivity).supportFragmentManager.fragments)!!
    }

    /**
     * The sheet's window is drawn to a PNG before the copy is checked, so the image is written
     * even when the clipboard assertion fails.
     */
    @Test
    fun sendPublicKeyOpensTheShareSheetWhoseCopyPutsThePublicKeyOnTheClipboard() {
        val key = newKey()
        val editor = openEditor(key)
        val sheet = openShareSheet(editor)
        val root = sheet.requireDialog().window!!.decorView
        // A view not yet laid out has width or height 0, and createBitmap throws on a zero size,
        // so each side is raised to at least 1 pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens if it is missing; the relative path resolves against the
        // test process's working directory.
        File("target/screens/ssh_key_share_sheet.png").apply { parentFile!!.mkdirs() }.outputStream()
            .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        sheet.requireView().findViewById<View>(R.id.copy_to_clipboard_action).performClick()
        idle()
        val clipboard = editor.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Both sides are trimmed, so a trailing newline on either the generated public key or the
        // copied text does not fail the match.
        assertEquals(key.publicKey.trim(), clipboard.primaryClip!!.getItemAt(0).text.toString().trim())
    }

    @Test
    fun attachToHostPicksAStoredHostAndItsIdentityLogsInWithTheKey() {
        val locator = ServiceLocator.getInstance()
        // With every host cleared first, the host stored below is the only one the selector can
        // list.
        locator.hostsDbAdapter.deleteAllItems()
        // The host logs in through its SSH config, which is tied to the identity by a separate
        // config-identity row; attaching the key is expected to set that identity's sshKeyId.
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
        val identityId = locator.identityDbAdapter.add(IdentityDBModel("deployer", "", "deployer", false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal").apply { sshConfigId = configId })
        val editor = openEditor(newKey())

        openShareSheet(editor).requireView().findViewById<View>(R.id.attach_to_action).performClick()
        idle()
        val hosts = editor.findViewById<RecyclerView>(R.id.recycler_view)
        // RecyclerView creates no child views until it is measured and laid out; an unspecified
        // measure and a fixed 1080 by 2000 layout make its rows exist.
        hosts.measure(0, 0)
        hosts.layout(0, 0, 1080, 2000)
        AppLauncher.screenshot(editor, "ssh_key_host_selector")
        // picking a host is the screen's only action: it shows no Save
        assertFalse("the host selector shows a Save", editor.findViewById<View>(R.id.action_bar_save_button).isShown)
        // The tap goes to the row's clickable_layout, the view that carries the row's click
        // listener.
        hosts.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        // back on the editor, once the key is attached
        awaitTrue { editor.findViewById<View>(R.id.attached_to_panel)?.visibility == View.VISIBLE }

        // single() also asserts that the editor stored no second key; that key's database id must
        // be what the identity now points at.
        assertEquals(keys.itemListWhichNotDeleted.single().idInDatabase, locator.identityDbAdapter.getItemByLocalId(identityId).sshKeyId)
        AppLauncher.screenshot(editor, "ssh_key_editor_attached_host")
    }

    @Test
    fun exportPublicKeyPicksAHostAndSendsTheKeyThroughItsScript() {
        // Local SSH server accepting user and secret; it is closed in finally, so it shuts down
        // even when an await or an assertion fails.
        val server = LocalSshServer("user", "secret")
        try {
            val key = newKey()
            val editor = openEditor(key)
            // The known-host entry uses the bracketed [host]:port form for the server's port,
            // paired with the server's own host key.
            KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
            val locator = ServiceLocator.getInstance()
            locator.hostsDbAdapter.deleteAllItems()
            val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = server.port })
            val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
            locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
            locator.hostsDbAdapter.add(HostDBModel("local", "127.0.0.1").apply { sshConfigId = configId })

            editor.findViewById<View>(R.id.export_public_key_button).performClick()
            idle()
            val hosts = editor.findViewById<RecyclerView>(R.id.recycler_view)
            hosts.measure(0, 0)
            hosts.layout(0, 0, 1080, 2000)
            hosts.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
            idle()
            editor.findViewById<TextView>(R.id.edit_text_ssh_exp_s1).text = ".ssh"
            editor.findViewById<TextView>(R.id.edit_text_ssh_exp_s2).text = "authorized_keys"
            // With the fields set above, $1, $2 and $3 become .ssh, authorized_keys and the public
            // key, giving the one command asserted at the end.
            editor.findViewById<TextView>(R.id.edit_text_ssh_exp_script).text = "echo '$3' >> $1/$2"
            AppLauncher.screenshot(editor, "ssh_key_export_to_host")
            editor.findViewById<View>(R.id.export_button).performClick()
            // The export completes asynchronously, so each poll idles the looper before checking
            // whether the server has recorded a command yet.
            awaitTrue { idle(); server.execCommands.isNotEmpty() }
            // done: back on the editor
            awaitTrue { editor.findViewById<View>(R.id.export_public_key_button)?.visibility == View.VISIBLE }

            // Exactly one exec command, with the placeholders substituted and the public key
            // trimmed.
            assertEquals(listOf("echo '${key.publicKey.trim()}' >> .ssh/authorized_keys"), server.execCommands)
        } finally {
            server.close()
        }
    }
}
