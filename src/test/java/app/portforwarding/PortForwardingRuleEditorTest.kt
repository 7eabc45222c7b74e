/*
 * Edits a stored forwarding rule end to end under Robolectric. A rule saved through the interactor
 * appears in the drawer's port-forwarding list, and a long press plus the bottom bar's edit action
 * launches the editor activity. The test checks the editor's prefilled fields and hints, empties a
 * required field to see the save refused, then refills and saves. The drawer controller is then
 * paused and resumed so the list reloads and shows the edited rule in place of the original. The
 * screens and the test share the locator's database adapters, so the rule table is cleared first.
 */
package app.portforwarding

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.hosts.PortForwardingInteractor
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortForwardingRuleEditorTest {

    private val locator = ServiceLocator.getInstance()
    /**
     * Built over the same adapters the screens read, so a rule saved through it is the one the
     * list later shows.
     */
    private val interactor = PortForwardingInteractor(
        locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.pfRulesDbAdapter, locator.pfApiAdapter
    )

    @Test
    fun aRuleEditedFromTheListIsSavedAndListedAndAnEmptyRequiredFieldIsRefused() {
        // With only one rule stored, child 0 of the list is that rule, and the final assertion can
        // expect exactly one row.
        locator.pfRulesDbAdapter.deleteAllItems()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))
        interactor.saveRule(PortForwardingWizardData(portForwardingType = 0, ruleLabel = "db tunnel", localPortNumber = 8080,
            intermediateHostId = hostId, destinationAddress = "db.internal", destinationPortNumber = 5432))

        // The controller is kept, not only the activity, so the drawer can be paused and resumed
        // at the end to reload its list.
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = drawer.get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
        // Called only to idle the looper and lay the list out, so that child 0 exists for the long
        // press below; the returned rows are not used.
        ruleRows(activity)

        // select the rule and ask to edit it: the editor opens on the rule
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.edit, 0)
        // The started intent is recorded rather than run, so it is taken here and the editor is
        // built from it below; the !! fails the test if no launch happened.
        val intent = AppLauncher.awaitNextStarted(activity)!!
        val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("db tunnel", editor.findViewById<TextView>(R.id.label_edit_text).text.toString())
        // The host was stored with only a label and an address, yet the field reads the label
        // followed by :22.
        assertEquals("web:22", editor.findViewById<TextView>(R.id.intermediate_host_edit_text).text.toString())
        // each filled field tells what it holds
        assertEquals(listOf("Bind address", "Destination address", "Destination port number", "Label", "Local port number"),
            listOf(R.id.bind_address_layout, R.id.destination_address_layout, R.id.destination_port_layout, R.id.label_edit_layout,
                R.id.local_port_layout).map { editor.findViewById<TextInputLayout>(it).hint.toString() })

        // the destination address is needed by a local rule: saving without it is refused
        editor.findViewById<TextView>(R.id.destination_address_edit_text).text = ""
        tap(editor.findViewById(R.id.save_button))
        ShadowLooper.idleMainLooper()
        // The refusal is seen in two ways: the layout carries the required-field error, and the
        // editor has not finished.
        assertEquals(editor.getString(R.string.required_field),
            editor.findViewById<TextInputLayout>(R.id.destination_address_layout).error.toString())
        assertFalse(editor.isFinishing)

        editor.findViewById<TextView>(R.id.destination_address_edit_text).text = "cache.internal"
        editor.findViewById<TextView>(R.id.label_edit_text).text = "cache tunnel"
        editor.findViewById<TextView>(R.id.local_port_edit_text).text = "6380"
        editor.findViewById<TextView>(R.id.destination_port_edit_text).text = "6379"
        AppLauncher.screenshot(editor, "port_forwarding_rule_editor")
        tap(editor.findViewById(R.id.save_button))
        // Save may complete asynchronously, so the looper is idled on each poll until the editor
        // finishes.
        awaitTrue { ShadowLooper.idleMainLooper(); editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // back on the list, the edited rule shows
        drawer.pause().resume()
        // There is one row, not two, because the edit replaced the rule. The footer is the local
        // port, an arrow, then destination address:port, here 6380 → cache.internal:6379, with no
        // bind-address prefix since none was set.
        assertEquals(listOf("cache tunnel" to "6380 \u2192 cache.internal:6379"), ruleRows(activity))
    }
}
