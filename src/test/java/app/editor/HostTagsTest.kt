/*
 * Robolectric tests drive the host editor's tags row and the tag manager it opens, then read the
 * tag and tag-host tables to check what the saved host keeps. Each test seeds the database through
 * the ServiceLocator's adapters and opens an editor, either for a new host from the add sheet or
 * for a stored host by long click. It then moves to the TagManagerFragment through the tag chooser
 * button, acts there, and goes back to the editor by popping the back stack. Last it saves through
 * the toolbar's save item. The main looper is idled after each UI step so that posted fragment
 * transactions and list binding have run before anything is read.
 */
package app.editor

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.tags.TagManagerFragment
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.touch
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.widget.TagChipsCompletionView
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The host editor's tags row opens the tag manager: a tag created there with its add button and
 * tapped is the host's tag once saved, and still linked for a new activity over the same database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HostTagsTest {

    /**
     * A getter, so each use returns the shadow of the current main looper; idling it runs the
     * main-thread work queued by the clicks before the assertions look at views.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun emptyTheLists() {
        // The locator, and so its database, outlives each test's activity; tests assert exact
        // lists and use single(), so rows left by an earlier test would fail them.
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.tagDbAdapter.deleteAllItems()
        // The tag-host links are cleared along with hosts and tags, so no link outlives the host
        // or tag it joins.
        locator.tagHostDbAdapter.deleteAllItems()
    }

    /**
     * Idles first so that pending adapter updates are laid out, then reads tag_title from the
     * attached children in child order, which covers only rows that have views.
     */
    private fun rows(list: RecyclerView): List<TextView> {
        looper.idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tag_title) }
    }

    @Test
    fun aTagCreatedAndPickedInTheTagManagerIsKeptByTheSavedHost() {
        val first = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = first.get()
        // The floating button on the hosts list shows the "add_actions" sheet, and its remote-host
        // row opens a blank host editor.
        activity.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        (activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.add_remote_host_action).performClick()
        looper.idle()
        activity.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout)
            .findViewById<EditText>(R.id.host_edit_text).setText("web.example.internal")
        // The tag chooser swaps the content frame to the tag manager; the cast on the next line
        // fails if another fragment is shown there.
        activity.findViewById<View>(R.id.tag_chooser_image_button).performClick()
        looper.idle()

        val manager = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as TagManagerFragment
        // On the manager screen the same floating button opens the dialog for a new tag, which is
        // the latest dialog Robolectric has recorded.
        activity.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextDialog)!!.setText("prod")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        val list = manager.requireView().findViewById<RecyclerView>(R.id.tags_recycler_view)
        // The tables were emptied in setup, so the new tag is the only row.
        assertEquals(listOf("prod"), rows(list).map { it.text.toString() })
        // Tapping the row picks the tag for the host being edited; the screenshot records the
        // picked state.
        list.getChildAt(0).performClick()
        looper.idle()
        AppLauncher.screenshot(activity, "tag_manager")

        // Popping returns to the editor, whose toolbar holds the save item; the assertion makes
        // sure the editor is back before save is invoked.
        activity.supportFragmentManager.popBackStack()
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is HostEditorFragment)
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()
        // The first activity is torn down before a second is built, so the check below reads what
        // was stored and not any state held in the editor.
        first.pause().stop().destroy()

        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val locator = ServiceLocator.getInstance()
        // single() fails if the save stored no host or more than one.
        val host = locator.hostsDbAdapter.itemListWhichNotDeleted.single()
        assertEquals(listOf("prod"), locator.tagHostDbAdapter.getTagHostsByHostId(host.idInDatabase)
            .map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title })
    }

    /** The stored host "web" opened from the hosts list, a tag typed in its tags row, and the row's manager. */
    private fun openStoredHostsTags(typed: String? = null): Pair<SshNavigationDrawerActivity, RecyclerView> {
        // Builds an activity over whatever the test stored and finds the hosts-list row titled
        // "web"; a long click on its clickable layout opens that host's editor.
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val hosts = activity.findViewById<RecyclerView>(R.id.list)
        looper.idle()
        (0 until hosts.childCount).map { hosts.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.header_text).text.toString() == "web" }
            .findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        // When a title is given, an unsaved TagDBModel with it is appended to the row's tags, as
        // if typed, before the manager opens.
        typed?.let { val row = activity.findViewById<TagsEditorLayout>(R.id.tags_editor_layout); row.setTagsInView(row.tagsListNew + TagDBModel(it)); looper.idle() }
        activity.findViewById<View>(R.id.tag_chooser_image_button).performClick()
        looper.idle()
        return activity to activity.findViewById(R.id.tags_recycler_view)
    }

    private fun backAndSave(activity: SshNavigationDrawerActivity) {
        // Pop first: the save item belongs to the editor's toolbar, which is only back once the
        // manager is gone.
        activity.supportFragmentManager.popBackStack()
        looper.idle()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()
    }

    @Test
    fun aStoredHostsTagIsShownPickedInTheTagManagerAndATypedTagIsKeptWhenNoneIsTapped() {
        val locator = ServiceLocator.getInstance()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        // "lab" is stored and linked to the host, while "prod" below is stored with no link.
        locator.tagHostDbAdapter.add(TagHostDBModel(locator.tagDbAdapter.add(TagDBModel("lab")), hostId))
        locator.tagDbAdapter.add(TagDBModel("prod"))
        val (activity, list) = openStoredHostsTags("dev")
        // The stored tags come first and the typed "dev" comes last; "dev" is listed although no
        // tag row holds it.
        assertEquals(listOf("lab", "prod", "dev"), rows(list).map { it.text.toString() })
        // The selection icon marks the host's picks: the linked "lab" and the typed "dev" are
        // visible, while "prod" is INVISIBLE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE),
            (0..2).map { list.getChildAt(it).findViewById<View>(R.id.selection_icon).visibility })
        backAndSave(activity)

        // Compared as a set, since the order of the stored links is not under test; the typed tag
        // is kept although nothing was tapped.
        assertEquals(setOf("lab", "dev"), locator.tagHostDbAdapter.getTagHostsByHostId(hostId)
            .map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title }.toSet())
    }

    /** A row swiped in the list, through the list's own touch helper callback. */
    private fun swipe(list: RecyclerView, row: Int, direction: Int) {
        // ItemTouchHelper registers itself as one of the list's item decorations, which is how the
        // one attached to this list is found.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is a private field, read by reflection so that onSwiped can be called
        // directly without playing a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(row)!!, direction)
        looper.idle()
    }

    @Test
    fun aTagRenamedAndOneDeletedInTheTagManagerAreStoredAndTheHostKeepsOnlyTheRenamedOne() {
        val locator = ServiceLocator.getInstance()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        locator.tagHostDbAdapter.add(TagHostDBModel(locator.tagDbAdapter.add(TagDBModel("lab")), hostId))
        locator.tagHostDbAdapter.add(TagHostDBModel(locator.tagDbAdapter.add(TagDBModel("old")), hostId))
        val (activity, list) = openStoredHostsTags()
        // Lays the list out so that findViewHolderForAdapterPosition can return the holder for row
        // 0.
        rows(list)
        // A right swipe on "lab" opens the rename dialog, filled below with "stage".
        swipe(list, 0, ItemTouchHelper.RIGHT)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextDialog)!!.setText("stage")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rows(list)
        // After the rename, row 1 is still "old"; a left swipe deletes it.
        swipe(list, 1, ItemTouchHelper.LEFT)
        assertEquals(listOf("stage"), rows(list).map { it.text.toString() })
        // The deletion reaches the tag table itself, so the only stored tag left is the renamed
        // one.
        assertEquals(listOf("stage"), locator.tagDbAdapter.itemListWhichNotDeleted.map { it.title })

        backAndSave(activity)
        assertEquals(listOf("stage"), locator.tagHostDbAdapter.getTagHostsByHostId(hostId)
            .map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title })
    }

    @Test
    fun aTagChosenInTheTagsRowKeepsItsChipThroughARebuildAndIsStoredOnSaveOnBothScreens() {
        // The class-level qualifiers cover only the first screen, so each pass sets its own;
        // @Before runs once per test, so each pass also empties the lists itself.
        for (screen in listOf("w411dp-h891dp-xxhdpi", "w320dp-h470dp-mdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            emptyTheLists()
            val locator = ServiceLocator.getInstance()
            locator.tagDbAdapter.add(TagDBModel("prod"))
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            idle()
            tapAddAction(controller.get(), R.id.add_remote_host_action)
            touch(controller.get().findViewById<EditText>(R.id.host_edit_text))
            type(controller.get(), "web.example.internal")
            tap(controller.get().findViewById(R.id.tag_chooser_image_button))
            tap(controller.get().findViewById<RecyclerView>(R.id.tags_recycler_view).getChildAt(0))
            // A back key press and release leave the tag manager for the editor.
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) controller.get().dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            idle()
            // The chip view's objects are read as TagDBModel titles; the cast fails if a chip
            // holds any other type.
            fun chips() = controller.get().findViewById<TagChipsCompletionView>(R.id.tags_chips_multi_auto_complete).objects.map { (it as TagDBModel).title }
            val chosen = chips()
            // A rotation rebuilds the activity from its saved state.
            controller.recreate()
            idle()
            val drawer = controller.get()
            AppLauncher.screenshot(drawer, "host_tags_rebuilt_$screen")
            // Both chip lists go into one assertion so that a failure shows the before and after
            // lists together.
            assertEquals("the chips before and after the rebuild on the $screen screen", listOf(listOf("prod"), listOf("prod")), listOf(chosen, chips()))
            tap(drawer.findViewById(R.id.save))
            // Saving here is waited for by polling, not by one idle, before the host is read.
            awaitTrue { locator.hostsDbAdapter.itemListWhichNotDeleted.isNotEmpty() }
            val host = locator.hostsDbAdapter.itemListWhichNotDeleted.single()
            // The address and the linked tag title are checked in one list: the saved host must
            // carry both.
            assertEquals(listOf("web.example.internal", "prod"), listOf(host.address) + locator.tagHostDbAdapter.getTagHostsByHostId(host.idInDatabase)
                .map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title })
        }
    }
}
