/*
 * Drives the snippet variable setup presenter through a fake view that records what it is told.
 * The variables come from the snippet's structure JSON: the presenter asks for each distinct
 * variable in turn through the listener it hands to the view, the test types a value through that
 * listener, and Run is accepted only once every variable has one. A structure without variables is
 * refused with an error and no listener.
 */
package com.server.auditor.ssh.client.presenters.snippets

import android.os.Looper
import android.text.Editable
import com.server.auditor.ssh.client.contracts.snippets.SnippetVariableSetupView
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Filling in a snippet's variables before it runs. */
@RunWith(RobolectricTestRunner::class)
class SnippetVariableSetupPresenterTest {

    /**
     * Records the listener, the last showHint flag, the shown variable text, the snippet handed to
     * showSnippet and whether an error was shown; every other call is ignored.
     */
    private class SetupView : SnippetVariableSetupView {
        var listener: SnippetVariableSetupPresenter.SnippetVariableListener? = null
        var runEnabled = false
        var text = ""
        var ran: SnippetItem? = null
        var error = false
        override fun setValueEditable(isEditable: Boolean) {}
        override fun closeScreen() {}
        override fun showSnippet(snippetItem: SnippetItem, position: Int, isEditable: Boolean, origin: SnippetSourceOrigin) { ran = snippetItem }
        override fun highlightVariable(annotation: TextRoundedBgAnnotation, isActiveMode: Boolean, isSelected: Boolean) {}
        override fun showVariableError() { error = true }
        override fun setVariableListener(snippetVariableListener: SnippetVariableSetupPresenter.SnippetVariableListener) { listener = snippetVariableListener }
        /**
         * The flag from showHint is kept as runEnabled: false while only host has a value, true
         * once port has one too.
         */
        override fun showHint(isEditableMode: Boolean) { runEnabled = isEditableMode }
        override fun clearVariables() {}
        /**
         * Variables arrive padded with non-breaking spaces; turning them into ordinary spaces lets
         * the expected string be written plainly.
         */
        override fun setVariableText(variable: Editable) { text = variable.toString().replace('\u00a0', ' ') }
        override fun hideSoftKeyboard() {}
        override fun setDefaultVisible(isEditableMode: Boolean) {}
        override fun setSaveEnabled(isEnabled: Boolean) {}
    }

    private val view = SetupView()

    private fun open(structure: String?): SnippetVariableSetupPresenter {
        // The script names only host, yet the first test is also asked for port: the variables
        // come from the structure argument, not from the script.
        val snippet = SnippetItem("connect", "ssh {{host}}", 7L, null, structure)
        return SnippetVariableSetupPresenter(snippet, 3, true, SnippetSourceOrigin.SNIPPETS_SCREEN).also {
            it.attachView(view)
            // Idles the main looper so the work attachView posts has run before the test reads the
            // view.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun type(value: String, presenter: SnippetVariableSetupPresenter) {
        // The value goes in through the listener the presenter gave the view;
        // onVariableValueChanged then makes the presenter redraw the text and update the hint
        // flag.
        view.listener!!.updateValue(value)
        presenter.onVariableValueChanged()
    }

    @Test
    fun eachVariableIsAskedOnceAndRunHandsOnTheFilledScript() {
        val presenter = open(
            """[{"type":"TEXT","content":"ssh "},{"type":"VARIABLE","content":"host"},""" +
                """{"type":"TEXT","content":" -p "},{"type":"VARIABLE","content":"port"},""" +
                """{"type":"TEXT","content":" # "},{"type":"VARIABLE","content":"host"}]"""
        )
        assertEquals("host", view.listener!!.hint)
        type("example.org", presenter)
        // Both host places show the typed value and port still shows its own name; each variable
        // carries two padding spaces on both sides.
        assertEquals("ssh   example.org   -p   port   #   example.org  ", view.text)
        assertFalse(view.runEnabled)

        // Run with port still empty never calls showSnippet, so ran stays null.
        presenter.onRunClicked()
        assertNull(view.ran)

        // Next skips the second host, which already has its value, and asks for port.
        presenter.onNextClicked()
        assertEquals("port", view.listener!!.hint)
        type("2222", presenter)
        assertTrue(view.runEnabled)

        // The script is the structure's text parts joined with the values, "ssh " + "example.org"
        // + " -p " + "2222" + " # " + "example.org", and the snippet keeps id 7.
        presenter.onRunClicked()
        assertEquals("ssh example.org -p 2222 # example.org", view.ran!!.script)
        assertEquals(7L, view.ran!!.id)
    }

    @Test
    fun aSnippetWithoutVariablesIsRefused() {
        // Only a TEXT part, so there is nothing to ask: an error is shown and setVariableListener
        // is never called.
        open("""[{"type":"TEXT","content":"uptime"}]""")
        assertTrue(view.error)
        assertNull(view.listener)
    }
}
