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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter

    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A stored key without passphrase, opened in the editor from its keychain row. */
    private fun openEditor(key: SshKey): FragmentNavigationContainerActivity {
        keys.deleteAllItems()
        keys.add(SshKeyDBModel("deploy", "", key.privateKey, key.publicKey))
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        idle()
        val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            AppLauncher.awaitNextStarted(drawer)!!).setup().get()
        idle()
        return editor
    }

    private fun findSheet(fragments: List<Fragment>): ShareKeyFragment? = fragments.firstNotNullOfOrNull {
        it as? ShareKeyFragment ?: findSheet(it.childFragmentManager.fragments)
    }

    @Test
    fun sendPublicKeyOpensTheShareSheetWhoseCopyPutsThePublicKeyOnTheClipboard() {
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            includePublicKey = true
            encoding = 5
        })
        val editor = openEditor(key)
        editor.findViewById<View>(R.id.action_bar_more_button).performClick()
        idle()
        // the more menu (appcompat popup): its list row of "send public key"
        val list = shadowOf(editor.application).latestPopupWindow.contentView.let {
            it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView
        }
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.send_public_key }
        list.performItemClick(null, row, 0)
        idle()

        val sheet = findSheet((editor as FragmentActivity).supportFragmentManager.fragments)!!
        val root = sheet.requireDialog().window!!.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens/ssh_key_share_sheet.png").apply { parentFile!!.mkdirs() }.outputStream()
            .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        sheet.requireView().findViewById<View>(R.id.copy_to_clipboard_action).performClick()
        idle()
        val clipboard = editor.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(key.publicKey.trim(), clipboard.primaryClip!!.getItemAt(0).text.toString().trim())
    }
}
