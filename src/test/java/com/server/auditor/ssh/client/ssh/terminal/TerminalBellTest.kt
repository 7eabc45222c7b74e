/*
 * Checks the terminal bell over SSH. A BEL that the host prints makes the device vibrate and plays
 * one tone. Once the bell_settings key is stored as false, a second BEL does neither. Vibrations
 * and tones are read from Robolectric's shadows, and ShadowVibrator.reset clears the first
 * vibration so the second half can check for none. connect opens the drawer and an SSH session to
 * the LocalSshServer.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.os.Vibrator
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.ShadowVibrator

/** The bell (BEL) in a session's output, as the bell settings say. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalBellTest {
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun bellFromTheHostVibratesAndBeepsUnlessTheBellIsOff() {
        val terminal = connect()
        val vibrator = shadowOf(terminal.getSystemService(Vibrator::class.java))
        awaitTrue { rows(terminal).contains("$") }
        // The doubled backslash hands printf the sequence \a, which prints the BEL character after
        // "on".
        type(terminal, "printf 'on\\a'\n")
        awaitTrue { vibrator.milliseconds > 0 }
        // The first bell has played exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        // The bell leaves no cell: the prompt follows the text (it may come after the bell).
        awaitTrue({ rows(terminal).toString() }) { rows(terminal).contains("on$") }

        ShadowVibrator.reset()
        // commit stores the setting before the next command is typed.
        TermiusStorage.getInstance().keyValueRepository.edit().putBoolean("bell_settings", false).commit()
        type(terminal, "printf 'off\\a'\n")
        awaitTrue { rows(terminal).contains("off$") }
        // idle runs any pending main-looper work, so a late vibration would still be counted
        // before the checks.
        idle()
        assertEquals(0L, vibrator.milliseconds)
        // The tone count stays at one, left over from the first bell, because the second bell
        // plays no tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }

    /** A connection from the app's flow; its terminal screen. */
    private fun connect(): Activity {
        val drawer = started.startDrawer()
        return started.connect(drawer, Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))).get()
    }
}
