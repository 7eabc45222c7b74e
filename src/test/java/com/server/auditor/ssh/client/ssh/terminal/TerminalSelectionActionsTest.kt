/*
 * Checks the actions offered on a long press in an SSH terminal. A long press on output text
 * selects it, and Copy puts the text on the clipboard. A long press on an empty cell offers Paste,
 * which types the clipboard at the prompt. longPress turns a column and a row into pixel
 * coordinates inside the TerminalView of the page shown, and calls the view's onLongPress
 * directly. terminalView finds that view through the ViewPager adapter's fragment for the current
 * item.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.valmenex.terminal.view.TerminalView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalSelectionActionsTest {
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun longPressedTextIsCopiedAndPastedAtThePasteCursor() {
        val drawer = started.startDrawer()
        val terminal = started.connect(drawer, Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))).get()
        awaitTrue { rows(terminal).contains("$") }
        type(terminal, "echo hello\n")
        // Once "hello" shows, column 2 of row 1 is taken as a point on that output line for the
        // long press below.
        awaitTrue { rows(terminal).contains("hello") }

        // A long press on the output's text selects it; Copy puts it on the clipboard.
        longPress(terminal, column = 2, row = 1)
        AppLauncher.screenshot(terminal, "terminal-selection-actions")
        awaitView(terminal, R.id.terminal_copy).performClick()
        idle()
        val clipboard = terminal.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // trim drops any spaces or line ends the selection carries around the word.
        assertEquals("hello", clipboard.primaryClip!!.getItemAt(0).text.toString().trim())

        // A long press where there is no text gives the paste cursor; Paste types the clipboard.
        longPress(terminal, column = 10, row = 2)
        // The long press at column 10 of row 2 lands past the new prompt, so Paste is offered. The
        // pasted word then follows the prompt as "$ hello".
        awaitView(terminal, R.id.terminal_paste).performClick()
        awaitTrue { rows(terminal).contains("$ hello") }
    }

    private fun longPress(terminal: Activity, column: Int, row: Int) {
        val view = terminalView(terminal)
        val settings = view.terminalSettings!!
        // Example: with cellWidth 10 and column 2, x is paddingLeft + 20 + 5, the centre of the
        // third cell. y follows the same rule with cellHeight and the row.
        val x = view.paddingLeft + settings.cellWidth * column + settings.cellWidth / 2f
        val y = view.paddingTop + settings.cellHeight * row + settings.cellHeight / 2f
        val now = SystemClock.uptimeMillis()
        // The down event goes straight to onLongPress rather than through touch dispatch, so no
        // long-press delay has to pass.
        view.onLongPress(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
    }

    private fun terminalView(terminal: Activity): TerminalView {
        val pager = terminal.findViewById<ViewPager>(R.id.terminal_view_pager)
        // The !! operators throw if the current item has no fragment or the fragment has no
        // binding.
        return (pager.adapter as TerminalPagerAdapter).getTerminalFragment(pager.currentItem)!!.binding!!.terminalView
    }
}
