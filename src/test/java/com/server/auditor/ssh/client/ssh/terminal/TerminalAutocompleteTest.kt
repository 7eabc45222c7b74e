/*
 * Checks command completion in an SSH terminal backed by a LocalSshServer. A command stored as
 * history before connecting is offered in a popup once its start is typed. Tapping the row fills
 * in the command, and the popup moves right as the cursor moves. popupForTypedCommand sets up both
 * tests: it opens the drawer, stores the history, connects, waits for the prompt, and types until
 * the application's latest PopupWindow is showing. The @After step ends every screen that
 * StartedScreens opened, then closes the server.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.CompletionHistoryUpdater
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalAutocompleteTest {
    private val server = LocalSshServer("user", "secret")
    /**
     * This tracks the screens a test opens, so that stopServer can end them all.
     */
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun typedCommandOffersTheHistoryAndATappedRowCompletesIt() {
        val (terminal, popup) = popupForTypedCommand()
        val row = popup.contentView.findViewById<View>(R.id.row1)
        assertEquals("echo completed-from-history", row.findViewById<TextView>(R.id.row1_text1).text.toString())
        // Only one stored command matches "echo comp", so the second row stays hidden.
        assertEquals(View.GONE, popup.contentView.findViewById<View>(R.id.row2).visibility)
        screenshot(terminal, popup, "terminal-autocomplete")

        // The click fills in the command. The newline typed next runs it, so its output
        // "completed-from-history" shows on a row.
        row.performClick()
        type(terminal, "\n")
        awaitTrue { rows(terminal).contains("completed-from-history") }
        assertEquals(false, popup.isShowing)
    }

    @Test
    fun shownPopupFollowsTheCursorAlongTheRow() {
        val (terminal, popup) = popupForTypedCommand()
        // popupX reads x from the popup window's layout params, which is where the window is
        // placed.
        val x = popupX(popup)
        // One more letter on the same row: the popup moves right with the cursor.
        type(terminal, "l")
        // The first lambda gives the failure message, which includes the starting x.
        awaitTrue({ "popup stays at x $x" }) { popup.isShowing && popupX(popup) > x }
    }

    /** Connects, with a command of an earlier session stored, and types its start until the popup shows. */
    private fun popupForTypedCommand(): Pair<Activity, PopupWindow> {
        val drawer = started.startDrawer()
        // A command of an earlier session, stored the way a session's end stores its history.
        CompletionHistoryUpdater(listOf("echo completed-from-history")).run()
        // The history is stored before the connection is made, so it is already in place when the
        // session starts.
        val terminal = started.connect(drawer, Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))).get()
        awaitTrue { rows(terminal).contains("$") }

        type(terminal, "echo comp")
        var popup: PopupWindow? = null
        // latestPopupWindow is the last popup the application shadow saw. The check also requires
        // it to be showing, and keeps it in popup.
        awaitTrue { popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow; popup?.isShowing == true }
        return terminal to popup!!
    }

    /**
     * The cast expects the popup's root view to carry WindowManager.LayoutParams.
     */
    private fun popupX(popup: PopupWindow) = (popup.contentView.rootView.layoutParams as android.view.WindowManager.LayoutParams).x

    /** The terminal screen with the popup drawn where it shows. */
    private fun screenshot(activity: Activity, popup: PopupWindow, name: String) {
        val decor = activity.window.decorView
        // The bitmap is ARGB_8888 and has the decor view's size, so it can hold the whole screen.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val content = popup.contentView.rootView
        val params = content.layoutParams as? android.view.WindowManager.LayoutParams
        // The popup is a separate window, so its content is drawn shifted by the window's own x
        // and y. Without window params, it is drawn at the top left.
        canvas.translate((params?.x ?: 0).toFloat(), (params?.y ?: 0).toFloat())
        content.draw(canvas)
        // The path is relative to the working directory. mkdirs creates target/screens before the
        // file is written.
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
