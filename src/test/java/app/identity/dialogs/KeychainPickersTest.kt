/*
 * Checks the key and identity pickers when they are mounted the way the host editor mounts them.
 * Each picker gets arguments naming which picker it is and the current vault, plus a selection
 * listener that records into picked, and is placed into the main screen's content frame.
 * storeItems puts one personal and one team-vault key and identity in the database before each
 * test, so every list shows which items pass that picker's vault filter. rows forces the
 * RecyclerView to lay out, and titles reads each row's header text.
 */
package app.identity.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.ssh.SshKeyInfo
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The key and identity pickers, opened over the main screen as the host editor's identity row
 * opens them (arguments, selection listener, content frame).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeychainPickersTest {

    /**
     * One locator instance shared across tests; storeItems clears its adapters so that rows from
     * an earlier test do not leak into the lists.
     */
    private val locator = ServiceLocator.getInstance()
    /**
     * Each object handed to the selection listener, in order; JUnit builds a new test instance per
     * method, so it starts empty for every test.
     */
    private val picked = ArrayList<Any>()

    @Before
    fun storeItems() {
        // the locator (and its database) outlives a test in the same sandbox
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        // Two keys and two identities: one of each is untagged and one is tagged with TEAM_VAULT
        // through encryptedWith, so the vault filter has something to exclude on both sides.
        locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        locator.sshKeyDbAdapter.add(SshKeyDBModel("team key", null, "private", "ssh-ed25519 BBBB", "ED25519", null, "2026-01-01 00:00:00")
            .apply { encryptedWith = TEAM_VAULT })
        locator.identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", true))
        locator.identityDbAdapter.add(IdentityDBModel("deploy", "x", "team deploy", true).apply { encryptedWith = TEAM_VAULT })
    }

    private fun open(picker: KeychainListFragment, vault: Long?): SshNavigationDrawerActivity {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        picker.arguments = Bundle().apply {
            // is_from_key_picker is true only for KeySelectFragment; the vault id is put only when
            // given, so a null vault leaves the key out of the bundle.
            putBoolean("is_from_key_picker", picker is KeySelectFragment)
            if (vault != null) putLong("current_encrypted_with", vault)
        }
        picker.setSelectionListener { picked.add(it) }
        // The transaction runs asynchronously, so idleMainLooper is needed for the picker's view
        // to exist when open returns.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, picker as Fragment)
            .addToBackStack(null)
            .commit()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun rows(picker: KeychainListFragment): List<View> {
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        // RecyclerView creates row views only after a measure and a layout pass; the fixed 1080 by
        // 2000 box is tall enough for every row stored here.
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(picker: KeychainListFragment) =
        rows(picker).map { it.findViewById<TextView>(R.id.header_text).text.toString() }

    @Test
    fun keyPickerOutsideAVaultListsThePersonalKeysAndHandsOnTheTappedOne() {
        val picker = KeySelectFragment()
        // The vault id passed here differs from TEAM_VAULT, and only the untagged key may be
        // listed.
        val activity = open(picker, -1024L)
        AppLauncher.screenshot(activity, "key-picker")

        assertEquals(activity.getString(R.string.select_key), activity.title.toString())
        assertEquals(listOf("deploy key"), titles(picker))
        rows(picker)[0].findViewById<View>(R.id.clickable_layout).performClick()

        // The key picker hands the listener an SshKeyInfo that carries the tapped row's label.
        assertEquals(listOf("deploy key"), picked.map { (it as SshKeyInfo).label })
    }

    @Test
    fun identityPickerOfATeamVaultListsThatVaultsIdentitiesOnly() {
        val picker = IdentitySelectFragment()
        open(picker, TEAM_VAULT)

        // Only the identity tagged TEAM_VAULT is listed; the row shows its title, while the
        // listener receives an Identity that carries the username.
        assertEquals(listOf("team deploy"), titles(picker))
        rows(picker)[0].findViewById<View>(R.id.clickable_layout).performClick()

        assertEquals(listOf("deploy"), picked.map { (it as Identity).username })
    }

    @Test
    fun identityPickerWithoutAVaultListsThePersonalIdentities() {
        val picker = IdentitySelectFragment()
        open(picker, null)

        // With no vault argument only the untagged identity appears.
        assertEquals(listOf("prod root"), titles(picker))
    }

    private companion object {
        /**
         * Vault id shared by the team-tagged items and the picker argument; it only has to match
         * between them.
         */
        const val TEAM_VAULT = 7L
    }
}
