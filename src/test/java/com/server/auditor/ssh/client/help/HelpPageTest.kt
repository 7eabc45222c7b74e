package com.server.auditor.ssh.client.help

import android.view.View
import android.webkit.WebView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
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
        drawer.findViewById<NavigationView>(R.id.nav_view_bottom).menu.performIdentifierAction(R.id.section_help, 0)
        idle()
        val page = drawer.findViewById<WebView>(R.id.product_board_web_view)
        val loading = drawer.findViewById<View>(R.id.loading_layout)
        val error = drawer.findViewById<View>(R.id.network_error_layout)
        assertEquals(System.getProperty("help.page.url"), shadowOf(page).lastLoadedUrl)
        assertTrue(loading.isShown && !page.isShown && !error.isShown)

        // The web engine is not run here: its answers are given to the screen's client.
        val engine = shadowOf(page).webViewClient
        @Suppress("DEPRECATION")
        engine.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).lastLoadedUrl)
        idle()
        assertTrue(error.isShown && !loading.isShown && !page.isShown)
        assertTrue(texts(error).contains(drawer.getString(R.string.help_page_error)))
        AppLauncher.screenshot(drawer, "help-page-error")

        error.performClick()
        assertTrue(loading.isShown && !error.isShown)
        engine.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        engine.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        idle()
        assertTrue(page.isShown && !loading.isShown && !error.isShown)
            }
}
