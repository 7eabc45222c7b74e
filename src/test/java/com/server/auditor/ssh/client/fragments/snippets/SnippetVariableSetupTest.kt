/*
 * Drives the snippet-variable flow under Robolectric, from the snippets list to the run on a host.
 * It seeds a host with its SSH config and a snippet whose script structure holds two variables,
 * opens the snippets section from the drawer, and taps the snippet's row. The variables activity
 * that the tap starts is built by hand from the recorded intent and filled one variable per step.
 * Its result is then handed back to the drawer activity, which shows the tabs fragment. Tapping
 * the host there and running the snippet starts the processing activity, and the test checks the
 * script that activity receives.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.pathview.SnippetTabsFragment
import app.pathview.SyncHelper
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.navigation.NavigationRouterResizableActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A snippet with variables, tapped in the snippets list, asks them and runs with them put in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetVariableSetupTest {

    /**
     * Measures the list and lays it out at a fixed 1080 by 2000 size, so the RecyclerView binds
     * and attaches the rows that fit. Without this pass no frame runs in the test and childCount
     * stays at zero. Only attached rows are returned, so a row outside this area is never found.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun tap(list: RecyclerView, title: String) {
        // Polls until a bound row's header text equals the title. The click goes to that row's
        // clickable_layout, not to the row view itself, and idle lets the click's posted work run.
        awaitTrue { rows(list).any { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == title } }
        rows(list).first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == title }
            .findViewById<View>(R.id.clickable_layout).performClick()
        idle()
    }

    @Test
    fun variablesAskedInTheListRunWithTheirValues() {
        val locator = ServiceLocator.getInstance()
        // The id that add returns links the host below to this config.
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = 22 })
        locator.hostsDbAdapter.add(HostDBModel("web", "10.0.0.5").apply { sshConfigId = configId })
        // The plain script keeps the {{name}} placeholders. scriptStructure lists the same text as
        // ordered TEXT and VARIABLE parts: "tail -n ", then lines, then a space, then file.
        locator.snippetApiAdapter.postItem(SnippetDBModel("Tail log", "tail -n {{lines}} {{file}}", false).apply {
            scriptStructure = """[{"type":"TEXT","content":"tail -n "},{"type":"VARIABLE","content":"lines"},""" +
                """{"type":"TEXT","content":" "},{"type":"VARIABLE","content":"file"}]"""
        })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        tap(awaitView(activity, R.id.recycler_view) as RecyclerView, "Tail log")

        // The tap opens the variables screen; each variable is asked in turn, then Continue.
        val open = awaitStarted(activity, NavigationRouterResizableActivity::class.java)
        // Robolectric records started activities without launching them, so the intent that
        // awaitStarted returns is used to build the variables screen.
        val setup = Robolectric.buildActivity(NavigationRouterResizableActivity::class.java, open).setup().get()
        idle()
        (awaitView(setup, R.id.snippet_variable_edit_text) as EditText).setText("20")
        // action_button moves on to the next variable, which reuses the same edit text; the first
        // value (20) went to lines, and the next goes to file.
        setup.findViewById<View>(R.id.action_button).performClick()
        idle()
        (setup.findViewById<View>(R.id.snippet_variable_edit_text) as EditText).setText("/var/log/syslog")
        AppLauncher.screenshot(setup, "snippet_variables_setup")
        setup.findViewById<View>(R.id.run_button).performClick()
        idle()
        // The run button ends the screen with a result, and isFinishing confirms that it did.
        assertTrue(setup.isFinishing)
        // Delivers the variables screen's result code and intent to the drawer activity, as the
        // system would when that screen returns.
        shadowOf(activity).receiveResult(open, shadowOf(setup).resultCode, shadowOf(setup).resultIntent)
        idle()

        // The filled-in snippet goes to the run sheet; run on the host, it carries the values.
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetTabsFragment }
        // single() requires exactly one SyncHelper among the tabs fragment's children; the host
        // list is taken from its view.
        val hosts = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            .childFragmentManager.fragments.filterIsInstance<SyncHelper>().single()
        tap(hosts.requireView().findViewById(R.id.list), "web")
        awaitView(activity, R.id.run_snippet).performClick()
        val run = awaitStarted(activity, SnippetProcessingActivity::class.java)
        // Traced: "tail -n " + "20" + " " + "/var/log/syslog" gives the asserted script, which is
        // read from the SnippetItem extra stored under that key.
        assertEquals("tail -n 20 /var/log/syslog", run.getParcelableExtra<SnippetItem>("snippet_processing_snippet_item")!!.script)
    }
}
