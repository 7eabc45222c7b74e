/*
 * Drives the main drawer screen under Robolectric to check its Help section. The first test picks
 * Help from the bottom menu and checks that the web view was asked for the URL in the
 * help.page.url system property. It then feeds the screen's own WebViewClient a load error, a
 * retry and a finished page by hand, checking after each which of the loading, error and page
 * views shows. The second test walks eight sections, opening Help after each and then the section
 * again. Each time it compares the bottom bar, its menu titles, the add button and the checked
 * drawer items.
 */
package com.server.auditor.ssh.client.help

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.di.ServiceLocator
import app.groups.choose
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The drawer's Help: the help page loads from its setting, a failed load offers a retry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpPageTest {

    @Test
    fun helpOpensThePageOfItsSettingAndAFailedLoadIsRetried() {
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch()))
        // performIdentifierAction fires the Help item's action with no touch event; idle() then
        // lets the posted section switch run before any view is looked up.
        drawer.findViewById<NavigationView>(R.id.nav_view_bottom).menu.performIdentifierAction(R.id.section_help, 0)
        idle()
        val page = drawer.findViewById<WebView>(R.id.product_board_web_view)
        val loading = drawer.findViewById<View>(R.id.loading_layout)
        val error = drawer.findViewById<View>(R.id.network_error_layout)
        // No page is fetched, so the shadow's lastLoadedUrl is the only record of what the screen
        // asked for. The expected value follows whatever the test run sets in the system property.
        assertEquals(System.getProperty("help.page.url"), shadowOf(page).lastLoadedUrl)
        // Before any engine callback, only the loading view may be visible.
        assertTrue(loading.isShown && !page.isShown && !error.isShown)

        // The web engine is not run here: its answers are given to the screen's client.
        val engine = shadowOf(page).webViewClient
        // The four-argument onReceivedError is deprecated, hence the suppression; -2 is
        // WebViewClient.ERROR_HOST_LOOKUP, matching the failed name lookup in the description.
        @Suppress("DEPRECATION")
        engine.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).lastLoadedUrl)
        idle()
        assertTrue(error.isShown && !loading.isShown && !page.isShown)
        // The error layout's texts must include the help_page_error string, not just be visible.
        assertTrue(texts(error).contains(drawer.getString(R.string.help_page_error)))
        AppLauncher.screenshot(drawer, "help-page-error")

        // A click on the error layout is the retry, and it must bring back the loading view at
        // once, before the engine reports anything.
        error.performClick()
        assertTrue(loading.isShown && !error.isShown)
        // The retried load is completed by replaying onPageStarted, then onPageFinished, with the
        // same URL; the web view itself shows only after the finish.
        engine.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        engine.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        idle()
        assertTrue(page.isShown && !loading.isShown && !error.isShown)
            }

    @Test
    fun helpAfterEachSectionShowsOnlyItsOwnBarAndEachSectionItsOwnAfterHelp() {
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("gateway", "gw.example.test")) // Port forwarding's add needs a host
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
        val fab = drawer.findViewById<FloatingActionButton>(R.id.material_fab)
        // Captures what a section draws: bar visibility, the bar's menu titles in order, and
        // add-button visibility. The list is compared whole, so order and count matter.
        fun drawn(): List<Any> {
            // The add button's show or hide has ended, and the section is laid out (SFTP's panes, made then, take the bar over).
            awaitTrue { fab.isShown == fab.isOrWillBeShown && !drawer.window.decorView.isLayoutRequested }
            return listOf(bar.isShown, (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }, fab.isShown)
        }
        // The drawer's items drawn checked, of both its menus.
        fun checked() = listOf(R.id.nav_view, R.id.nav_view_bottom).flatMap { list ->
            val menu = drawer.findViewById<NavigationView>(list).menu
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isCheckable && it.isChecked }.map { it.itemId }
        }
        // Each section is chosen, captured, left for Help and chosen again, so any bar or button
        // state that Help leaves behind shows up as a mismatch for that section.
        for (section in listOf(R.id.section_hosts, R.id.section_keychain, R.id.section_port_forwarding, R.id.section_terminals,
                R.id.section_sftp, R.id.section_history, R.id.section_settings, R.id.section_snippets)) {
            choose(drawer, section)
            val own = drawn()
            choose(drawer, R.id.section_help)
            // The resource entry name only labels the assertion messages.
            val name = drawer.resources.getResourceEntryName(section)
            // The bar shown with no menu, and no add button.
            assertEquals("help after $name", listOf(true, emptyList<String>(), false, listOf(R.id.section_help)), drawn() + listOf(checked()))
            if (section == R.id.section_snippets) AppLauncher.screenshot(drawer, "snippets-then-help")
            choose(drawer, section)
            // Waited for rather than asserted once, because the button's show or hide and the
            // layout may still be settling; the message gives both captures if the wait fails.
            awaitTrue({ "$name after help: ${drawn()}, before: $own" }) { drawn() == own }
            // Exactly one item across both menus may be checked, and it must be the section, not
            // Help.
            assertEquals("$name checked", listOf(section), checked())
        }
    }
}
