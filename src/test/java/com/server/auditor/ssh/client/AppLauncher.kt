package com.server.auditor.ssh.client

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher does, under Robolectric: the manifest's launcher activity from the
 * launcher intent, then each activity it starts in turn.
 */
object AppLauncher {

    /** The launcher activity, resumed from the package's launcher intent. */
    fun launch(): Activity {
        // Frames run only as the clock moves on: the splash cancels its draws and so asks for a
        // frame after every frame, which would keep an unbounded idle of the looper going.
        ShadowChoreographer.setPaused(true)
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        return start(intent)
    }

    /** Resumes the activity that the intent names. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs the main looper, on Robolectric's clock and in real time for the work of other threads,
     * until the activity starts another one, and returns the intent it started; null after the
     * given time on the clock.
     */
    fun awaitNextStarted(activity: Activity, limit: Duration = Duration.ofSeconds(10)): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        var waited = Duration.ZERO
        val step = Duration.ofMillis(100)
        while (waited <= limit) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
            looper.idleFor(step)
            waited += step
        }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * The main screen's intent that the launcher activity started: on a first launch the welcome
     * slides were started over it, after it (Robolectric hands the latest first), and are passed.
     */
    fun awaitMainScreen(launcher: Activity): Intent {
        val next = awaitNextStarted(launcher)!!
        return if (next.action == "WELCOME_FLOW") awaitNextStarted(launcher)!! else next
    }

    /** Draws the activity's window into target/screens/<name>.png and returns the file. */
    fun screenshot(activity: Activity, name: String): File = screenshot(activity.window.decorView, name)

    /** Draws the view (a dialog's window, say) into target/screens/<name>.png and returns the file. */
    fun screenshot(view: View, name: String): File {
        // A bounded idle: a screen that cancels its draws (the splash) schedules frames forever.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
