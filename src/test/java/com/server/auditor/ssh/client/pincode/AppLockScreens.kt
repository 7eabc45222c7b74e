package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import app.applock.keystore.BruteForceLockoutTimer
import app.applock.keystore.FourDigitPinPolicy
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen as the launcher opens it, kept as a controller so the app can leave and come back. */
fun startMainScreen(): ActivityController<out Activity> {
    val splash = AppLauncher.launch()
    val next = AppLauncher.awaitMainScreen(splash)
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(next.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(type, next).setup()
}

/** A 4 digit PIN stored as the settings store it. */
fun presetPin(digits: String) {
    val storage = TermiusStorage.getInstance().keyValueStorage
    FourDigitPinPolicy(storage).apply { initialize(); setPin(digits); savePin() }
    BruteForceLockoutTimer(storage).resetLock()
}

/** The main screen's Settings section. */
fun openSettings(main: Activity) {
    main.findViewById<NavigationView>(R.id.nav_view_bottom).menu.performIdentifierAction(R.id.section_settings, 0)
    idle()
}

/** The settings row showing this title, laid out; null when the page has none. */
fun settingsRow(activity: Activity, title: String): View? {
    val list = activity.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
    list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(20000))
    return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(title) }
}

/** Picks the item with this text in the single-choice dialog shown last. */
fun chooseInDialog(item: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val list = dialog.listView
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
    list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    idle()
}

/** The next screen the activity, or the app (the lock check at start), started; null if none. */
fun nextStarted(from: Activity): Intent? =
    shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity

/** Opens the PIN screen the activity or the app started, as the system would. */
fun openPinScreen(from: Activity): Pair<Intent, PinScreenActivity> {
    var started: Intent? = null
    awaitTrue { started = nextStarted(from); started != null }
    assertEquals(PinScreenActivity::class.java.name, started!!.component!!.className)
    val pin = Robolectric.buildActivity(PinScreenActivity::class.java, started).setup()
    controllers[pin.get()] = pin
    // The screen's lock image settles (its animation and move) before anything is typed.
    settle()
    return started!! to pin.get()
}

private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

/** Runs the main looper until the screen shows the text. */
fun awaitText(activity: Activity, text: String) =
    awaitTrue({ texts(activity.window.decorView).toString() }) { texts(activity.window.decorView).contains(text) }

/** Runs the main looper for three seconds on the clock, a frame's worth at a time. */
fun settle() = repeat(30) { idle() }

/** Draws the pattern through the given cells (row, column) on the pattern screen. */
fun drawPattern(pin: PinScreenActivity, vararg cells: Pair<Int, Int>) {
    val view = pin.findViewById<LockPatternView?>(R.id.lock_pattern_view) ?: error(texts(pin.window.decorView).toString())
    fun at(cell: Pair<Int, Int>) = floatArrayOf(
        view.paddingLeft + (cell.second + 0.5f) * (view.width - view.paddingLeft - view.paddingRight) / 3f,
        view.paddingTop + (cell.first + 0.5f) * (view.height - view.paddingTop - view.paddingBottom) / 3f)
    fun touch(action: Int, cell: Pair<Int, Int>) {
        val (x, y) = at(cell).let { it[0] to it[1] }
        val event = MotionEvent.obtain(0, 0, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        // A finger moves over frames: the screen's layout changes of each step run before the next.
        idle()
    }
    touch(MotionEvent.ACTION_DOWN, cells.first())
    cells.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
    touch(MotionEvent.ACTION_UP, cells.last())
}

/** Types the digits into the PIN field shown on the PIN screen. */
fun enterPin(pin: PinScreenActivity, digits: String) {
    pin.findViewById<EditText>(R.id.pin_entry_edit_text).setText(digits)
    idle()
}

/**
 * Waits until the PIN screen ends, closes it as the system would and hands its result back to the
 * screen that asked for it.
 */
fun finishPinScreen(pin: PinScreenActivity, started: Intent, caller: Activity): Int {
    awaitTrue({ texts(pin.window.decorView).toString() }) { pin.isFinishing }
    controllers.remove(pin)!!.pause().stop().destroy()
    val result = shadowOf(pin).resultCode
    shadowOf(caller).receiveResult(started, result, null)
    idle()
    return result
}
