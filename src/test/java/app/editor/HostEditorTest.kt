/*
 * Exercises the host editor end to end under Robolectric. The editor is opened from the hosts
 * list's add button, from a row's long press, or by a direct fragment transaction; it is filled in
 * and saved through the toolbar, and the result is checked on screen and in the database through
 * the service locator. Because the locator and its database outlive one test's application, the
 * tables are emptied before every test. Helpers measure and lay out a RecyclerView by hand to read
 * its row headers, and wait for the save item before tapping it. Many tests run once per screen
 * size and recreate the activity over an open picker, the tag manager or the editor itself,
 * checking that pickers close and that what was typed or picked survives. The team tests sign the
 * account into a team with a given role, start the app as the launcher does, and run the sync
 * services it started to see what reached the server.
 */
package app.editor

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.groups.GroupSelectorFragment
import app.identity.dialogs.IdentitySelectFragment
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.touchRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.decryptedAsTheApp
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.inATeam
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.pincode.presetPin
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The hosts list's add button opens the host editor: a Telnet host saved there is listed, is still
 * there for a new activity over the same database, and is edited from its row; an empty hostname
 * is refused. A team-vault host is locked for a team Member without the team's edit right.
 */
@RunWith(RobolectricTestRunner::class)
class HostEditorTest {

    /**
     * A getter, so the main looper's shadow is looked up on each use.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** The service locator, and so its database, outlives each test's application. */
    @Before
    fun emptyTheLists() {
        // The link tables (config identities, tag-to-host links) are emptied along with hosts,
        // groups and configs, so counts such as the tag-link count below start from zero. SSH keys
        // and shared config identities are not cleared here; tests that use them clear them
        // themselves.
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.groupDbAdapter.deleteAllItems()
        locator.telnetConfigDbAdapter.deleteAllItems()
        locator.sshConfigDbAdapter.deleteAllItems()
        locator.sshConfigIdentityDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        locator.telnetConfigIdentityDbAdapter.deleteAllItems()
        locator.tagDbAdapter.deleteAllItems()
        locator.tagHostDbAdapter.deleteAllItems()
    }

    /**
     * A RecyclerView only creates its children during layout, so the list is measured exactly at
     * 1080 by 4000 pixels and laid out at that size. The header_text of each created child is
     * read, so section headers count as rows. For example, one stored host yields Hosts then that
     * host's title.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString()
        }
    }

    /** Taps the editor's save item, once the toolbar shows it (a started app's menu waits for a frame). */
    private fun save(activity: SshNavigationDrawerActivity) {
        // The toolbar's menu, read once; the save item is looked up in it until it appears.
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        awaitTrue({ "no save item" }) { menu.findItem(R.id.save) != null }
        menu.performIdentifierAction(R.id.save, 0)
        // Drains the looper, so what the save queued on the main thread has run before the caller
        // asserts.
        looper.idle()
    }

    /**
     * Takes the user's path: the floating button opens the add-actions dialog, whose remote-host
     * action opens an empty editor. Each click is followed by a drain, so the next lookup finds
     * the dialog or the editor.
     */
    private fun openNewHostEditor(activity: SshNavigationDrawerActivity) {
        activity.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.add_remote_host_action).performClick()
        looper.idle()
    }

    /**
     * The host field, found inside the hostname editor layout.
     */
    private fun hostname(activity: SshNavigationDrawerActivity): EditText =
        activity.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout).findViewById(R.id.host_edit_text)

    /**
     * A Telnet host is created with an alias, address, Telnet port, user and tag. It must still be
     * listed after a fresh activity, and after an edit from its row it must still be one host with
     * one tag link.
     */
    @Test
    fun aTelnetHostIsCreatedListedAfterARestartAndEditedFromItsRow() {
        val first = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = first.get()
        openNewHostEditor(activity)

        activity.findViewById<EditText>(R.id.alias_edit_text).setText("router")
        hostname(activity).setText("router.example.internal")
        // Turning on the Telnet switch is what makes the Telnet port and username part of what is
        // saved.
        activity.findViewById<SwitchCompat>(R.id.telnet_switch).isChecked = true
        activity.findViewById<View>(R.id.telnet_config_port_editor_layout).findViewById<EditText>(R.id.telnet_port_edit_text).setText("2323")
        activity.findViewById<EditText>(R.id.telnet_username_edit_text).setText("admin")
        // The tag is put straight into the tags layout instead of going through the tag manager.
        activity.findViewById<TagsEditorLayout>(R.id.tags_editor_layout).setTagsInView(listOf(TagDBModel("lab")))
        save(activity)

        // A successful save leaves the editor, and the list shows the Hosts header followed by the
        // host's alias.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) !is HostEditorFragment)
        assertEquals(listOf("Hosts", "router"), rows(activity.findViewById(R.id.list)))
        // The first activity is paused, stopped and destroyed, so the second is a fresh start that
        // sees only what was stored.
        first.pause().stop().destroy()

        // A new activity over the same database: the host, its Telnet port and user were stored.
        val second = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val list = second.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Hosts", "router"), rows(list))
        // single asserts there is one undeleted host; loadHost builds the full host, with its
        // Telnet properties and identity, from that row's database id.
        val stored = ServiceLocator.getInstance().hostDBRepository
            .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals("router.example.internal", stored.host)
        assertEquals(2323, stored.telnetProperties!!.port)
        assertEquals("admin", stored.telnetProperties!!.identity!!.username)
        // A lambda, so the links are read again after the later edit.
        val tagLinks = { ServiceLocator.getInstance().tagHostDbAdapter.getTagHostsByHostId(stored.id) }
        assertEquals(listOf("lab"), tagLinks().map { ServiceLocator.getInstance().tagDbAdapter.getItemByLocalId(it.tagId).title })

        // Child 0 is the Hosts header, so child 1 is the host's row; a long press on it opens the
        // host in the editor.
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        assertEquals("router.example.internal", hostname(second).text.toString())
        assertEquals("2323", second.findViewById<EditText>(R.id.telnet_port_edit_text).text.toString())
        second.findViewById<EditText>(R.id.alias_edit_text).setText("core router")
        save(second)

        assertEquals(listOf("Hosts", "core router"), rows(second.findViewById(R.id.list)))
        // Still one host, so saving an existing host updated it instead of adding another.
        assertEquals(1, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.size)
        // The save rewrote the host's tag links: the one it keeps is still linked, once.
        assertEquals(1, tagLinks().size)
    }

    /**
     * With Telnet on, an invalid Telnet port blocks saving. With Telnet switched off, the same
     * host saves with no Telnet config.
     */
    @Test
    fun withTelnetOnAnInvalidPortIsRefusedAndWithTelnetOffNoTelnetSettingsAreStored() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        hostname(activity).setText("switch.example.internal")
        val telnet = activity.findViewById<SwitchCompat>(R.id.telnet_switch)
        telnet.isChecked = true
        // 70000 is above 65535, the largest TCP port, so saving shows the invalid-port error and
        // stores nothing.
        activity.findViewById<EditText>(R.id.telnet_port_edit_text).setText("70000")
        save(activity)

        val portLayout = activity.findViewById<View>(R.id.telnet_config_port_editor_layout)
            .findViewById<TextInputLayout>(R.id.port_input_layout)
        assertEquals(activity.getString(R.string.hosts_port_invalid), portLayout.error.toString())
        assertEquals(0, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.size)

        // The invalid port is still in the field, but with Telnet off it no longer blocks saving,
        // and the stored host has no Telnet config id.
        telnet.isChecked = false
        save(activity)
        val host = ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single()
        assertEquals("switch.example.internal", host.address)
        assertNull(host.telnetConfigId)
    }

    /**
     * The hostname is required, and once it is given the host is saved and listed under its alias.
     */
    @Test
    fun anEmptyHostnameIsRefusedAndNothingIsStored() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        activity.findViewById<EditText>(R.id.alias_edit_text).setText("nameless")
        // Only an alias is filled in; the empty hostname gets the required-field error, the editor
        // stays in front, and no host is stored.
        save(activity)

        val layout = activity.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout)
            .findViewById<TextInputLayout>(R.id.host_edit_layout)
        assertEquals(activity.getString(R.string.required_field), layout.error.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is HostEditorFragment)
        assertEquals(0, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.size)

        // With a hostname typed, the save succeeds, the error is cleared, and the list shows the
        // alias rather than the address.
        hostname(activity).setText("web.example.internal")
        save(activity)
        assertNull(layout.error)
        assertEquals(listOf("Hosts", "nameless"), rows(activity.findViewById(R.id.list)))
    }

    @Test
    fun aStoredIdentityPickedInTheTelnetIdentityRowIsTheHostsTelnetIdentity() {
        // add returns the new identity's id, which is compared below with the id of the saved
        // host's Telnet identity.
        val identityId = ServiceLocator.getInstance().identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", true))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        hostname(activity).setText("pdu.example.internal")
        activity.findViewById<SwitchCompat>(R.id.telnet_switch).isChecked = true
        // The attach button inside the Telnet identity layout replaces the editor with the
        // identity picker in the content frame.
        activity.findViewById<View>(R.id.telnet_identity_editor_layout).findViewById<View>(R.id.attach_identity_button).performClick()
        looper.idle()

        val picker = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as IdentitySelectFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // measure(0, 0) passes unspecified specs, and the layout that follows creates the picker's
        // rows; child 0 is the only stored identity.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewById<View>(R.id.clickable_layout).performClick()
        looper.idle()
        // Back in the editor, the Telnet identity row shows the identity's label.
        assertEquals("prod root", activity.findViewById<View>(R.id.telnet_identity_editor_layout).findViewById<TextView>(R.id.identity_text_view).text.toString())
        save(activity)

        val host = ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single()
        val identity = ServiceLocator.getInstance().hostDBRepository.loadHost(host.idInDatabase)!!.telnetProperties!!.identity!!
        assertEquals(identityId, identity.id)
        assertEquals("root", identity.username)
    }

    /**
     * For the SSH identity row's key picker and identity picker, on both screen sizes: a rebuild
     * while the picker is open closes it and shows the editor with its typed host. The picker
     * opened again then picks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSshRowsKeyAndIdentityPickersCloseOnARebuildAndPickAfterItOnBothScreens() {
        val locator = ServiceLocator.getInstance()
        // One identity and one key are stored once, before the rounds; each round picks them again
        // in a new activity.
        locator.identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", true))
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            tapAddAction(controller.get(), R.id.add_remote_host_action)
            // The host field is focused before the text is typed.
            hostname(controller.get()).requestFocus()
            type(controller.get(), "web.example.internal")
            fun row() = controller.get().findViewById<View>(R.id.ssh_identity_editor_layout)
            // Each triple is the row's button, the text view that shows the choice, and the label
            // expected in it.
            for ((button, shown, picked) in listOf(Triple(R.id.attach_key_button, R.id.key_text_view, "deploy key"),
                    Triple(R.id.attach_identity_button, R.id.identity_text_view, "prod root"))) {
                tap(row().findViewById(button))
                // A rebuild (a rotation) closes the picker, which lost the editor's actions: the editor shows as it was, and opens it again.
                controller.recreate()
                idle()
                assertEquals(listOf(HostEditorFragment::class.java, "web.example.internal"), listOf(
                    controller.get().supportFragmentManager.findFragmentById(R.id.content_frame)?.javaClass, controller.get().findViewById<TextView?>(R.id.host_edit_text)?.text?.toString()))
                // After the rebuild the button is tapped again, and the first row of the picker's
                // list, the only stored item, is picked.
                tap(row().findViewById(button))
                tap(controller.get().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById(R.id.clickable_layout))
                // Spaces in the label become underscores in the screenshot's name.
                AppLauncher.screenshot(controller.get(), "host_editor_rebuilt_picked_${picked.replace(' ', '_')}_$screen")
                assertEquals(picked, row().findViewById<TextView>(shown).text.toString())
            }
        }
    }

    /** From the app's start on [screen], the lists emptied: a new host's editor with "enc.example.internal" typed as its host. */
    private fun newHostEditorTyped(screen: String) = run {
        RuntimeEnvironment.setQualifiers(screen)
        // Emptying the lists here clears the host saved in the previous screen's round, because
        // each round expects a single host.
        emptyTheLists()
        // also returns the controller once the editor is open and the host typed.
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also {
            tapAddAction(it.get(), R.id.add_remote_host_action)
            hostname(it.get()).requestFocus()
            type(it.get(), "enc.example.internal")
        }
    }

    /** A rebuild (a rotation) over the editor, or over its picker, which closes: the editor shows (again) with its typed host. */
    private fun rebuiltOverPicker(controller: org.robolectric.android.controller.ActivityController<SshNavigationDrawerActivity>, png: String) {
        controller.recreate()
        idle()
        AppLauncher.screenshot(controller.get(), png)
        // One list, so a failure shows both the fragment in front and the host text; a null from
        // either safe call fails the assert instead of throwing.
        assertEquals(listOf(HostEditorFragment::class.java, "enc.example.internal"), listOf(
            controller.get().supportFragmentManager.findFragmentById(R.id.content_frame)?.javaClass, controller.get().findViewById<TextView?>(R.id.host_edit_text)?.text?.toString()))
    }

    /**
     * The charset picker closes on a rebuild; a charset picked after opening it again is shown on
     * the row and stored with the host.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCharsetPickerClosesOnARebuildAndACharsetPickedAfterItIsSavedOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            val controller = newHostEditorTyped(screen)
            fun charset() = controller.get().findViewById<View?>(R.id.ssh_charset_editor_layout)?.findViewById<TextView>(R.id.charset_settings_button)
            tap(charset()!!)
            rebuiltOverPicker(controller, "host_editor_rebuilt_over_charset_picker_$screen")
            tap(charset()!!)
            // The picker's root view is a ListView whose children are TextViews, one per charset;
            // single fails unless exactly one laid-out child reads EUC-JP.
            val list = controller.get().supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView() as android.widget.ListView
            tap((0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text.toString() == "EUC-JP" })
            awaitTrue { charset()?.text?.toString() == "EUC-JP" } // the list's click follows its pressed state
            save(controller.get())
            val stored = ServiceLocator.getInstance().hostDBRepository
                .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            // The picked charset is stored in the host's SSH properties.
            assertEquals("EUC-JP", stored.sshProperties!!.charset)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theParentGroupPickerClosesOnARebuildAndAGroupPickedAfterItIsKeptThroughTheNextAndSavedOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            val controller = newHostEditorTyped(screen)
            // The group is stored after the editor opens; the picker lists it when it is opened.
            val groupId = ServiceLocator.getInstance().groupDbAdapter.add(GroupDBModel("Prod"))
            tap(controller.get().findViewById(R.id.group_chooser_image_button))
            rebuiltOverPicker(controller, "host_editor_rebuilt_over_group_picker_$screen")
            tap(controller.get().findViewById(R.id.group_chooser_image_button))
            // The Prod row is touched to select it, and the toolbar's add item confirms the choice
            // and returns to the editor.
            touchRow(controller.get().findViewById(R.id.list)) { title(it) == "Prod" }
            tap(controller.get().findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.add))
            assertEquals("Prod", controller.get().findViewById<TextView>(R.id.group_text_view).text.toString())
            // a rebuild (a rotation) over the host editor keeps the group picked
            rebuiltOverPicker(controller, "host_editor_group_picked_rebuilt_$screen")
            // The screen's name is the assert message, so a failure says which round failed.
            assertEquals(screen, "Prod", controller.get().findViewById<TextView>(R.id.group_text_view).text.toString())
            save(controller.get())
            // The saved host's group id is the id that add returned for Prod.
            assertEquals(screen, groupId, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().groupId)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChainRowsHostSelectorClosesOnARebuild() {
        // The selector is committed straight into the content frame and put on the back stack over
        // the editor; the rebuild must then show the editor with its typed host.
        val controller = newHostEditorTyped("w411dp-h891dp-xxhdpi")
        // the chain row's selector, as the row opens it when chains are not edited in the chain editor
        controller.get().supportFragmentManager.beginTransaction().replace(R.id.content_frame,
            fragments.ChainingHostsFragment.newInstance("enc.example.internal", ChainingHost(), null)).addToBackStack(null).commit()
        idle()
        rebuiltOverPicker(controller, "host_editor_rebuilt_over_chain_selector")
    }

    /**
     * When the host's own key is detached in a group that shares an identity, the row shows the
     * group's key in its place.
     */
    @Test
    fun aKeyDetachedInAHostOfAGroupWhoseIdentityIsSharedShowsTheGroupsKeyInItsPlace() {
        val locator = ServiceLocator.getInstance()
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.sharedSshConfigIdentityDbAdapter.deleteAllItems()
        // Two keys: the team key goes into the group's shared identity, and the deploy key is
        // picked on the host.
        val teamKey = locator.sshKeyDbAdapter.add(SshKeyDBModel("team key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 BBBB", "ED25519", null, "2026-01-01 00:00:00"))
        val groupConfig = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
        // The group's SSH config gets a shared identity whose key is the team key, and the group
        // is in credentials_sharing mode.
        locator.sharedSshConfigIdentityDbAdapter.add(SharedSshConfigIdentityDBModel(groupConfig, locator.identityDbAdapter.add(IdentityDBModel("team", "", "team", teamKey, null, false))))
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod").apply { sshConfigId = groupConfig; credentialsMode = "credentials_sharing" })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // newHost with the group id opens the editor for a new host already placed in that group.
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, HostEditorFragment.newHost(groupId)).addToBackStack(null).commit()
        idle()
        fun row() = activity.findViewById<View>(R.id.ssh_identity_editor_layout)
        tap(row().findViewById(R.id.attach_key_button))
        touchRow(activity.findViewById(R.id.recycler_view)) { title(it) == "deploy key" }
        // Waits until the picked key's label shows on the row.
        awaitTrue { row().findViewById<TextView>(R.id.key_text_view).text.toString() == "deploy key" }

        tap(row().findViewById(R.id.detach_key_button))
        // After the detach, the team key's label is the row's hint, not its text.
        assertEquals("team key", row().findViewById<TextView>(R.id.key_text_view).hint?.toString())
    }

    /**
     * An SSH host is refused with an out-of-range port, then saved with its port and user, and
     * listed after a restart.
     */
    @Test
    fun anSshHostIsRefusedWithAnOutOfRangePortThenSavedWithItsPortAndUserAndListedAfterARestart() {
        val first = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = first.get()
        openNewHostEditor(activity)
        hostname(activity).setText("bastion.example.internal")
        val sshPort = activity.findViewById<View>(R.id.ssh_config_port_editor_layout)
        // the empty field shows its label above and the port it falls back to inside, apart
        val portLayout = sshPort.findViewById<TextInputLayout>(R.id.port_input_layout)
        // Before anything is typed, the port layout's hint is the label Port and its placeholder
        // is 22.
        assertEquals(listOf("Port", "22"), listOf(portLayout.hint, portLayout.placeholderText).map { it?.toString() })
        // 0 is below the allowed range, so saving shows the invalid-port error and stores nothing.
        sshPort.findViewById<EditText>(R.id.ssh_port_edit_text).setText("0")
        activity.findViewById<EditText>(R.id.ssh_username_edit_text).setText("deploy")
        save(activity)

        assertEquals(activity.getString(R.string.hosts_port_invalid),
            sshPort.findViewById<TextInputLayout>(R.id.port_input_layout).error.toString())
        assertEquals(0, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.size)

        sshPort.findViewById<EditText>(R.id.ssh_port_edit_text).setText("2222")
        save(activity)
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // The host has no alias, so its row shows its address.
        assertEquals(listOf("Hosts", "bastion.example.internal"), rows(second.findViewById(R.id.list)))
        val stored = ServiceLocator.getInstance().hostDBRepository
            .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals(2222, stored.sshProperties!!.port)
        assertEquals("deploy", stored.sshProperties!!.identity!!.username)
        // The Telnet switch was never turned on, so the stored host has no Telnet properties.
        assertNull(stored.telnetProperties)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSshIdentityRowsShowToggleShowsAndMasksTheTypedPassword() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        val row = activity.findViewById<View>(R.id.ssh_identity_editor_layout)
        val password = row.findViewById<EditText>(R.id.ssh_password_edit_text)
        password.setText("s3cret")
        val toggle = row.findViewById<ToggleButton>(R.id.pass_lock_button)
        // The toggle reads Show while the password is masked. One tap removes the transformation
        // method, so the text is plain and the toggle reads Hide; a second tap masks it again.
        assertEquals("Show", toggle.text.toString())
        tap(toggle)
        AppLauncher.screenshot(activity, "host-editor-password-shown")
        assertEquals("Hide", toggle.text.toString())
        assertNull(password.transformationMethod)
        tap(toggle)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun withAnAppPinTheSshIdentityRowsShowToggleAsksThePinBeforeShowingThePasswordAlsoInAnEditorRebuiltMeanwhile() {
        // With an app PIN set, the show toggle first starts the PIN screen for a result, and the
        // field stays masked until a result comes back.
        presetPin("1234")
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        openNewHostEditor(controller.get())
        fun row() = controller.get().findViewById<View>(R.id.ssh_identity_editor_layout)
        row().findViewById<EditText>(R.id.ssh_password_edit_text).setText("s3cret")
        tap(row().findViewById<ToggleButton>(R.id.pass_lock_button))
        val asked = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(PinScreenActivity::class.java.name, asked.intent.component!!.className)
        assertEquals("pin_screen_action_confirm_4", asked.intent.action)
        assertTrue(row().findViewById<EditText>(R.id.ssh_password_edit_text).transformationMethod is PasswordTransformationMethod)
        // the main screen rebuilt (a rotation) while the PIN screen is over it gets the PIN screen's result
        controller.recreate()
        // The result is delivered to the recreated activity, with the request code the first
        // activity started the PIN screen with.
        shadowOf(controller.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null)
        looper.idle()
        // After RESULT_OK the typed password has survived the rebuild and is shown unmasked.
        assertEquals(listOf("s3cret", null), row().findViewById<EditText>(R.id.ssh_password_edit_text).let { listOf(it.text.toString(), it.transformationMethod) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStoredKeyPickedInTheSshIdentityRowIsTheSavedHostsKeyAlsoAfterARebuildOverTheTagManagerOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            emptyTheLists()
            // emptyTheLists leaves keys in place, so each round clears them and stores the one key
            // it picks.
            ServiceLocator.getInstance().sshKeyDbAdapter.deleteAllItems()
            ServiceLocator.getInstance().sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            val activity = controller.get()
            openNewHostEditor(activity)
            hostname(activity).setText("build.example.internal")
            val row = activity.findViewById<View>(R.id.ssh_identity_editor_layout)
            row.findViewById<EditText>(R.id.ssh_username_edit_text).setText("ci")
            tap(row.findViewById(R.id.attach_key_button))
            val picker = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            // The key is picked by its title in the picker's list.
            touchRow(picker.requireView().findViewById(R.id.recycler_view)) { title(it) == "deploy key" }
            // the editor's view is made again as the picker goes; then a rebuild (a rotation) over the tag manager closes it
            fun key() = controller.get().findViewById<View>(R.id.ssh_identity_editor_layout).findViewById<TextView>(R.id.key_text_view)
            // Waits until the key's text view has been laid out with a height.
            awaitTrue { key().height > 0 }
            assertEquals("deploy key", key().text.toString())
            tap(activity.findViewById(R.id.tag_chooser_image_button))
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is app.tags.TagManagerFragment)
            // The rebuild happens while the tag manager is in front.
            controller.recreate()
            awaitTrue { key().height > 0 }
            // Scrolls the key row into view for the screenshot.
            key().requestRectangleOnScreen(Rect(0, 0, key().width, key().height), true)
            idle()
            AppLauncher.screenshot(controller.get(), "host-editor-key-picked-rebuilt-$screen")
            assertEquals("deploy key", key().text.toString())
            save(controller.get())

            val stored = ServiceLocator.getInstance().hostDBRepository
                .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            // The stored SSH identity keeps both the typed username and the picked key.
            assertEquals(listOf("ci", "deploy key"), listOf(stored.sshProperties!!.identity!!.username, stored.sshProperties!!.identity!!.sshKey!!.label))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStoredIdentityPickedInTheTelnetRowIsKeptThroughRebuildsOverTheTagManagerAndTheHostEditorAndSavedOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            emptyTheLists()
            // Added after emptyTheLists, so each round stores its own identity and expects that
            // identity's id.
            val identityId = ServiceLocator.getInstance().identityDbAdapter.add(IdentityDBModel("root", "secret", "tn14 ident", true))
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            tapAddAction(controller.get(), R.id.add_remote_host_action)
            hostname(controller.get()).requestFocus()
            type(controller.get(), "pdu.example.internal")
            tap(controller.get().findViewById(R.id.telnet_switch))
            fun row() = controller.get().findViewById<View>(R.id.telnet_identity_editor_layout).findViewById<TextView>(R.id.identity_text_view)
            tap(controller.get().findViewById<View>(R.id.telnet_identity_editor_layout).findViewById(R.id.attach_identity_button))
            // The identity is picked by its row's header text.
            touchRow(controller.get().findViewById(R.id.recycler_view)) { it.findViewById<TextView?>(R.id.header_text)?.text?.toString() == "tn14 ident" }
            // Waits until the Telnet identity row is laid out again, which shows the editor is
            // back in front.
            awaitTrue { row().height > 0 }
            tap(controller.get().findViewById(R.id.tag_chooser_image_button))
            // a rebuild (a rotation) over the tag manager, which closes, then one over the host editor
            for (over in listOf("tag-manager", "host-editor")) {
                controller.recreate()
                // The message lambda reports the row's current text if it never gets a height.
                awaitTrue({ "identity row '${row().text}' over the $over on the $screen screen" }) { row().height > 0 }
                row().requestRectangleOnScreen(Rect(0, 0, row().width, row().height), true)
                idle()
                AppLauncher.screenshot(controller.get(), "host-editor-telnet-identity-rebuilt-over-$over-$screen")
                // The message names the pass and the screen, so a failure shows which rebuild lost
                // the identity.
                assertEquals("over the $over on the $screen screen", "tn14 ident", row().text.toString())
            }
            save(controller.get())

            val stored = ServiceLocator.getInstance().hostDBRepository
                .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            // The saved host's Telnet identity is the stored identity itself, matched by id.
            assertEquals(identityId, stored.telnetProperties!!.identity!!.id)
        }
    }

    @Test
    fun aColourSchemePickedInTheFontRowIsTheSshHostsScheme() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        hostname(activity).setText("styled.example.internal")
        activity.findViewById<View>(R.id.ssh_font_editor_layout).findViewById<View>(R.id.font_settings_button).performClick()
        looper.idle()
        val grid = activity.findViewById<android.widget.GridView>(R.id.scheme_grid_view)
        // The grid's adapter items are colour schemes; the test expects exactly two, in this
        // order.
        val names = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as app.terminal2.ColorScheme).name }
        assertEquals(listOf("Termius Dark", "Termius Light"), names)
        // Position 1 picks the second scheme, the light one; the view argument may be null for
        // this call.
        grid.performItemClick(null, 1, grid.adapter.getItemId(1))
        looper.idle()
        save(activity)

        val stored = ServiceLocator.getInstance().hostDBRepository
            .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        // The picked scheme's name is stored in the host's SSH properties.
        assertEquals("Termius Light", stored.sshProperties!!.colorScheme)
    }

    @Test
    fun aStoredHostIsMovedIntoAGroupPickedInTheParentGroupRow() {
        val groupId = ServiceLocator.getInstance().groupDbAdapter.add(GroupDBModel("Prod"))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openNewHostEditor(activity)
        hostname(activity).setText("db.example.internal")
        save(activity)

        // The host has no alias, so its row is found by the address the list shows for it.
        val hostRow = rows(activity.findViewById(R.id.list)).indexOf("db.example.internal")
        activity.findViewById<RecyclerView>(R.id.list).getChildAt(hostRow).findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        activity.findViewById<View>(R.id.group_chooser_image_button).performClick()
        looper.idle()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupSelectorFragment
        val groups = picker.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Groups", "Prod"), rows(groups))
        // Child 0 is the Groups header, so child 1 is Prod.
        groups.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        looper.idle()
        // The toolbar's add item confirms the selected group and returns to the editor.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.add, 0)
        looper.idle()

        assertEquals("Prod", activity.findViewById<TextView>(R.id.group_text_view).text.toString())
        save(activity)
        val host = ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single()
        // The stored host now carries the group's id.
        assertEquals(groupId, host.groupId)
    }

    /**
     * The account signed in here with the role in a team of the server (the account refresh stores the
     * team's edit right), a team-vault host and a personal one stored, and the app started as the
     * launcher starts it: its main screen, with the syncs it started run.
     */
    private fun startInATeam(role: String): Pair<accountserver.Account, SshNavigationDrawerActivity> {
        val account = inATeam(role)
        // The team host is given this encryptedWith value and marked shared; the second host is a
        // personal one.
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { encryptedWith = -2048L; setShared(true) })
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("laptop", "laptop.example.internal"))
        // Started through the launcher and the main screen it leads to, so what a normal start
        // does has happened before the test acts.
        val main = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        runStartedServices()
        return account to main
    }

    /**
     * A long press on the row titled alias opens that host; the cast fails if anything other than
     * the editor is in front.
     */
    private fun editRow(activity: SshNavigationDrawerActivity, alias: String): HostEditorFragment {
        tapRow(activity.findViewById(R.id.list), long = true) { title(it) == alias }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as HostEditorFragment
    }

    /**
     * The one stored title starting with alias, so both the original and the edited title are
     * found; single fails on zero or several matches.
     */
    private fun storedTitle(alias: String) = ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.map { it.title }.single { it.startsWith(alias) }

    /**
     * The labels of the host set in the account's vault on the server, each decrypted as the app
     * would decrypt it.
     */
    private fun serverLabels(account: accountserver.Account) =
        SyncRoutes.of(AccountServer.current()).vault(account).set("host_set").values.map { decryptedAsTheApp(it.get("label").asString) }

    /**
     * A Member without the team's edit right gets a locked team host whose save is refused, but
     * can still edit and sync a personal host.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aMemberWithoutTheEditRightGetsATeamHostLockedAndRefusedButEditsAPersonalOne() {
        val (account, main) = startInATeam("Member")
        // A Member's account refresh stored no right to edit shared hosts.
        assertFalse(TermiusStorage.getInstance().isSharedHostsEditable())
        editRow(main, "db")
        val alias = main.findViewById<EditText>(R.id.alias_edit_text)
        // Waits until the alias field is disabled, which shows the editor locked the team host.
        awaitTrue({ "the team host's editor is not locked" }) { !alias.isEnabled }
        assertFalse(main.findViewById<View>(R.id.host_edit_layout).isEnabled)
        looper.idleFor(java.time.Duration.ofSeconds(1)) // the fields' hint animations end, on Robolectric's clock
        AppLauncher.screenshot(main, "host_editor_team_host_locked")

        alias.setText("db (edited)")
        save(main)
        // Saving anyway shows an alert with the owner-only message.
        awaitTrue({ "no owner-only alert" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.alert_edit_only_owner), alert.findViewById<TextView>(android.R.id.message).text.toString())
        AppLauncher.screenshot(alert.window!!.decorView, "host_editor_team_host_refused")
        alert.dismiss()
        // After the alert is dismissed, the editor is still open and the stored title is
        // unchanged.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) is HostEditorFragment)
        assertEquals("db", storedTitle("db"))
        // No results are expected from the started services after the refused save.
        assertEquals(emptyList<Pair<Int, String?>>(), runStartedServices())
        // Back leaves the locked editor before the personal host is opened.
        main.onBackPressedDispatcher.onBackPressed()
        looper.idle()

        editRow(main, "laptop")
        val personalAlias = main.findViewById<EditText>(R.id.alias_edit_text)
        looper.idle()
        assertTrue(personalAlias.isEnabled)
        personalAlias.setText("laptop (edited)")
        save(main)
        assertEquals("laptop (edited)", storedTitle("laptop"))
        runStartedServices()
        // After the services run, the edited personal alias is among the server's labels, and the
        // refused team alias is not.
        assertTrue(serverLabels(account).toString(), "laptop (edited)" in serverLabels(account))
        assertFalse("db (edited)" in serverLabels(account))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRebuildOverATeamHostsEditorKeepsItsCredentialsSharingAndShowsNoPasswordUnasked() {
        inATeam("Admin")
        // This team host is also in credentials_sharing mode, which the save at the end must keep.
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { encryptedWith = -2048L; setShared(true); credentialsMode = "credentials_sharing" })
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        editRow(controller.get(), "db")
        tap(controller.get().findViewById(R.id.telnet_switch))
        fun row(id: Int) = controller.get().findViewById<View>(id)
        row(R.id.ssh_password_edit_text).requestFocus()
        type(controller.get(), "ssh secret")
        row(R.id.telnet_password_edit_text).requestFocus()
        type(controller.get(), "telnet secret")
        // Only the Telnet row's show toggle is tapped; the SSH password must still be masked after
        // the rebuild, with its toggle reading Show.
        tap(row(R.id.telnet_identity_editor_layout).findViewById(R.id.pass_lock_button))
        controller.recreate()
        idle()
        val ssh = row(R.id.ssh_identity_editor_layout)
        AppLauncher.screenshot(ssh, "host_editor_team_host_rebuilt_ssh_identity_row")
        // The typed SSH password survived the rebuild, and it is still masked.
        assertEquals(listOf("ssh secret", "Show", true), listOf(ssh.findViewById<EditText>(R.id.ssh_password_edit_text).text.toString(),
            ssh.findViewById<ToggleButton>(R.id.pass_lock_button).text.toString(), ssh.findViewById<EditText>(R.id.ssh_password_edit_text).transformationMethod is PasswordTransformationMethod))
        save(controller.get())
        // The save after the rebuild keeps the host's credentials_sharing mode.
        assertEquals("credentials_sharing", ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single { it.title == "db" }.credentialsMode)
    }

    @Test
    fun theTeamsOwnerEditsATeamHost() {
        val (_, main) = startInATeam("Admin")
        editRow(main, "db")
        val alias = main.findViewById<EditText>(R.id.alias_edit_text)
        looper.idle()
        // With the Admin role the team host's alias field is enabled. The save then closes the
        // editor and stores the new title.
        assertTrue(alias.isEnabled)
        alias.setText("db (edited)")
        save(main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) !is HostEditorFragment)
        assertEquals("db (edited)", storedTitle("db"))
    }

    /**
     * On both screens: the colour scheme row's scheme screen rebuilt (as a rotation rebuilds it) closes, the host editor shown
     * as it was; "Termius Light" tapped in it opened again is the row's and the saved host's scheme.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theColourSchemeScreenClosesOnARebuildAndASchemePickedAfterItIsSavedOnBothScreens() {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            val controller = newHostEditorTyped(screen)
            fun row() = controller.get().findViewById<View?>(R.id.ssh_font_editor_layout)
            tap(row()!!)
            rebuiltOverPicker(controller, "host_editor_rebuilt_over_scheme_screen_$screen")
            tap(row()!!)
            val grid = controller.get().findViewById<android.widget.GridView>(R.id.scheme_grid_view)
            // Taps the grid child at the adapter position whose scheme is the light one; single
            // fails unless exactly one such position is laid out.
            tap(grid.getChildAt((0 until grid.childCount).single { (grid.adapter.getItem(it) as app.terminal2.ColorScheme).name == "Termius Light" }))
            // Waits until the row's button shows the picked scheme's name.
            awaitTrue { row()?.findViewById<TextView>(R.id.font_settings_button)?.text?.toString() == "Termius Light" }
            // Scrolls the row into view for the screenshot.
            row()!!.requestRectangleOnScreen(Rect(0, 0, row()!!.width, row()!!.height), true)
            AppLauncher.screenshot(controller.get(), "host_editor_rebuilt_scheme_picked_$screen")
            save(controller.get())
            val stored = ServiceLocator.getInstance().hostDBRepository
                .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            // The scheme picked after the rebuild is the one stored with the host.
            assertEquals("Termius Light", stored.sshProperties!!.colorScheme)
        }
    }
}
