package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.CompletionHistoryUpdater
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalAutocompleteTest {
    private val server = LocalSshServer("user", "secret")
    private val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun stopServer() {
        started.reversed().forEach { it.pause().stop().destroy() }
        SessionManager.getInstance().disconnectAllTerminalSessions()
        idle()
        server.close()
    }

    @Test
    fun typedCommandOffersTheHistoryAndATappedRowCompletesIt() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // A command of an earlier session, stored the way a session's end stores its history.
        CompletionHistoryUpdater(listOf("echo completed-from-history")).run()
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))
        )
        val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java)).get()
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val terminal = start(awaitStarted(flow, TerminalActivity::class.java)).get()
        awaitTrue { rows(terminal).contains("$") }

        type(terminal, "echo comp")
        var popup: PopupWindow? = null
        awaitTrue { popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow; popup?.isShowing == true }
        val row = popup!!.contentView.findViewById<View>(R.id.row1)
        assertEquals("echo completed-from-history", row.findViewById<TextView>(R.id.row1_text1).text.toString())
        assertEquals(View.GONE, popup!!.contentView.findViewById<View>(R.id.row2).visibility)
        screenshot(terminal, popup!!, "terminal-autocomplete")

        row.performClick()
        type(terminal, "\n")
        awaitTrue { rows(terminal).contains("completed-from-history") }
        assertEquals(false, popup!!.isShowing)
    }

    /** The terminal screen with the popup drawn where it shows. */
    private fun screenshot(activity: Activity, popup: PopupWindow, name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val content = popup.contentView.rootView
        val params = content.layoutParams as? android.view.WindowManager.LayoutParams
        canvas.translate((params?.x ?: 0).toFloat(), (params?.y ?: 0).toFloat())
        content.draw(canvas)
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The rows of the session on the page shown. */
    private fun rows(terminal: Activity): List<String> {
        val pager = terminal.findViewById<ViewPager>(R.id.terminal_view_pager)
        val page = (pager.adapter as TerminalPagerAdapter).getTerminalFragment(pager.currentItem) ?: return emptyList()
        val view = page.binding?.terminalView ?: return emptyList()
        return view.terminalSession?.screen?.visibleCells?.map { row -> row.joinToString("").trimEnd() } ?: emptyList()
    }

    private fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }
}
