/*
 * Runs one CharsetEditorLayout against an empty SshProperties bound with setConfig. Two setCharset
 * calls on the same editor then show the inherited title appearing and hiding again, while the
 * button text follows each call.
 */
package com.server.auditor.ssh.client.widget.editors

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.properties.SshProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host editor's charset row: a group's charset is shown only, the host's own is stored. */
@RunWith(RobolectricTestRunner::class)
class CharsetEditorLayoutTest {

    @Test
    fun inheritedCharsetIsShownOwnCharsetIsStored() {
        // The app context is wrapped in an AppCompat theme because the editor's AppCompat views
        // need one to inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val editor = CharsetEditorLayout(context)
        val properties = SshProperties()
        // Binds the properties object, which the later setCharset calls write to.
        editor.setConfig(properties)
        val inheritedTitle = editor.findViewById<View>(R.id.inherited_title_charset_layout)
        val button = editor.findViewById<Button>(R.id.charset_settings_button)

        // The arguments are the charset, the inherited flag and a group name. With the flag set,
        // properties.charset stays null.
        editor.setCharset("KOI8-R", true, "Servers")
        assertNull(properties.charset)
        assertEquals("KOI8-R", button.text.toString())
        assertEquals(View.VISIBLE, inheritedTitle.visibility)

        // The flag is clear and there is no group name, so the value is stored and the inherited
        // title goes back to GONE.
        editor.setCharset("ISO-8859-1", false, null)
        assertEquals("ISO-8859-1", properties.charset)
        assertEquals(View.GONE, inheritedTitle.visibility)
    }
}
