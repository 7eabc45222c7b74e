package app.pathview

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetsListTest {

    private val snippets = ServiceLocator.getInstance().snippetDbAdapter

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.header_text)?.text?.toString() }
    }

    @Test
    fun snippetAddedFromTheDrawerSectionIsListedAndDeletedFromTheList() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()

        // The add button opens the add sheet; its "new snippet" opens the editor.
        awaitView(activity, R.id.material_fab).performClick()
        idle()
        awaitTrue { activity.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")!!
        AppLauncher.screenshot(activity, "snippets_add_sheet")
        sheet.requireView().findViewById<View>(R.id.new_snippet_item).performClick()
        idle()

        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("Uptime")
        (awaitView(activity, R.id.snippet_script_edit_text) as EditText).setText("uptime")
        shadowOf(activity).clickMenuItem(R.id.save)
        awaitTrue { snippets.itemListWhichNotDeleted.any { it.title == "Uptime" } }

        // Back on the list, the saved snippet is listed.
        val list = awaitView(activity, R.id.recycler_view) as RecyclerView
        awaitTrue { "Uptime" in titles(list) }
        AppLauncher.screenshot(activity, "snippets_list")

        // A long press selects it; the bar's delete, confirmed, removes it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "Uptime" }
        row.findViewById<View>(R.id.clickable_layout)?.performLongClick() ?: row.performLongClick()
        idle()
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.delete, 0)
        awaitTrue { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitTrue { snippets.itemListWhichNotDeleted.none { it.title == "Uptime" } }
        awaitTrue { "Uptime" !in titles(list) }
        assertTrue(snippets.itemListWhichNotDeleted.none { it.title == "Uptime" })
    }
}
