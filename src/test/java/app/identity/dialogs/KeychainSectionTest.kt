package app.identity.dialogs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class KeychainSectionTest {

    @Test
    fun keychainSectionListsTheStoredKeysAndVisibleIdentities() {
        val locator = ServiceLocator.getInstance()
        // the locator (and its database) outlives a test in the same sandbox
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        locator.identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", true))
        locator.identityDbAdapter.add(IdentityDBModel("hidden", "x", "a host's own", false))

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString() }
        assertEquals(listOf("Keys", "deploy key", "Identities", "prod root"), shown)
    }
}
