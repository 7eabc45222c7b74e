package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Lets the main looper run what the servers' and sessions' threads posted to it. */
fun idle() {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Idles the main looper until the condition holds; fails after 15 s, saying what state() tells. */
fun awaitTrue(state: () -> String = { "" }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        assertTrue("timed out " + state(), System.currentTimeMillis() < end)
        idle()
    }
}

/** The next activity the given one starts, once it has: it must be of the given type. */
fun awaitStarted(from: Activity, type: Class<out Activity>): Intent {
    var next: Intent? = null
    awaitTrue {
        next = shadowOf(from).nextStartedActivity ?: next
        next != null
    }
    assertEquals(type.name, next!!.component!!.className)
    return next!!
}

/** Fails unless the image button draws something a user can find: a drawable of non-zero size. */
fun assertShowsArt(button: View) {
    val art = (button as ImageView).drawable
    assertTrue("${button.resources.getResourceEntryName(button.id)} shows no art", art != null && art.intrinsicWidth > 0 && art.intrinsicHeight > 0)
}

/** The view of the given id, once the activity shows it. */
fun awaitView(activity: Activity, id: Int): View {
    var view: View? = null
    awaitTrue {
        view = activity.findViewById(id)
        view != null
    }
    return view!!
}

/**
 * The destinations the activity's navigation host goes to from now on, each as it is reached: a screen
 * passed on the way can go within one idle step, before a wait that polls looks.
 */
fun visits(activity: FragmentActivity, host: Int): List<Int> {
    val visited = mutableListOf<Int>()
    (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment).navController
        .addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
    visited.clear() // the listener is told the current destination at once
    return visited
}

/**
 * A finger's tap on the view, scrolled to as a user would (as far as its scrolling parents go): a down
 * and an up at its centre, given to its window as the screen gives them. Fails unless the window shows
 * the view whole.
 */
fun tap(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idle()
    // the part of the view the window shows, in the window's coordinates (a turned view's too)
    val shown = Rect()
    assertTrue("$view is not shown whole in the window",
        view.isShown && view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0))
    }
    idle()
}

/** The add button tapped, then the given action in the sheet it opens. */
fun tapAddAction(activity: FragmentActivity, action: Int) {
    tap(activity.findViewById(R.id.material_fab))
    tap((activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).requireDialog().findViewById(action))
}

/** A finger on a text field, a down and an up at its centre (tap's whole-view check fails on some fields: their visible rect comes out taller than the field). */
fun touch(field: View) {
    val at = IntArray(2).also { field.getLocationInWindow(it) }
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { field.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + field.width / 2f, at[1] + field.height / 2f, 0)) }
    idle()
}

/** Types the text as key events of the virtual keyboard into the activity. */
fun type(activity: Activity, text: String) {
    val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
    for (event in keys.getEvents(text.toCharArray())) activity.dispatchKeyEvent(event)
}

/** The texts of the view and of every text view below it. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The rows of the session on the terminal screen's page shown. */
fun rows(terminal: Activity): List<String> {
    val pager = terminal.findViewById<ViewPager>(R.id.terminal_view_pager)
    val page = (pager.adapter as TerminalPagerAdapter).getTerminalFragment(pager.currentItem) ?: return emptyList()
    val view = page.binding?.terminalView ?: return emptyList()
    return view.terminalSession?.screen?.visibleCells?.map { row -> row.joinToString("").trimEnd() } ?: emptyList()
}

/** The screens a test started, in order; [endAll] ends them, last first, with the sessions they opened. */
class StartedScreens : ArrayList<ActivityController<out Activity>>() {
    /** Starts the activity the intent names and keeps it. */
    fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { add(it) }

    /** The drawer activity as the app's start shows it, kept. */
    fun startDrawer(): Activity {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { add(it) }.get()
        idle()
        return drawer
    }

    /** Connects to the host through the app's flow (its host key accepted); the terminal screen, kept. */
    fun connect(drawer: Activity, host: Host): ActivityController<out Activity> {
        TerminalConnectionManager.enqueueStartTerminalSession(host)
        val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java)).get()
        awaitView(flow, R.id.save_and_continue_button).performClick()
        return start(awaitStarted(flow, TerminalActivity::class.java))
    }

    fun endAll() {
        reversed().forEach { it.pause().stop().destroy() }
        SessionManager.getInstance().disconnectAllTerminalSessions()
        idle()
    }
}
