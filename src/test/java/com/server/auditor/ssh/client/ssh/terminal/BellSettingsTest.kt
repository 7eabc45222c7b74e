/*
 * Each test launches the app to its main drawer screen and opens the Settings section through
 * `openSettings`. It finds preference rows by the text they show, using `row` or a scan of the
 * list's children. It then clicks, taps or goes back, and checks the stored values, the row
 * summaries or the action bar title. `row` lays the list out so that a row lower down is among its
 * children before it is searched.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.terminal.ai.TerminalSettings
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The drawer's Settings page: its terminal rows store what the terminal reads; its support rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BellSettingsTest {

    @Test
    fun bellDialogOfTheSettingsTurnsTheBellsVibrationOff() {
        val settings = openSettings()
        AppLauncher.screenshot(settings, "settings")
        val bell = row(settings, "Bell")
        // Before the dialog, the bell row's summary names both vibration and sound.
        assertTrue(texts(bell).contains("Vibration and sound"))
        bell.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        AppLauncher.screenshot(dialog.window!!.decorView, "settings-bell")
        // One click clears the vibration box; the positive button then stores the dialog's
        // choices.
        dialog.findViewById<CheckBox>(R.id.checkBoxForVibration)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // `TerminalSettings` reads the same key-value repository that the page writes to, so these
        // checks test what was stored rather than what the dialog showed.
        val terminal = TerminalSettings(TermiusStorage.getInstance().keyValueRepository)
        assertFalse(terminal.isBellVibration)
        // Only vibration is cleared: the bell stays enabled and sound stays on.
        assertTrue(terminal.isBellEnabled && terminal.isBellSound)
        // The row is looked up again, because its summary is redrawn after the dialog closes.
        assertTrue(texts(row(settings, "Bell")).contains("Sound"))
    }

    @Test
    fun settingsShowAndKeepTheAutocompleteChoiceNewConnectionsRead() {
        val key = RuntimeEnvironment.getApplication().getString(R.string.settings_key_enable_ac_for_new_connection)
        val stored = TermiusStorage.getInstance().preferences
        // `false` is stored before the page opens, so the switch can only show it by reading the
        // stored value.
        stored.edit().putBoolean(key, false).commit()
        val settings = openSettings()
        val switch = row(settings, "Autocomplete for new connections").findViewById<View>(androidx.preference.R.id.switchWidget) as Checkable
        assertFalse(switch.isChecked)
        // The fallback is `true`, so getting `false` back shows that opening the page left the
        // stored value as it was.
        assertFalse(stored.getBoolean(key, true))
    }

    @Test
    fun rateTheAppOpensTheStorePageAndKeepsTheVersionReviewed() {
        val settings = openSettings()
        row(settings, "Rate the app").performClick()
        idle()
        // `nextStartedActivity` is the intent the page fired on the click.
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=" + settings.packageName, opened.dataString)
        val reviewed = TermiusStorage.getInstance().keyValueRepository.getString("customer_survey_reviewed_on_version", null)
        // The click also records the version string under this key.
        assertEquals("6.2.0", reviewed)
    }

    @Test
    fun backFromTheKeyboardShortcutsShowsTheSettingsTitleAgain() {
        val settings = openSettings() as AppCompatActivity
        val list = settings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
        // This scans the children anew on each call, since the rows shown change as the list
        // binds.
        fun shortcuts() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Keyboard shortcuts") }
        awaitTrue { shortcuts() != null }
        tap(shortcuts()!!)
        awaitTrue { settings.supportActionBar!!.title == "Keyboard shortcuts" }
        // The back dispatcher leaves the shortcuts screen for the settings page.
        settings.onBackPressedDispatcher.onBackPressed()
        idle()
        AppLauncher.screenshot(settings, "settings-after-shortcuts")
        assertEquals("Settings", settings.supportActionBar!!.title.toString())
    }

    @Test
    fun aSchemeChosenOnTheStyleScreenShowsInTheFontRowWithTheFontsName() {
        val settings = openSettings()
        // the page's list, made again as the page comes back
        fun font() = settings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Color scheme and font") } }
        awaitTrue { font() != null }
        tap(font()!!)
        val schemes = awaitView(settings, R.id.scheme_grid_view) as android.widget.GridView
        // More than one cell is needed so that index 1 exists for the tap below.
        awaitTrue { schemes.childCount > 1 }
        tap(schemes.getChildAt(1))
        awaitTrue { font() != null }
        AppLauncher.screenshot(settings, "settings-scheme-chosen")
        // The row's texts serve as the failure message, so a mismatch shows what the row held.
        assertTrue(texts(font()!!).toString(), texts(font()!!).contains("Termius Light/8/Source Code Pro"))
    }

    /** The drawer as the launcher opens it, on its Settings section. */
    private fun openSettings(): Activity {
        // `launch` gives the splash screen; the drawer is started from the main-screen intent it
        // hands over.
        val splash = AppLauncher.launch()
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(splash))
        drawer.findViewById<NavigationView>(R.id.nav_view_bottom).menu.performIdentifierAction(R.id.section_settings, 0)
        idle()
        return drawer
    }

    /** The settings row showing this title, laid out. */
    private fun row(activity: Activity, title: String): View {
        val list = activity.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
        // A raw height spec of 0 is UNSPECIFIED mode, so the list measures to its content at a
        // fixed width of 1080.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        // A height of at least 20000 makes the list bind rows far down, so they are children to
        // search; `first` throws if no row shows the title.
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(20000))
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
    }
}
