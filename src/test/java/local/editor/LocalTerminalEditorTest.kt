package local.editor

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.sync.LocalConfigSync
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A local terminal entry of the hosts list opens its own editor; a custom shell path is saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalTerminalEditorTest {

    @Test
    fun aLocalEntryIsEditedInTheLocalTerminalEditor() {
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        val configId = LocalConfigSync.createLocalConfig(LocalProperties(localShellPath = "/system/bin/sh"))
        locator.hostsDbAdapter.add(HostDBModel("phone shell", "").apply { localConfigId = configId })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        assertEquals("phone shell", activity.findViewById<TextView>(R.id.alias_edit_text).text.toString())
        // The stored path is the shell's: the first entry, the field left empty.
        assertEquals(0, activity.findViewById<Spinner>(R.id.localTerminalSpinner).selectedItemPosition)

        activity.findViewById<EditText>(R.id.path_local_edit_text).setText("/system/bin/mksh")
        looper.idle()
        assertEquals(1, activity.findViewById<Spinner>(R.id.localTerminalSpinner).selectedItemPosition)
        AppLauncher.screenshot(activity, "local-terminal-editor")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()

        val stored = locator.hostDBRepository.loadHost(locator.hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals("phone shell", stored.alias)
        assertEquals("/system/bin/mksh", stored.localProperties!!.localPath)
    }

    /** From the app's start: the screens opened over Hosts name themselves, and Back shows the screen below's title. */
    @Test
    fun theLocalTerminalEditorAndTheTagManagerShowTheirOwnTitlesAndBackShowsTheOneBelow() {
        val screens = StartedScreens()
        var activity = screens.startDrawer() as SshNavigationDrawerActivity
        fun title() = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
        fun add(action: Int) {
            tap(activity.findViewById(R.id.material_fab))
            tap((activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).requireDialog().findViewById(action))
        }
        add(R.id.add_local_host_action)
        AppLauncher.screenshot(activity, "title-local-terminal")
        assertEquals("Local terminal", title())
        back()
        assertEquals("Hosts", title())

        add(R.id.add_remote_host_action)
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        AppLauncher.screenshot(activity, "title-tag-manager")
        assertEquals("Select tags", title())
        activity = screens[0].recreate().get() as SshNavigationDrawerActivity
        idle()
        assertEquals("Select tags", title())
        back()
        assertEquals("New host", title())
        screens.endAll()
    }
}
