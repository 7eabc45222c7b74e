package app.identity.dialogs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun fido2KeyGenerationOpensFromTheKeychainAndFailsWithoutASecurityKey() {
        ServiceLocator.getInstance().sshKeyDbAdapter.deleteAllItems()
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        idle()
        drawer.findViewById<View>(R.id.add_button).performClick()
        idle()
        val keychain = drawer.supportFragmentManager.fragments.first().childFragmentManager
        (keychain.findFragmentByTag("keychain_actions") as IdentityActionsDialog)
            .requireView().findViewById<View>(R.id.generate_fido2_key_action).performClick()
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
        idle()
        assertTrue(texts(screen.window.decorView)
            .contains(screen.getString(R.string.fido2_key_registration_failed)))
        assertTrue(generate.isEnabled)
        AppLauncher.screenshot(screen, "web_authn_key_generation_failed")
        assertTrue(ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted.isEmpty())
    }
}
