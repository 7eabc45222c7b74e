/*
 * Checks the drawer activity's forms and back handling under Robolectric, each test once on the
 * default screen and once with the qualifiers w411dp-h891dp-xxhdpi. added builds a drawer and taps
 * a row of the add sheet. The first test taps the last control of six forms and checks that each
 * reacts. back sends a Back key down and up, shown captures the frame's fragment class, toolbar
 * title and checked drawer items, and openDrawer taps the toolbar's navigation button. The other
 * tests check Back on an open drawer, and that a recreated activity shows the same editor or
 * section again.
 */
package com.server.auditor.ssh.client.navigation

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.editor.HostEditorFragment
import app.groups.GroupsFragment
import app.groups.choose
import app.identity.dialogs.KeySelectFragment
import app.identity.dialogs.keychainChildren
import app.identity.dialogs.tapKeychainAddRow
import app.settings.prefs.PreferencesHostFragment
import app.tags.CharsetPickerFragment
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.touch
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.ssh.terminal.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * start command's, a finger scrolls each to its last control, and that control takes its tap. Back
 * closes an open drawer first, and a rebuilt drawer screen shows again what it showed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerFormsTest {

    /** The drawer with the row of the hosts list's add sheet tapped. */
    private fun added(action: Int) = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get().also {
        // Runs the setup's posted work before the add sheet is used.
        idle()
        tapAddAction(it, action)
    }

    @Test
    fun eachFormsLastControlTakesAFingersTapOnBothScreens() {
        // The default pass must come first: setQualifiers stays in effect for the rest of the
        // test, so every activity built after it uses the taller screen.
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            fun check(form: String, drawer: SshNavigationDrawerActivity, last: View, took: () -> Boolean) {
                // took is read after the screenshot, so a failing check still leaves its picture.
                tap(last)
                AppLauncher.screenshot(drawer, "drawer_form_${form.replace(' ', '_')}_$screen")
                assertTrue("the $form's last control took no tap on the $screen screen", took())
            }
            // The fragment now in the drawer's content frame, which some of the taps below
            // replace.
            fun content(drawer: SshNavigationDrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)

            val host = added(R.id.add_remote_host_action)
            val telnet = host.findViewById<CompoundButton>(R.id.telnet_switch)
            // The telnet switch flips when tapped.
            check("host editor", host, telnet) { telnet.isChecked }
            val local = added(R.id.add_local_host_action)
            // The charset row opens the charset picker in the content frame.
            check("local terminal editor", local, local.findViewById(R.id.local_charset_editor_layout)) { content(local) is CharsetPickerFragment }
            val group = added(R.id.add_group_action)
            // Save with no title: the title is asked for
            check("group editor", group, group.findViewById(R.id.group_save_button)) { group.findViewById<EditText>(R.id.group_title_editor).error != null }
            val identity = tapKeychainAddRow(R.id.add_identity_action)
            check("identity editor", identity, identity.findViewById(R.id.key_layout)) { content(identity) is KeySelectFragment }
            val keys = tapKeychainAddRow(R.id.new_ssh_key_action)
            tap((keychainChildren(keys).findFragmentByTag("add_ssh_key") as DialogFragment).requireView().findViewById(R.id.generate_key_action))
            // A tap on the title layout gives its text field focus.
            check("key generation", keys, keys.findViewById(R.id.title_gen_key_layout)) { keys.findViewById<View>(R.id.title_gen_key).hasFocus() }
            val settings = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            choose(settings, R.id.section_settings)
            val rows = settings.findViewById<RecyclerView>(R.id.recycler_view)
            // The dialog showing before the tap is kept, so the check needs a new dialog rather
            // than one already there.
            val shown = ShadowDialog.getLatestDialog()
            // Visit the web site: no browser here, so its error shows
            check("settings", settings, rows.getChildAt(rows.childCount - 1)) { ShadowDialog.getLatestDialog().let { it !== shown && it.isShowing } }
        }
    }

    private fun back(drawer: SshNavigationDrawerActivity) {
        // Both key events are sent, as a real press sends them, then idle lets the resulting work
        // run.
        drawer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        drawer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** The frame's screen, the bar's title and the drawer's items checked, of both its menus. */
    private fun shown(drawer: SshNavigationDrawerActivity) = listOf(
        drawer.supportFragmentManager.findFragmentById(R.id.content_frame)?.javaClass, drawer.findViewById<Toolbar>(R.id.toolbar).title?.toString(),
        listOf(R.id.nav_view, R.id.nav_view_bottom).flatMap { list ->
            val menu = drawer.findViewById<NavigationView>(list).menu
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isChecked }.map { it.itemId }
        })

    /** Opens the drawer with the toolbar's drawer button. */
    private fun openDrawer(drawer: SshNavigationDrawerActivity, png: String) {
        val toolbar = drawer.findViewById<Toolbar>(R.id.toolbar)
        // The drawer button is found among the toolbar's children by the content description the
        // toolbar gives its navigation button.
        tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == toolbar.navigationContentDescription })
        // The drawer slides as frames are drawn.
        awaitTrue { AppLauncher.screenshot(drawer, png); drawer.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun backWithTheDrawerOpenClosesItOnBothScreens() {
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            idle()
            openDrawer(drawer, "drawer_back_open_$screen")
            back(drawer)
            // The first Back only closes the drawer; the activity keeps running.
            assertFalse("Back with the drawer open left the app on the $screen screen", drawer.isFinishing)
            awaitTrue { AppLauncher.screenshot(drawer, "drawer_back_closed_$screen"); !drawer.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) }
            // Hosts is the starting section: the groups list, its title, and only its item
            // checked.
            assertEquals(listOf(GroupsFragment::class.java, "Hosts", listOf(R.id.section_hosts)), shown(drawer))
            // The next Back leaves the app, as on Hosts' list.
            back(drawer)
            assertTrue(drawer.isFinishing)
        }
    }

    @Test
    fun aRebuiltDrawerShowsItsEditorOrSectionWithOneCheckedItemOnBothScreens() {
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            idle()
            // A host editor with a typed alias is the state the recreation must keep.
            tapAddAction(controller.get(), R.id.add_remote_host_action)
            touch(controller.get().findViewById<EditText>(R.id.alias_edit_text))
            type(controller.get(), "web")
            // A rotation rebuilds the activity from its saved state.
            controller.recreate()
            idle()
            var drawer = controller.get()
            AppLauncher.screenshot(drawer, "drawer_rebuilt_host_editor_$screen")
            // After recreation, the editor, its title, the Hosts item checked and the typed alias
            // all come back.
            assertEquals(listOf(HostEditorFragment::class.java, "New host", listOf(R.id.section_hosts), "web"),
                shown(drawer) + drawer.findViewById<EditText?>(R.id.alias_edit_text)?.text?.toString())
            // Back from the rebuilt editor returns to the Hosts list without finishing the
            // activity.
            back(drawer)
            AppLauncher.screenshot(drawer, "drawer_rebuilt_host_editor_back_$screen")
            assertEquals(listOf(GroupsFragment::class.java, "Hosts", listOf(R.id.section_hosts), false), shown(drawer) + drawer.isFinishing)
            openDrawer(drawer, "drawer_rebuilt_hosts_$screen")
            // The bottom menu's rows are its first child RecyclerView, and the Settings row is
            // found by its only text.
            val rows = drawer.findViewById<NavigationView>(R.id.nav_view_bottom).getChildAt(0) as RecyclerView
            tap((0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it) == listOf("Settings") })
            // Recreated again from Settings, the drawer must come back on Settings with only its
            // item checked.
            controller.recreate()
            idle()
            drawer = controller.get()
            openDrawer(drawer, "drawer_rebuilt_settings_$screen")
            assertEquals(listOf(PreferencesHostFragment::class.java, "Settings", listOf(R.id.section_settings)), shown(drawer))
        }
    }
}
