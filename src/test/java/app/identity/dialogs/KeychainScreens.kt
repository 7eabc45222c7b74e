package app.identity.dialogs

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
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

/** The keychain section with only this key stored, and a tap on the key's row: the editor it opens. */
fun openStoredKeyEditor(key: SshKeyDBModel): FragmentNavigationContainerActivity {
    val keys = ServiceLocator.getInstance().sshKeyDbAdapter
    keys.deleteAllItems()
    keys.add(key)
    val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
    drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 2000)
    list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
    val editor = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
        AppLauncher.awaitNextStarted(drawer)!!).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return editor
}
