/*
 * Drives the FIDO2 key generation screen in Robolectric. The screen is reached from the keychain's
 * add row. Its generate button follows the name field. A press with no security key available
 * shows the registration failure and stores no key.
 */
package app.identity.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WebAuthnKeyScreenTest {

    /**
     * Runs what the main looper has queued for the next 100 ms of its clock. Tasks posted after
     * that window stay queued, so steps that post further work call this again.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun fido2KeyGenerationOpensFromTheKeychainAndFailsWithoutASecurityKey() {
        val drawer = tapKeychainAddRow(R.id.generate_fido2_key_action)
        // The screen is built from the intent that the drawer's tap started, so it gets the same
        // extras as a real launch.
        val screen = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            AppLauncher.awaitNextStarted(drawer)!!).setup().get()
        idle()

        // generate waits for a name; a blank one is refused
        val generate = screen.findViewById<View>(R.id.generate_key_button)
        val name = screen.findViewById<TextView>(R.id.input_name)
        assertFalse(generate.isEnabled)
        name.text = "   "
        idle()
        assertFalse(generate.isEnabled)
        name.text = "security key"
        idle()
        assertTrue(generate.isEnabled)
        AppLauncher.screenshot(screen, "web_authn_key_generation")

        // no security key and no Play services here: the registration can't be asked
        generate.performClick()
        idle()
        // A second 100 ms window lets work posted in turn by the click's own tasks run as well.
        idle()
        assertTrue(texts(screen.window.decorView)
            .contains(screen.getString(R.string.fido2_key_registration_failed)))
        // After the failure the button is enabled again, so another attempt can be made.
        assertTrue(generate.isEnabled)
        AppLauncher.screenshot(screen, "web_authn_key_generation_failed")
        // The failed registration leaves no key row behind.
        assertTrue(ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted.isEmpty())
    }
}
