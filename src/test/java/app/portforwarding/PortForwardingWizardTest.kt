/*
 * Walks the port-forwarding wizard from the drawer section's add button, through each rule type's
 * steps, to the rule editor, then saves and checks the listed row. openWizard resets rules and
 * hosts to a single host named web, opens the section, and builds the wizard activity from the
 * intent the add button started. pickWeb and saveAndList then cover the host selector and the
 * save-and-reload steps that the creating paths end with. Other tests check that an oversized
 * destination port keeps Continue disabled, that the editor's info button toggles a per-type
 * picture, and that values typed before picking a host survive the selector.
 */
package app.portforwarding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortForwardingWizardTest {

    private val locator = ServiceLocator.getInstance()

    /**
     * Returns null when the row has no view with that id, so a lookup on a row without that view
     * yields null rather than throwing.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    /**
     * Idles after each click so the screen it leads to is in place before the next lookup.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Setting the text directly skips keyboard input; the idle lets any work posted by the change
     * run before the next step.
     */
    private fun type(activity: Activity, id: Int, value: String) {
        activity.findViewById<TextView>(id).text = value
        ShadowLooper.idleMainLooper()
    }

    /** The PF section's add with one stored host "web": the drawer and the wizard it opens. */
    private fun openWizard(): Pair<ActivityController<SshNavigationDrawerActivity>, Activity> {
        // Hosts are cleared as well, so web is the only host and the single() in pickWeb finds
        // exactly one row.
        locator.pfRulesDbAdapter.deleteAllItems()
        locator.hostsDbAdapter.deleteAllItems()
        locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))

        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = drawer.get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.material_fab).performClick()
        // The add button's intent is recorded, not run, so the wizard is built here from it; the
        // !! fails the test if nothing was started.
        val wizard = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            AppLauncher.awaitNextStarted(activity)!!).setup().get()
        ShadowLooper.idleMainLooper()
        return drawer to wizard
    }

    /** The host selector lists the stored host; its tap brings it back to the step that opened it. */
    private fun pickWeb(wizard: Activity) {
        // single() throws when no row, or more than one row, is headed web.
        listedRows(wizard).single { text(it, R.id.header_text) == "web" }.findViewById<View>(R.id.clickable_layout).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The rule editor's Save ends the wizard with OK; the list shows the rule on its return. */
    private fun saveAndList(drawer: ActivityController<SshNavigationDrawerActivity>, wizard: Activity): List<Pair<String, String>> {
        wizard.findViewById<View>(R.id.save_button).performClick()
        // Save may complete asynchronously, so the looper is idled on each poll until the wizard
        // finishes.
        awaitTrue { ShadowLooper.idleMainLooper(); wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        // Pausing and then resuming makes the drawer reload its list before the rows are read.
        drawer.pause().resume()
        return ruleRows(drawer.get())
    }

    @Test
    fun aLocalRuleMadeThroughTheWizardsStepsIsSavedAndListed() {
        val (drawer, wizard) = openWizard()

        // the type step (local is the first tab); Continue opens the local rule's steps
        click(wizard, R.id.continue_button)
        // The local type asks for the port first, then the intermediate host, then the
        // destination.
        type(wizard, R.id.port_number_edit_text, "8080")
        type(wizard, R.id.bind_address_edit_text, "127.0.0.1")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_local_port")
        click(wizard, R.id.continue_button)

        AppLauncher.screenshot(wizard, "port_forwarding_wizard_local_intermediate_host")
        click(wizard, R.id.select_host_button)
        pickWeb(wizard)

        type(wizard, R.id.destination_address_edit_text, "db.internal")
        type(wizard, R.id.destination_port_edit_text, "5432")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_local_destination")
        click(wizard, R.id.continue_button)

        // Each type prefills its own default label, here Local rule, which is then replaced.
        assertEquals("Local rule", wizard.findViewById<TextView>(R.id.label_text_edit).text.toString())
        type(wizard, R.id.label_text_edit, "db tunnel")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_label")
        click(wizard, R.id.done_button)

        // the rule editor shows what the steps gathered
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_local_editor")
        assertEquals("web:22", wizard.findViewById<TextView>(R.id.intermediate_host_edit_text).text.toString())
        assertEquals(listOf("db tunnel" to "127.0.0.1:8080 \u2192 db.internal:5432"), saveAndList(drawer, wizard))
    }

    @Test
    fun aLocalRulesDestinationPortTooLongForANumberIsRefused() {
        // Only the wizard is needed; nothing is saved, so the drawer controller is dropped.
        val (_, wizard) = openWizard()
        click(wizard, R.id.continue_button)
        type(wizard, R.id.port_number_edit_text, "8080")
        click(wizard, R.id.continue_button)
        click(wizard, R.id.select_host_button)
        pickWeb(wizard)

        // the destination step: a port of more digits than a number holds is out of range
        type(wizard, R.id.destination_address_edit_text, "db.internal")
        // The value has eleven digits, and 54,320,000,000 is above the largest 32-bit Int,
        // 2,147,483,647.
        type(wizard, R.id.destination_port_edit_text, "54320000000")
        assertFalse(wizard.findViewById<View>(R.id.continue_button).isEnabled)
    }

    @Test
    fun aRemoteRuleMadeThroughTheWizardsStepsIsSavedAndListed() {
        val (drawer, wizard) = openWizard()

        // the remote tab's Continue: the host first, then the port opened on it, then the destination
        wizard.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(1)!!.select()
        click(wizard, R.id.continue_button)
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_remote_host")
        click(wizard, R.id.select_host_button)
        pickWeb(wizard)

        type(wizard, R.id.port_number_edit_text, "8022")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_remote_port")
        click(wizard, R.id.continue_button)

        type(wizard, R.id.destination_address_edit_text, "localhost")
        type(wizard, R.id.destination_port_edit_text, "3000")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_remote_destination")
        click(wizard, R.id.continue_button)

        // Done is pressed without typing a label, so the default Remote rule becomes the listed
        // header.
        assertEquals("Remote rule", wizard.findViewById<TextView>(R.id.label_text_edit).text.toString())
        click(wizard, R.id.done_button)
        assertEquals("web:22", wizard.findViewById<TextView>(R.id.intermediate_host_edit_text).text.toString())
        // No bind address was given, so the footer starts with the bare port 8022.
        assertEquals(listOf("Remote rule" to "8022 \u2192 localhost:3000"), saveAndList(drawer, wizard))
    }

    @Test
    fun aDynamicRuleMadeThroughTheWizardsStepsIsSavedAndListed() {
        val (drawer, wizard) = openWizard()

        // the dynamic tab's Continue: the SOCKS port, then the host, then the label
        wizard.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(2)!!.select()
        click(wizard, R.id.continue_button)
        type(wizard, R.id.local_port_edit_text, "1080")
        AppLauncher.screenshot(wizard, "port_forwarding_wizard_dynamic_port")
        click(wizard, R.id.continue_button)

        AppLauncher.screenshot(wizard, "port_forwarding_wizard_dynamic_host")
        click(wizard, R.id.select_host_button)
        pickWeb(wizard)

        // A dynamic rule has no destination step, so after the host is picked the wizard goes
        // straight to the label.
        assertEquals("Dynamic rule", wizard.findViewById<TextView>(R.id.label_text_edit).text.toString())
        click(wizard, R.id.done_button)
        assertEquals("web:22", wizard.findViewById<TextView>(R.id.intermediate_host_edit_text).text.toString())
        // With no destination, the footer is only the local port.
        assertEquals(listOf("Dynamic rule" to "1080"), saveAndList(drawer, wizard))
    }

    @Test
    fun theRuleEditorsInfoButtonTogglesTheRulesDescription() {
        val (_, wizard) = openWizard()
        // Skip leaves the type step and goes straight to the rule editor, where the info button
        // is.
        click(wizard, R.id.skip_button)
        val description = wizard.findViewById<View>(R.id.description_images)
        assertShowsArt(wizard.findViewById(R.id.info_button))
        // The description starts hidden; each info click flips it between GONE and VISIBLE.
        assertEquals(View.GONE, description.visibility)
        click(wizard, R.id.info_button)
        assertEquals(View.VISIBLE, description.visibility)
        // the panel shows the one picture of the selected type, drawn inside it; the type's tab switches it
        fun picture(screen: String): Int {
            AppLauncher.screenshot(wizard, screen)
            val shown = (0 until (description as ViewGroup).childCount).map { description.getChildAt(it) }.single { it.isShown }
            assertShowsArt(shown)
            assertTrue(shown.height > 0)
            return shown.id
        }
        // Local is selected by default; selecting tab 2 and then tab 1 swaps in the dynamic and
        // then the remote picture.
        assertEquals(R.id.local_rule_animation, picture("port_forwarding_rule_info_local"))
        wizard.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(2)!!.select()
        assertEquals(R.id.dynamic_rule_animation, picture("port_forwarding_rule_info_dynamic"))
        wizard.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(1)!!.select()
        assertEquals(R.id.remote_rule_animation, picture("port_forwarding_rule_info_remote"))
        click(wizard, R.id.info_button)
        assertEquals(View.GONE, description.visibility)
    }

    @Test
    fun aRuleMadeThroughTheWizardWithAPickedHostIsSavedAndListed() {
        val (drawer, wizard) = openWizard()
        val activity = drawer.get()

        // the type step (local is the first tab); Skip opens the rule editor; a label and a port typed first
        wizard.findViewById<View>(R.id.skip_button).performClick()
        ShadowLooper.idleMainLooper()
        type(wizard, R.id.label_edit_text, "db tunnel")
        type(wizard, R.id.local_port_edit_text, "8080")
        // Tapping the host field opens the selector inside the same wizard activity, which is why
        // listedRows reads it from the wizard.
        wizard.findViewById<View>(R.id.intermediate_host_edit_text).performClick()
        ShadowLooper.idleMainLooper()

        // the host selector lists the stored host; its tap brings it back to the editor
        AppLauncher.screenshot(wizard, "port_forwarding_host_selector")
        listedRows(wizard).single { text(it, R.id.header_text) == "web" }.findViewById<View>(R.id.clickable_layout).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("web:22", wizard.findViewById<TextView>(R.id.intermediate_host_edit_text).text.toString())
        // what was typed stays
        assertEquals("db tunnel", wizard.findViewById<TextView>(R.id.label_edit_text).text.toString())
        assertEquals("8080", wizard.findViewById<TextView>(R.id.local_port_edit_text).text.toString())
        AppLauncher.screenshot(wizard, "port_forwarding_editor_host_picked")

        // The destination fields are filled after the selector returns, set directly and without
        // idling, before Save.
        wizard.findViewById<TextView>(R.id.destination_address_edit_text).text = "db.internal"
        wizard.findViewById<TextView>(R.id.destination_port_edit_text).text = "5432"
        wizard.findViewById<View>(R.id.save_button).performClick()
        awaitTrue { ShadowLooper.idleMainLooper(); wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)

        drawer.pause().resume()
        // The same reading as ruleRows, spelled out with the local text helper; the footer has no
        // bind prefix since none was typed.
        assertEquals(listOf("db tunnel" to "8080 \u2192 db.internal:5432"),
            listedRows(activity).map { text(it, R.id.header_text) to text(it, R.id.footer_text) })
    }

    @Test
    fun aDestinationPortTooLongForANumberIsRefused() {
        val (_, wizard) = openWizard()

        // The remote path, with the host picked before the port, as that type's steps require.
        wizard.findViewById<TabLayout>(R.id.type_tab_layout).getTabAt(1)!!.select()
        click(wizard, R.id.continue_button)
        click(wizard, R.id.select_host_button)
        pickWeb(wizard)
        type(wizard, R.id.port_number_edit_text, "8022")
        click(wizard, R.id.continue_button)

        type(wizard, R.id.destination_address_edit_text, "localhost")
        // Eleven nines are also above the 32-bit Int maximum, so Continue stays disabled on the
        // remote destination step too.
        type(wizard, R.id.destination_port_edit_text, "99999999999")
        assertFalse(wizard.findViewById<View>(R.id.continue_button).isEnabled)
    }
}
