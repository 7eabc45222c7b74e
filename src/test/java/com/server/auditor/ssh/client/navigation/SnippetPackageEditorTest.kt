package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetPackageEditorTest {

    private val packages = ServiceLocator.getInstance().snippetPackageDbAdapter

    private fun openEditor(): SnippetPackagesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SnippetPackagesActivity::class.java)
            .setAction("actionEditPackage")
        return Robolectric.buildActivity(SnippetPackagesActivity::class.java, intent).setup().get()
    }

    @Test
    fun newPackageIsStoredAndTheScreenReturnsItsId() {
        val activity = openEditor()
        val name = awaitView(activity, R.id.name_edit_text) as EditText
        name.setText("Deploy")
        AppLauncher.screenshot(activity, "snippet_package_editor")
        awaitView(activity, R.id.action_bar_save_button).performClick()

        awaitTrue { activity.isFinishing }
        val stored = packages.itemListWhichNotDeleted.single { it.label == "Deploy" }
        assertEquals(178, shadowOf(activity).resultCode)
        assertEquals(stored.idInDatabase, shadowOf(activity).resultIntent.getLongExtra("savedPackageIdKey", -1L))
        assertEquals(1, stored.status)
    }

    @Test
    fun saveStaysOffWhileTheNameIsBlank() {
        val activity = openEditor()
        val name = awaitView(activity, R.id.name_edit_text) as EditText
        val save = awaitView(activity, R.id.action_bar_save_button)
        awaitTrue { !save.isEnabled }

        name.setText("Ops")
        assertTrue(save.isEnabled)
        name.setText("   ")
        assertFalse(save.isEnabled)
        assertTrue(packages.itemListWhichNotDeleted.isEmpty())
    }
}
