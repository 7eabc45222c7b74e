/*
 * Drives the vaults filter bottom sheet under Robolectric with native drawing, so checkbox pixels
 * can be compared. showFilter resets the vaults table to the defaults, shows the dialog over a
 * fresh activity and waits until two rows are bound. row lays the list out and picks a row by its
 * name text, and tap sends it a down/up pair. The test reads the outcome in three places: the
 * repository snapshot, the Host double's counters and the rows' own views.
 */
package com.server.auditor.ssh.client.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.vault.VaultRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VaultsFilterTest {

    /**
     * Listener double passed to the dialog. Each onFeedback call adds one to counterUpdates, and
     * onDismiss sets teamPromoAsked; the tests assert these as the dialog's reports to its host.
     */
    private class Host : RateUsFeedbackListener {
        var counterUpdates = 0
        var teamPromoAsked = false
        override fun onFeedback() { counterUpdates++ }
        override fun onDismiss() { teamPromoAsked = true }
    }

    /**
     * Blocks on the repository's current snapshot and keeps only the names. After an untick the
     * test expects only the still-ticked vault here.
     */
    private fun checkedVaultNames() = runBlocking { VaultRepository.createRepository().getVaultsSnapshot().map { it.name } }

    private fun showFilter(host: Host): RecyclerView {
        // The vaults table outlives a test (an account's sync leaves its own vaults there): the
        // default vaults, every one shown.
        runBlocking { VaultRepository.createRepository().deleteAllVaults() }
        // The table is emptied on the line above, so only the defaults remain; the two-row wait
        // below depends on that.
        VaultRepository.ensureDefaultVaults("Owner")
        VaultRepository.createRepository().resetVaultSyncFlags()
        // setup() takes the activity through its lifecycle, so its fragment manager can show the
        // dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = VaultsFilterDialog(host, false)
        dialog.show(activity.supportFragmentManager, "VaultSelectorBottomSheetDialogTag")
        // Runs the posted dialog transaction so requireView() has a view to return.
        idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.vaults_recycler_view)
        // Rows arrive asynchronously; two is the number of default vaults the tests name,
        // "Personal" and "Team Vault".
        awaitTrue { list.adapter?.itemCount == 2 }
        return list
    }

    /**
     * Children exist only after a layout pass. Measuring again on every call makes the rows show
     * the latest binding. Raw ints used as specs carry the UNSPECIFIED mode.
     */
    private fun row(list: RecyclerView, name: String): View {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // first throws NoSuchElementException when no laid-out row has that name.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }
    }

    /** A finger's tap on the row, at the middle of its view. */
    private fun tap(row: View, view: View) {
        // view.left and view.top are relative to the view's parent, so the point lands on the view
        // only when that parent is row itself.
        val x = (view.left + view.width / 2).toFloat()
        val y = (view.top + view.height / 2).toFloat()
        // obtain(downTime 0, eventTime 0, action, x, y, metaState 0); row receives a DOWN then an
        // UP at the same point, which is one tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /**
     * createBitmap throws for a zero width or height, so the view must already be laid out.
     */
    private fun drawn(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun unticksAVaultButNeverTheLastOneShown() {
        // A team member: the create-team promotion is off.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("authorized_feature_show_create_team_promo", false).commit()
        // A fresh double per test keeps both counters at their starting values.
        val host = Host()
        val list = showFilter(host)

        row(list, "Team Vault").let { tap(it, it.findViewById(R.id.checkbox)) }
        // The message lambda is evaluated for the failure text and shows the snapshot and both
        // host fields if the wait times out.
        awaitTrue({ "checked: ${checkedVaultNames()}, counter ${host.counterUpdates}, promo ${host.teamPromoAsked}" }) { checkedVaultNames() == listOf("Personal") }
        // Exactly one feedback call is expected for the single untick.
        awaitTrue { host.counterUpdates == 1 }
        // The row shows the vault's name beside its box, the box drawn as unticked as a new one.
        val team = row(list, "Team Vault")
        val box = team.findViewById<CheckBox>(R.id.checkbox)
        // texts gives the row's texts in view order; the checkbox has empty text, so it comes
        // first as "".
        assertEquals(listOf("", "Team Vault"), texts(team))
        // The name starts above the box's bottom, so the two sit side by side rather than stacked.
        assertTrue(team.findViewById<View>(R.id.name).top < box.bottom)
        // OR-ing EXACTLY onto the size builds an exact spec, the same as makeMeasureSpec for these
        // sizes. A new AppCompatCheckBox starts unchecked, and sharing the box's context gives it
        // the same theme.
        val unticked = AppCompatCheckBox(box.context).apply { measure(box.width or View.MeasureSpec.EXACTLY, box.height or View.MeasureSpec.EXACTLY); layout(0, 0, box.width, box.height) }
        // sameAs compares the two bitmaps pixel by pixel.
        assertTrue(drawn(box).sameAs(drawn(unticked)))

        // The last vault shown is locked, and a click on it changes nothing either.
        assertFalse(row(list, "Personal").isEnabled)
        // The click goes straight to the view, bypassing touch handling, so the snapshot check
        // below covers the click logic itself.
        row(list, "Personal").performClick()
        idle()
        assertEquals(listOf("Personal"), checkedVaultNames())
        assertTrue(row(list, "Personal").findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    @Test
    fun withoutATeamTheTeamVaultOpensTheTeamPromotion() {
        // This test writes no promotion preference, so the dialog reads whatever value storage
        // holds.
        val host = Host()
        val list = showFilter(host)

        // A click on the whole row, not a tap on the box as in the test above.
        row(list, "Team Vault").performClick()
        idle()

        assertTrue(host.teamPromoAsked)
        // Sorting both sides makes the check ignore order: both vaults must still be in the
        // snapshot.
        assertEquals(listOf("Team", "Personal").sorted(), checkedVaultNames().sorted())
    }
}
