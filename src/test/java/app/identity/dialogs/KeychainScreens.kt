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
import com.server.auditor.ssh.client.ssh.terminal.tap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The keychain section with no stored keys (the locator and its database outlive a test in the same
 * sandbox) and its add popup, opened by a tap on the add button; the drawer activity.
 */
fun openKeychainAddPopup(): SshNavigationDrawerActivity {
    ServiceLocator.getInstance().sshKeyDbAdapter.deleteAllItems()
    val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
    drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    tap(drawer.findViewById(R.id.add_button))
    return drawer
}

/** The keychain's add popup, shown. */
fun keychainAddPopup(drawer: SshNavigationDrawerActivity) =
    keychainChildren(drawer).findFragmentByTag("keychain_actions") as IdentityActionsDialog

/** The keychain's add popup (openKeychainAddPopup) and a tap on its row of this id; the drawer activity. */
fun tapKeychainAddRow(rowId: Int): SshNavigationDrawerActivity {
    val drawer = openKeychainAddPopup()
    tap(keychainAddPopup(drawer).requireView().findViewById(rowId))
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
