/*
 * Drives the biometric key generation screen under Robolectric, from the keychain's add row to the
 * answer dialog. Robolectric does not launch started activities, so the intent the keychain
 * activity starts is used to build a FragmentNavigationContainerActivity by hand. The test checks
 * that Generate stays disabled until a title is typed. It then waits for the progress dialog to be
 * replaced, reads the answer dialog's message and confirms that the key adapter holds no undeleted
 * key.
 */
package app.identity.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BiometricKeyScreenTest {

    /**
     * Runs the main-looper tasks due within the next 100 ms of simulated time, so posted view
     * updates and fragment transactions finish before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun biometricKeyGenerationOpensFromTheKeychainAndSaysWhyNoKeyIsMadeHere() {
        // The result is the activity whose next started intent, taken by
        // AppLauncher.awaitNextStarted, builds the generation screen; the !! fails the test if no
        // intent comes.
        val drawer = tapKeychainAddRow(R.id.generate_biometric_key_action)
        val screen = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            AppLauncher.awaitNextStarted(drawer)!!).setup().get()
        idle()

        // generate waits for a title
        val generate = screen.findViewById<View>(R.id.generate_button)
        assertFalse(generate.isEnabled)
        screen.findViewById<TextView>(R.id.key_title_edit).text = "phone key"
        // The enabled state is read only after idling, so any update the text change posts has
        // already run.
        idle()
        assertTrue(generate.isEnabled)
        AppLauncher.screenshot(screen, "biometric_key_generation")

        generate.performClick()
        // the key is tried on a worker thread; the progress dialog gives way to the answer
        val progress = ShadowDialog.getLatestDialog()
        // This compares references: the latest dialog starts out as the progress dialog, so the
        // wait ends only once a newer dialog has been shown.
        awaitTrue { ShadowDialog.getLatestDialog() !== progress }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.create_biometric_keys_cannot_authenticate),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // When the dialog reports that the key cannot authenticate, nothing may reach the key
        // adapter.
        assertTrue(ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted.isEmpty())
    }
}
