/*
 * Exercises the identity editor inside SshNavigationDrawerActivity under Robolectric. It creates
 * an identity from the keychain's add popup, refuses one without a username, edits a stored one
 * with a picked key, and keeps toolbar titles right across an activity rebuild. Each test starts
 * from emptied key and identity tables and a fresh activity switched to the keychain section.
 * Helpers tell which screen is up by the fragment in content_frame, fill fields by id, save
 * through the toolbar menu and read row titles after forcing a layout of the recycler view.
 * Fragment swaps are awaited by type with awaitTrue, because they happen in posted transactions.
 */
package app.identity.dialogs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The identity editor, opened from the keychain section's add popup and its identity rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class IdentityEditorTest {

    /**
     * This is the process-wide locator. The tests read what the screens stored straight from its
     * adapters.
     */
    private val locator = ServiceLocator.getInstance()
    /**
     * The rebuild test reassigns this field, so the helpers always act on the current activity
     * instance.
     */
    private lateinit var activity: SshNavigationDrawerActivity

    @Before
    fun openKeychain() {
        // the locator (and its database) outlives a test in the same sandbox
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // This does the same as picking the keychain item in the drawer menu; the idle lets the
        // fragment transaction commit before a test looks the fragment up.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        idle()
    }

    /**
     * The editor and the key picker take the keychain list's place in content_frame, so the type
     * of this fragment tells which screen is showing.
     */
    private fun keychain() = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun openNewIdentityEditor() {
        activity.findViewById<View>(R.id.add_button).performClick()
        idle()
        (keychain()!!.childFragmentManager.findFragmentByTag("keychain_actions") as IdentityActionsDialog)
            .requireView().findViewById<View>(R.id.add_identity_action).performClick()
        // The dialog's action switches fragments through a transaction, so the editor is awaited
        // instead of being expected at once.
        awaitTrue { keychain() is IdentityEditorFragment }
    }

    /**
     * Text is set directly, without key events; text watchers on the field still fire.
     */
    private fun text(id: Int, value: String) = activity.findViewById<TextView>(id).setText(value)

    private fun save() {
        // Robolectric's activity shadow dispatches the save item as if it had been picked from the
        // options menu.
        shadowOf(activity).clickMenuItem(R.id.save)
        idle()
    }

    private fun listTitles(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Without a layout pass the recycler view has no child rows. Measuring it and laying it
        // out at 1080 by 2000 pixels binds the rows that fit.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Reads header_text from each bound child in display order, so section headers come out
        // among the titles, for example Identities before prod root.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString() }
    }

    @Test
    fun identityCreatedFromTheAddPopupIsStoredAndListed() {
        openNewIdentityEditor()
        text(R.id.title_edit_text, "prod root")
        text(R.id.username_edit_text, "root")
        text(R.id.password_edit_text, "s3cret")
        AppLauncher.screenshot(activity, "identity-editor")
        save()

        awaitTrue { keychain() is KeychainListFragment && keychain() !is IdentityEditorFragment }
        val stored = locator.identityDbAdapter.itemListWhichNotDeleted.single()
        // A single list comparison checks username, password, title and visibility in one
        // assertion.
        assertEquals(listOf("root", "s3cret", "prod root", true), listOf(stored.username, stored.password, stored.title, stored.isVisible))
        // The Identities header and the new row are the only rows, because the setup emptied the
        // key table.
        assertEquals(listOf("Identities", "prod root"), listTitles())
    }

    @Test
    fun identityWithoutUsernameIsRefused() {
        openNewIdentityEditor()
        text(R.id.title_edit_text, "nobody")
        save()

        // Saving with a title but no username stores nothing and leaves an error on the username
        // field's layout.
        assertEquals(emptyList<IdentityDBModel>(), locator.identityDbAdapter.itemListWhichNotDeleted)
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.text_input_layout_username).error)
    }

    @Test
    fun storedIdentityOpenedFromItsRowIsEditedInPlaceWithAPickedKey() {
        locator.identityDbAdapter.add(IdentityDBModel("deploy", "old", "ci", true))
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        // The rows are added straight to the adapters, and onResume is called by hand so the list
        // already on screen reloads them.
        keychain()!!.onResume()
        // listTitles is called only for its layout pass, so that row views exist before one is
        // clicked.
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view).also { listTitles() }
        // rows: Keys, deploy key, Identities, ci
        rows.getChildAt(3).findViewById<View>(R.id.clickable_layout).performClick()
        awaitTrue { keychain() is IdentityEditorFragment }
        assertEquals("deploy", activity.findViewById<TextView>(R.id.username_edit_text).text.toString())

        activity.findViewById<View>(R.id.attach_key_button).performClick()
        awaitTrue { keychain() is KeySelectFragment }
        val picker = activity.findViewById<RecyclerView>(R.id.recycler_view).also { listTitles() }
        // Child 0 is clicked, and the editor afterwards shows deploy key, so that key is the
        // picker's first row.
        picker.getChildAt(0).findViewById<View>(R.id.clickable_layout).performClick()
        awaitTrue { keychain() is IdentityEditorFragment }
        assertEquals("deploy key", activity.findViewById<TextView>(R.id.key_text_view).text.toString())
        text(R.id.password_edit_text, "new")
        AppLauncher.screenshot(activity, "identity-editor-key")
        save()

        awaitTrue { keychain() !is IdentityEditorFragment }
        val stored = locator.identityDbAdapter.itemListWhichNotDeleted.single()
        val key = locator.sshKeyDbAdapter.itemListWhichNotDeleted.single()
        // The identity is still the single stored row, with its password replaced and its sshKeyId
        // set to the key's database id, which shows the edit happened in place.
        assertEquals(listOf("deploy", "new", key.idInDatabase), listOf(stored.username, stored.password, stored.sshKeyId))
    }

    @Test
    fun theNewIdentityEditorAndItsKeyPickerEachShowTheirOwnTitleAndARebuildClosesThePickerOnBothScreens() {
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        fun title() = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()
        // The whole flow runs on a small mdpi screen and then on the class's default screen;
        // setQualifiers affects activities built after it, so each pass builds a new activity.
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            activity = controller.get()
            activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
            idle()
            tap(activity.findViewById(R.id.add_button))
            tap((keychain()!!.childFragmentManager.findFragmentByTag("keychain_actions") as IdentityActionsDialog).requireView().findViewById(R.id.add_identity_action))
            assertEquals("New identity", title())
            // type is given the activity rather than a view, so the username field is focused
            // first to receive the text.
            activity.findViewById<View>(R.id.username_edit_text).requestFocus()
            type(activity, "deploy")

            tap(activity.findViewById(R.id.attach_key_button))
            AppLauncher.screenshot(activity, "identity-editor-key-picker-$screen")
            assertEquals("Select key", title())
            // A rebuild (a rotation) closes the picker, which lost the editor's actions: the editor shows as it was, and opens it again.
            activity = controller.recreate().get()
            idle()
            AppLauncher.screenshot(activity, "identity-editor-key-picker-rebuilt-$screen")
            // findViewById is typed as nullable here, so a missing field puts null into the
            // compared list instead of throwing, and a failure shows what the rebuilt screen
            // holds.
            assertEquals(listOf("New identity", "deploy"), listOf(title(), activity.findViewById<TextView?>(R.id.username_edit_text)?.text?.toString()))
            tap(activity.findViewById(R.id.attach_key_button))
            val picker = activity.findViewById<RecyclerView>(R.id.recycler_view)
            tap(picker.getChildAt(0).findViewById(R.id.clickable_layout))
            assertEquals("deploy key", activity.findViewById<TextView>(R.id.key_text_view).text.toString())
            assertEquals("New identity", title())
        }
    }
}
