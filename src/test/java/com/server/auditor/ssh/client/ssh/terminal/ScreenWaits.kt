package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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

/** The view of the given id, once the activity shows it. */
fun awaitView(activity: Activity, id: Int): View {
    var view: View? = null
    awaitTrue {
        view = activity.findViewById(id)
        view != null
    }
    return view!!
}

/** Types the text as key events of the virtual keyboard into the activity. */
fun type(activity: Activity, text: String) {
    val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
    for (event in keys.getEvents(text.toCharArray())) activity.dispatchKeyEvent(event)
}
