/*
 * Exercises the keychain section of the main drawer activity. It covers the list of keys and
 * identities, long-press selection with the selection menu's delete, and the bottom bar and add
 * button after switching from each other section. It also checks touch routing near the add button
 * on two screen sizes, and back navigation after leaving key generation through the drawer.
 * openKeychain resets the shared database to a known set of keys and two identities, one of them
 * not listed, then opens the section; rows and titles force the list to lay out and read its
 * header texts. Assertions compare whole lists, so order and extra items both count.
 */
package app.identity.dialogs

import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeychainSectionTest {

    /**
     * Shared locator whose database outlives each test; openKeychain and the host-building tests
     * write through it directly.
     */
    private val locator = ServiceLocator.getInstance()

    /**
     * By default it stores one key labelled deploy key, and each given label gets the same fixed
     * key fields. It then adds prod root, which is listed, and a host's own, created with false,
     * which the section leaves out, as the first test asserts.
     */
    private fun openKeychain(vararg keys: String = arrayOf("deploy key")): SshNavigationDrawerActivity {
        // the locator (and its database) outlives a test in the same sandbox
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        for (key in keys) locator.sshKeyDbAdapter.add(SshKeyDBModel(key, null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        locator.identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", true))
        locator.identityDbAdapter.add(IdentityDBModel("hidden", "x", "a host's own", false))

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // Selecting the keychain item on the drawer's menu switches sections; idling runs the
        // fragment transaction that switch posts.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun rows(activity: SshNavigationDrawerActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(activity: SshNavigationDrawerActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.header_text).text.toString() }

    @Test
    fun keychainSectionListsTheStoredKeysAndVisibleIdentities() {
        val activity = openKeychain()
        // Rows are the Keys header, each key, the Identities header and the listed identities; the
        // identity created with false is absent.
        assertEquals(listOf("Keys", "deploy key", "Identities", "prod root"), titles(activity))
        // A section header is its title line (no team widget): no taller than a key's row.
        val (header, key) = rows(activity)
        // Destructuring takes the first two rows: the Keys header and the deploy key row.
        assert(header.height <= key.height) { "header ${header.height} px, key row ${key.height} px" }
        AppLauncher.screenshot(activity, "keychain-section")
    }

    @Test
    fun keySelectedByLongPressIsDeletedFromTheSelectionMenu() {
        val activity = openKeychain()
        // Row 1 is the deploy key, after the Keys header; the long press starts selection mode,
        // whose bar carries delete.
        rows(activity)[1].findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.delete).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(emptyList<SshKeyDBModel>(), locator.sshKeyDbAdapter.itemListWhichNotDeleted)
        // With its only key deleted, the Keys header goes too, leaving just the identities part.
        assertEquals(listOf("Identities", "prod root"), titles(activity))
    }

    @Test
    fun identityDeletedFromTheSelectionMenuLeavesTheListAndTheHostsThatLoggedInWithIt() {
        val activity = openKeychain()
        // The identity is looked up by title, then a host is linked to it through a new SSH config
        // and config-identity row, and the link is checked before deleting.
        val identityId = locator.identityDbAdapter.itemListWhichNotDeleted.first { it.title == "prod root" }.idInDatabase
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = 22 })
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        locator.hostsDbAdapter.add(HostDBModel("web", "10.0.0.5").apply { sshConfigId = configId })
        assertEquals("root", hostIdentity("web")?.username)

        // Row 3 is prod root: Keys header, key, Identities header, identity.
        rows(activity)[3].findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        AppLauncher.screenshot(activity, "keychain-identity-selected")
        activity.findViewById<View>(R.id.delete).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Keys", "deploy key"), titles(activity))
        // Only the unlisted identity remains, and the host no longer resolves any identity, so the
        // delete also reached the config link.
        assertEquals(listOf("a host's own"), locator.identityDbAdapter.itemListWhichNotDeleted.map { it.title })
        assertEquals(null, hostIdentity("web"))
    }

    @Test
    fun theSelectionMenuFollowsTheSelection() {
        val activity = openKeychain()
        rows(activity)[1].findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        // Flattens the view tree depth-first, each parent before its children, so every
        // ActionMenuView in the window can be searched.
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        // The selection mode's bar: the menu view that holds the selection menu.
        val menu = views(activity.window.decorView).filterIsInstance<ActionMenuView>()
            .map { it.menu }.single { it.findItem(R.id.select_identities) != null }
        // Lists which of the four actions are visible, in this fixed order, so the assertion
        // checks both which ones show and which are missing.
        fun shown() = listOf(R.id.edit, R.id.delete, R.id.move_to_vault, R.id.copy_to_vault).filter { menu.findItem(it).isVisible }
        // One key: it may be edited, deleted or moved (copies to a vault take a paid plan's vaults).
        assertEquals(listOf(R.id.edit, R.id.delete, R.id.move_to_vault), shown())

        // select_identities adds the identities to the selection, here making it one key plus prod
        // root.
        menu.performIdentifierAction(R.id.select_identities, 0)
        ShadowLooper.idleMainLooper()
        AppLauncher.screenshot(activity, "keychain-selection-menu")
        // The key and the identity: edit is for one item only.
        assertEquals(listOf(R.id.delete, R.id.move_to_vault), shown())

        menu.performIdentifierAction(R.id.clear_selections, 0)
        ShadowLooper.idleMainLooper()
        // After clear_selections, no shown menu view still holds select_identities, so the
        // selection bar is gone.
        assertEquals(emptyList<View>(), views(activity.window.decorView).filterIsInstance<ActionMenuView>()
            .filter { it.isShown && it.menu.findItem(R.id.select_identities) != null })
    }

    @Test
    fun keychainAfterEachOtherSectionShowsOnlyItsOwnBarAndAdd() {
        locator.hostsDbAdapter.add(HostDBModel("gateway", "gw.example.test")) // Port forwarding's add needs a host
        // The app is launched from its entry point and waited on until the main screen is up, so
        // the bar and add button are the app's real ones.
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
        val fab = drawer.findViewById<View>(R.id.material_fab)
        fun choose(section: Int) {
            // A section item sits in either the side drawer's menu or the bottom navigation's; the
            // first menu holding it performs it, and first throws if neither does.
            listOf(R.id.nav_view, R.id.nav_view_bottom).map { drawer.findViewById<NavigationView>(it).menu }
                .first { it.findItem(section) != null }.performIdentifierAction(section, 0)
            idle()
        }
        // Each other section is opened and then the keychain, so any bar menu items or floating
        // button left over from that section would show in the check.
        for (section in listOf(R.id.section_hosts, R.id.section_port_forwarding, R.id.section_terminals, R.id.section_sftp,
                R.id.section_history, R.id.section_settings, R.id.section_help, R.id.section_snippets)) {
            choose(section)
            choose(R.id.section_keychain)
            // The bar shown with no menu, and no add button but the keychain's own.
            assertEquals("after ${drawer.resources.getResourceEntryName(section)}", listOf(true, 0, false),
                listOf(bar.isShown, bar.menu.size(), fab.isShown))
        }
        AppLauncher.screenshot(drawer, "snippets-then-keychain")
        drawer.findViewById<View>(R.id.add_button).performClick()
        idle()
        // The add popup is a child fragment of the section under the tag keychain_actions; its
        // texts must include all three add choices.
        val actions = keychainChildren(drawer).findFragmentByTag("keychain_actions") as IdentityActionsDialog
        assert(texts(actions.requireView()).containsAll(listOf("SSH key", "Certificate", "Identity"))) { texts(actions.requireView()).toString() }
    }

    @Test
    fun aFingerOnTheLastRowInTheAddButtonsColumnOpensTheRowOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            // The new qualifiers apply to activities built afterwards, so openKeychain builds a
            // fresh activity at each screen size.
            RuntimeEnvironment.setQualifiers(screen)
            // Two keys, so the list ends with the prod root identity row.
            val drawer = openKeychain("deploy key", "backup key")
            val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
            // Global visible rects put the row and the button in the same window coordinates that
            // the touch events use.
            val row = Rect().also { list.getChildAt(list.childCount - 1).getGlobalVisibleRect(it) }
            val button = Rect().also { drawer.findViewById<View>(R.id.add_button).getGlobalVisibleRect(it) }
            AppLauncher.screenshot(drawer, "keychain-add-button-$screen")
            // a tap on the last row (prod root) where the button's column crosses it (DrawerFormsTest taps the button)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down and up at the button's horizontal centre and the row's vertical centre,
                // sent through the decor view so normal touch dispatch decides which view receives
                // them.
                drawer.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.exactCenterX(), row.exactCenterY(), 0))
            }
            idle()
            // The row must receive the tap: the content frame then holds the identity editor
            // rather than the add popup.
            assertTrue("the add button covers the last row on the $screen screen",
                drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is IdentityEditorFragment)
        }
    }

    @Test
    fun hostsPickedInTheDrawerOverKeyGenerationIsAloneAfterBack() {
        // Opens the add popup, taps its SSH key row, then Generate in the add_ssh_key dialog.
        val drawer = tapKeychainAddRow(R.id.new_ssh_key_action)
        tap((keychainChildren(drawer).findFragmentByTag("add_ssh_key") as DialogFragment).requireView().findViewById(R.id.generate_key_action))
        val toolbar = drawer.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation button is found among the toolbar's children by a content
        // description equal to the toolbar's navigation one.
        tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == toolbar.navigationContentDescription })
        // The drawer slides as frames are drawn.
        val drawerLayout = drawer.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each screenshot draws a frame, letting the drawer animation advance; polling stops once
        // the drawer reports open.
        awaitTrue { AppLauncher.screenshot(drawer, "keychain-key-generation-drawer"); drawerLayout.isDrawerOpen(GravityCompat.START) }
        val sections = drawer.findViewById<NavigationView>(R.id.nav_view).getChildAt(0) as RecyclerView
        // The Hosts entry is the section row whose only text is Hosts.
        tap((0 until sections.childCount).map { sections.getChildAt(it) }.first { texts(it) == listOf("Hosts") })
        // A frame more once closed: its scrim takes touches until then.
        awaitTrue {
            val closed = !drawerLayout.isDrawerVisible(GravityCompat.START)
            AppLauncher.screenshot(drawer, "keychain-key-generation-then-hosts")
            closed
        }
        fun back() {
            // Back is sent as a down then up key event pair to the activity, followed by idling,
            // the way a hardware key press arrives.
            drawer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            drawer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            idle()
        }
        // A snapshot of the content frame's fragment classes, the toolbar title and the checked
        // drawer item, compared as one list.
        fun shown() = listOf(drawer.supportFragmentManager.fragments.filter { it.id == R.id.content_frame }.map { it.javaClass.simpleName },
            toolbar.title, drawer.findViewById<NavigationView>(R.id.nav_view).checkedItem?.itemId)
        // Back inside Hosts: its host editor goes back to its list.
        tapAddAction(drawer, R.id.add_remote_host_action)
        back()
        assertEquals(listOf(listOf("GroupsFragment"), "Hosts", R.id.section_hosts), shown())
        // Back on Hosts' list leaves the app, with no Keychain screen brought back.
        back()
        AppLauncher.screenshot(drawer, "keychain-key-generation-then-hosts-back")
        // isFinishing being true shows the second back leaves the activity while Hosts is still on
        // screen, with no keychain fragment in the content frame.
        assertEquals(listOf(listOf("GroupsFragment"), "Hosts", R.id.section_hosts, true), shown() + drawer.isFinishing)
    }

    /**
     * First stored host with this alias; its identity is null once no identity is linked to its
     * SSH config, as the delete test expects.
     */
    private fun hostIdentity(alias: String) =
        locator.hostsDbAdapter.itemsForBaseAdapter.first { it.alias == alias }.safeSshProperties.identity
}
