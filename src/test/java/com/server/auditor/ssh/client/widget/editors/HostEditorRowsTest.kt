/*
 * Builds two host editor rows directly over a real drawer activity and checks their own results,
 * with no editor screen around them. The hostname row trims input and puts its error on the
 * TextInputLayout. The tags row, given a HostEditModel and attached to the window, matches titles
 * against the tag table so that no tag is added twice.
 */
package com.server.auditor.ssh.client.widget.editors

import android.os.Looper
import app.di.ServiceLocator
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import editor.HostEditModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host editor's rows that are built: the required hostname and the tags a host gets. */
@RunWith(RobolectricTestRunner::class)
class HostEditorRowsTest {

    /**
     * Built on first use. JUnit makes a new test instance for each test, so each test gets its own
     * activity.
     */
    private val activity by lazy { Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get() }

    @Test
    fun aBlankHostnameIsRefusedWithTheRequiredFieldError() {
        val row = HostnameEditorLayout(activity)
        // A no-op listener; the test reads only the row's own state.
        row.setOnChainStateChangedListener { _, _ -> }
        val layout = row.findViewById<TextInputLayout>(R.id.host_edit_layout)

        // Spaces only count as blank, so validation fails and the required-field error is set.
        row.setHostname("   ")
        assertFalse(row.validateHostname())
        assertEquals(activity.getString(R.string.required_field), layout.error.toString())

        // A valid hostname clears the error, and the hostname property returns the value trimmed.
        row.setHostname(" web.example.internal ")
        assertTrue(row.validateHostname())
        assertNull(layout.error)
        assertEquals("web.example.internal", row.hostname)
    }

    @Test
    fun aNewTagIsStoredAndAKnownTitleReusesTheStoredTag() {
        val tags = ServiceLocator.getInstance().tagDbAdapter
        // The table is emptied first, so "prod" is the only stored tag and storedId is its id.
        tags.deleteAllItems()
        val storedId = tags.add(TagDBModel("prod"))
        val row = TagsEditorLayout(activity)
        row.setHostEditModel(HostEditModel())
        // Attaching the row gives it a window, so its posted work can run.
        activity.setContentView(row)

        row.setTagsInView(listOf(TagDBModel("prod"), TagDBModel("web")))
        // Runs the row's posted work before tagsList is read.
        shadowOf(Looper.getMainLooper()).idle()
        val result = row.tagsList

        assertEquals(listOf("prod", "web"), result.map { it.title })
        // The known title takes the stored row's id rather than a new one.
        assertEquals(storedId, result[0].idInDatabase)
        // The table holds exactly "prod" and "web", so "prod" was not added again.
        assertEquals(listOf("prod", "web"), tags.itemListWhichNotDeleted.map { it.title }.sorted())
    }
}
