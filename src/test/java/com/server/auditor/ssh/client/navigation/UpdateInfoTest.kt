package com.server.auditor.ssh.client.navigation

import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The update screen asks the store for a newer version; with no store here it offers to ask again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateInfoTest {

    @Test
    fun updateScreenAsksTheStoreAndOffersToAskAgain() {
        val activity = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        val description = activity.findViewById<TextView>(R.id.update_description_text)
        awaitTrue({ description.text.toString() }) {
            description.text.toString() == activity.getString(R.string.update_the_app_none)
        }
        val button = activity.findViewById<TextView>(R.id.install_update_button)
        assertTrue(button.isEnabled && button.text.toString() == activity.getString(R.string.update_the_app_check_again))
        AppLauncher.screenshot(activity, "update-the-app")
    }
}
