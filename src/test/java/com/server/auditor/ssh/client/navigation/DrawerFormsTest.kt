package com.server.auditor.ssh.client.navigation

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.groups.choose
import app.identity.dialogs.KeySelectFragment
import app.identity.dialogs.keychainChildren
import app.identity.dialogs.tapKeychainAddRow
import app.tags.CharsetPickerFragment
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The forms opened in the drawer's frame end above its bottom bar: on the tests' screen and on the
 * start command's, a finger scrolls each to its last control, and that control takes its tap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerFormsTest {

    /** The drawer with the row of the hosts list's add sheet tapped. */
    private fun added(action: Int) = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get().also {
        idle()
        tap(it.findViewById(R.id.material_fab))
        tap((it.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).requireDialog().findViewById(action))
    }

    @Test
    fun eachFormsLastControlTakesAFingersTapOnBothScreens() {
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            fun check(form: String, drawer: SshNavigationDrawerActivity, last: View, took: () -> Boolean) {
                tap(last)
                AppLauncher.screenshot(drawer, "drawer_form_${form.replace(' ', '_')}_$screen")
                assertTrue("the $form's last control took no tap on the $screen screen", took())
            }
            fun content(drawer: SshNavigationDrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)

            val host = added(R.id.add_remote_host_action)
            val telnet = host.findViewById<CompoundButton>(R.id.telnet_switch)
            check("host editor", host, telnet) { telnet.isChecked }
            val local = added(R.id.add_local_host_action)
            check("local terminal editor", local, local.findViewById(R.id.local_charset_editor_layout)) { content(local) is CharsetPickerFragment }
            val group = added(R.id.add_group_action)
            // Save with no title: the title is asked for
            check("group editor", group, group.findViewById(R.id.group_save_button)) { group.findViewById<EditText>(R.id.group_title_editor).error != null }
            val identity = tapKeychainAddRow(R.id.add_identity_action)
            check("identity editor", identity, identity.findViewById(R.id.key_layout)) { content(identity) is KeySelectFragment }
            val keys = tapKeychainAddRow(R.id.new_ssh_key_action)
            tap((keychainChildren(keys).findFragmentByTag("add_ssh_key") as DialogFragment).requireView().findViewById(R.id.generate_key_action))
            check("key generation", keys, keys.findViewById(R.id.title_gen_key_layout)) { keys.findViewById<View>(R.id.title_gen_key).hasFocus() }
            val settings = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            choose(settings, R.id.section_settings)
            val rows = settings.findViewById<RecyclerView>(R.id.recycler_view)
            val shown = ShadowDialog.getLatestDialog()
            // Visit the web site: no browser here, so its error shows
            check("settings", settings, rows.getChildAt(rows.childCount - 1)) { ShadowDialog.getLatestDialog().let { it !== shown && it.isShowing } }
        }
    }
}
