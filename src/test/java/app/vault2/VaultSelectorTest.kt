/*
 * Checks who sees the vault selector, based on stored profile data. A paid profile with the team
 * edit right gets full access and a visible selector showing the Personal vault. A free profile
 * gets no selector even when the bind's third argument is true. A paid profile without the edit
 * right gets read-only access. Each test writes the profile JSON and the permission flag into the
 * insensitive key-value store and turns sync on. Only then does it ask VaultAccessLevel or bind a
 * VaultSelectorView.
 */
package app.vault2

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.vault.VaultRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VaultSelectorTest {

    /**
     * The view is themed with AppTheme so its layout inflates with the app's styles.
     */
    private fun selectorView() = VaultSelectorView(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    private val listener = object : VaultSelectorView.SelectionListener {
        override fun onCancel() {}
        override fun onConfirm() {}
    }

    /**
     * commit writes synchronously, so the values are stored before the access level is read.
     */
    private fun storePaidProfile(teamEditRight: Boolean) {
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString("user_profile", """{"pro_mode":true}""")
            .putBoolean("has_edit_shared_entities_permission", teamEditRight)
            .commit()
        TermiusStorage.getInstance().withSyncEnabled(true)
    }

    @Test
    fun paidAccountSeesTheVaultSelectorWithItsVaults() {
        storePaidProfile(teamEditRight = true)
        // This creates the default vaults, so the selector has a vault to show for -1024.
        VaultRepository.ensureDefaultVaults("Owner")
        val view = selectorView()

        VaultSelectorHelper.bindVaultSelector(view, -1024L, false, listener)

        assertEquals(VaultAccessLevel.FULL_ACCESS, VaultAccessLevel.getAccessLevel())
        assertEquals(View.VISIBLE, view.visibility)
        // The view keeps the encrypted-with value it was bound with, -1024, and shows that vault's
        // name, Personal.
        assertEquals(-1024L, view.currentEncryptedWith)
        assertEquals("Personal", view.findViewById<TextView>(R.id.vault_name).text.toString())
    }

    @Test
    fun unpaidAccountSeesNoVaultSelectorEvenWhenTheScreenAllowsIt() {
        // A signed-in free account: no paid plan reported, sync on.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putString("user_profile", """{"pro_mode":false}""")
            .putBoolean("has_edit_shared_entities_permission", true)
            .commit()
        TermiusStorage.getInstance().withSyncEnabled(true)
        VaultRepository.ensureDefaultVaults("Owner")
        val view = selectorView()

        // Same as the paid test except for the profile and the third argument, which is true here.
        VaultSelectorHelper.bindVaultSelector(view, -1024L, true, listener)

        assertEquals(VaultAccessLevel.INVISIBLE, VaultAccessLevel.getAccessLevel())
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun paidMemberWithoutTheTeamsEditRightGetsReadOnlyAccess() {
        storePaidProfile(teamEditRight = false)

        // No view is needed here: the level comes from the stored profile and flag alone.
        assertEquals(VaultAccessLevel.READ_ONLY, VaultAccessLevel.getAccessLevel())
    }
}
