package app.identity.dialogs

import android.os.Looper
import android.view.View
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The keychain section with no stored keys (the locator and its database outlive a test in the same
 * sandbox), its add popup, and a tap on the popup's row of this id; the drawer activity.
 */
fun tapKeychainAddRow(rowId: Int): SshNavigationDrawerActivity {
    ServiceLocator.getInstance().sshKeyDbAdapter.deleteAllItems()
    val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
    drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    drawer.findViewById<View>(R.id.add_button).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    (keychainChildren(drawer).findFragmentByTag("keychain_actions") as IdentityActionsDialog)
        .requireView().findViewById<View>(rowId).performClick()
    return drawer
}

/** The fragments the keychain section shows its popups in. */
fun keychainChildren(drawer: SshNavigationDrawerActivity) = drawer.supportFragmentManager.fragments.first().childFragmentManager
