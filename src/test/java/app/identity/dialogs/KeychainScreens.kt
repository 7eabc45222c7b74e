package app.identity.dialogs

import android.app.Activity
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/**
 * The keychain section with only this key stored (stored is told its id, to store what goes with
 * it), and a tap on the key's row: the editor it opens.
 */
fun openStoredKeyEditor(key: SshKeyDBModel, stored: (Long) -> Unit = {}): FragmentNavigationContainerActivity {
    val keys = ServiceLocator.getInstance().sshKeyDbAdapter
    keys.deleteAllItems()
    ServiceLocator.getInstance().sshCertificateDbAdapter.deleteAllItems()
    stored(keys.add(key))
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

/** Stored hosts of these names (and no other), each logging in with the key of this id through its SSH config's identity. */
fun hostsLoggingInWith(keyId: Long, vararg names: String) {
    val locator = ServiceLocator.getInstance()
    locator.hostsDbAdapter.deleteAllItems()
    for (name in names) {
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
        val identityId = locator.identityDbAdapter.add(IdentityDBModel(name, "", "", keyId, null, false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        locator.hostsDbAdapter.add(HostDBModel(name, "$name.example.internal").apply { sshConfigId = configId })
    }
}

/** Taps the options button (see [tap]) and checks that it opens its menu, an appcompat popup: the popup. */
fun touchMenu(activity: Activity, button: View): PopupWindow {
    val shown = shadowOf(activity.application).latestPopupWindow
    tap(button)
    val popup = shadowOf(activity.application).latestPopupWindow
    assertTrue("${button.resources.getResourceEntryName(button.id)} opened no menu", popup !== shown && popup.isShowing)
    return popup
}

/** Picks the item of this id in the popup menu. */
fun pick(menu: PopupWindow, itemId: Int) {
    val list = menu.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
    list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * On a key editor showing a certificate, each by a touch: the certificate's menu reveals its text,
 * and Upgrade opens the plans.
 */
fun assertCertificateRevealedAndUpgradeOpensThePlans(editor: FragmentNavigationContainerActivity, png: String) {
    pick(touchMenu(editor, editor.findViewById(R.id.certificate_options)), R.id.reveal)
    awaitTrue { editor.findViewById<View>(R.id.certificate_material).isShown }
    AppLauncher.screenshot(editor, png)
    tap(editor.findViewById(R.id.certificate_upgrade_icon))
    assertEquals(OnboardingActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
}
