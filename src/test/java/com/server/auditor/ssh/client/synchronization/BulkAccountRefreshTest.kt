package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import android.os.Looper
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.debug.DebugPanelFragment
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings' debug panel's reload button reloads the account: the plan and the terminal settings
 * the server now holds are stored (the account turns Pro, another device's colour scheme is used
 * here), and the account's items are loaded again from the first, so the hosts the panel's delete
 * button removed here come back. Settings changed here are put on the server.
 */
@RunWith(RobolectricTestRunner::class)
class BulkAccountRefreshTest {

    @Before
    fun emptyTheVault() = clearLocalVault()

    @Test
    fun theReloadButtonStoresThePlanTheServerReturnsAndLoadsTheItemsAgain() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        syncFromAnotherDevice(account, """{"host_set": [{"local_id": 1, "id": -1, "backspace": "default",
            "label": "${encryptedAsTheApp("db")}", "address": "${encryptedAsTheApp("db.example.com")}"}]}""")
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val hosts = app.di.ServiceLocator.getInstance().hostsDbAdapter
        assertEquals(listOf("db"), hosts.itemListWhichNotDeleted.map { it.title })
        assertFalse(AppStorage.getInstance().hasPremium())

        activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, DebugPanelFragment()).commitNow()
        activity.findViewById<View>(R.id.delete_all_created_data).performClick()
        awaitTrue({ "hosts left" }) { hosts.getItemCount(null) == 0 }
        account.planType = "Pro"
        account.proMode = true
        val vault = accountserver.SyncRoutes.of(AccountServer.current()).vault(account)
        vault.settings.addProperty("color_scheme", "Termius Light")
        activity.findViewById<View>(R.id.reload_all_data_keep_identities_button).performClick()
        var results = emptyList<Pair<Int, String?>>()
        awaitTrue({ "no reload" }) { results = runStartedServices(); results.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(200 to "action_full_sync"), results)
        assertTrue(AppStorage.getInstance().hasPremium())
        assertEquals("Pro", AppStorage.getInstance().userStore.user.planType)
        assertEquals(listOf("db"), hosts.itemListWhichNotDeleted.map { it.title })
        val preferences = AppStorage.getInstance().preferences
        assertEquals("Termius Light", preferences.getString("color_scheme_settings", null))

        // The settings page puts its terminal style on the server after a change.
        preferences.edit().putString("fontSize", "12").apply()
        app.di.ServiceLocator.getInstance().syncServiceHelper.putSettings(
            com.server.auditor.ssh.client.synchronization.api.models.SASettings(preferences))
        assertEquals(listOf(200 to "action_put_settings"), runStartedServices())
        assertEquals("12", vault.settings.get("font_size").asString)
    }
}
