/*
 * Shows the vault selector sheet in a plain AppCompatActivity with a recording listener, then
 * checks what the listener receives when rows and Done are tapped. Before each showing, the vaults
 * table is cleared and the defaults are recreated, so the list holds exactly three vaults. In the
 * first test the pick made in the selector is passed to a second sheet, whose multikey title is
 * tapped. In the second test the create-team promo flag is left unset; picking Team Vault then
 * calls onRateUs, and Done reports no pick.
 */
package com.server.auditor.ssh.client.widget

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.vault.VaultRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import vaultflow.MoveDialogParams

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VaultPickerTest {

    /**
     * Serves as both listeners the sheets take. onMessageShown stores each pick, onMessageSelected
     * stores the chosen credentials mode, and onRateUs sets the flag the second test reads as a
     * request to set up a team vault.
     */
    private class Recorder : RateUsActionListener, MessageSelectionListener {
        val picked = ArrayList<MoveDialogParams>()
        val credentialModes = ArrayList<String>()
        var teamVaultSetupAsked = false

        override fun onMessageShown(params: MoveDialogParams) { picked.add(params) }
        override fun onDismiss() {}
        override fun onRateUs() { teamVaultSetupAsked = true }
        override fun onMessageSelected(params: MoveDialogParams) { credentialModes.add(params.credentialsMode) }
    }

    /** An entity of the personal vault, as an editor asks to move it. */
    private fun personalParams() = MoveDialogParams(-1024L, true, "Move", false, true, false, -1024L, "no_credentials_sharing")

    /** Shows the picker and returns its list once the vaults are in it. */
    private fun showPicker(activity: AppCompatActivity, sheet: VaultSelectorItem): RecyclerView {
        // The vaults table outlives a test (an account's sync leaves its own vaults there).
        runBlocking { VaultRepository.createRepository().deleteAllVaults() }
        VaultRepository.ensureDefaultVaults("Owner")
        sheet.show(activity.supportFragmentManager, "EditorVaultSelectorBottomSheetDialogTag")
        idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.vaults_recycler_view)
        awaitTrue { list.adapter!!.itemCount == 3 }
        // Raw ints passed as measure specs carry mode UNSPECIFIED with sizes 1080 and 1920; the
        // layout that follows makes the rows readable as children.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * first() throws when no laid-out row shows the name.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }

    @Test
    fun teamMemberPicksTheTeamVaultAndHowCredentialsGoAlong() {
        // A team member: the create-team promotion is off.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("authorized_feature_show_create_team_promo", false).commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recorder = Recorder()

        val sheet = VaultSelectorItem(personalParams(), false, recorder)
        val list = showPicker(activity, sheet)
        row(list, "Team Vault").performClick()
        idle()
        sheet.requireView().findViewById<TextView>(R.id.done_text).performClick()

        // One pick is reported, with the team vault's id -2048L as the selected vault.
        assertEquals(-2048L, recorder.picked.single().selectedVaultId)
        // The second sheet gets the recorder for its callbacks and the params the first sheet
        // reported.
        val kind = VaultPickerSheet(recorder, recorder.picked.single(), true)
        kind.show(activity.supportFragmentManager, "CredentialsKindBottomSheetDialog")
        idle()
        // A finger on the multikey choice's title picks it.
        AppLauncher.screenshot(kind.requireDialog().window!!.decorView, "credentials_kind_sheet")
        // tap is used for the title; the recorder must then hold the single mode "multikey".
        tap(kind.requireView().findViewById(R.id.multikey_mode_title))
        assertEquals(listOf("multikey"), recorder.credentialModes)
    }

    @Test
    fun withoutATeamTheTeamVaultAsksToSetOneUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val recorder = Recorder()

        // A list's selection in no vault: no vault picked yet.
        val sheet = VaultSelectorItem(conflicts.ConflictDisplayMapper.factory.createSharingRequest(null, "Move"), false, recorder)
        val list = showPicker(activity, sheet)
        row(list, "Team Vault").performClick()
        idle()
        // With the promo flag unset, tapping Team Vault calls onRateUs instead of picking it.
        assertTrue(recorder.teamVaultSetupAsked)

        // Done with no vault picked reports no pick: the sheet closes.
        sheet.requireView().findViewById<TextView>(R.id.done_text).performClick()
        idle()
        // No onMessageShown call was made and the sheet was removed.
        assertTrue(recorder.picked.isEmpty())
        assertTrue(!sheet.isAdded)
    }
}
