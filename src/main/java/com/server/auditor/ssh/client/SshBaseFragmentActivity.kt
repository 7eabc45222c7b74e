/*
 * Gives activities shared behavior. Subclasses can intercept key events before normal dispatch and
 * can place a content layout inside a toolbar container. Back pops the fragment back stack before
 * it finishes the activity, and the up button finishes with RESULT_CANCELED. onCreate loads the
 * insensitive key-value repository that showHotkeysHint reads, so the hint must not be shown
 * before onCreate. On start, and on stop when the app is in the background or the screen is on,
 * the activity broadcasts to the list widget provider so the widget refreshes its connections.
 */
package com.server.auditor.ssh.client

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.di.KeyValueRepository
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider
import layout.QuickConnectLayoutHelper
import alerts.AlertDialogBuilder

abstract class SshBaseFragmentActivity : TransparentStatusBarActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var insensitiveKeyValueRepository: KeyValueRepository

    private fun setWhiteBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.palette_white))
    }

    /**
     * Return true to consume the event, and dispatchKeyEvent then skips the default dispatch. The
     * base returns false, so every event goes on to super.
     */
    protected open fun handleKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (!handleKeyEvent(event)) {
            super.dispatchKeyEvent(event)
        } else true
    }

    /**
     * Inflates layoutResId into the shared container's content_frame. On phones, but not tablets,
     * rootContentView gets a white background. rootContentView must exist, because attachToContent
     * takes a non-null View.
     */
    protected open fun setContentLayout(layoutResId: Int) {
        setContentView(R.layout.toolbar_scroll_activity_container)
        val frameLayout = findViewById<View>(R.id.content_frame) as ViewGroup
        View.inflate(this, layoutResId, frameLayout)
        findViewById<View?>(R.id.rootContentView)?.let {
            if (!resources.getBoolean(R.bool.isTablet)) {
                setWhiteBackground(it)
            }
        }
        attachToContent(findViewById(R.id.rootContentView), frameLayout)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back-stack entries are undone one per press. Only when none remain does back close the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val insensitiveKeyValueRepository: KeyValueRepository =
            AppStorage.getInstance().getInsensitiveKeyValueRepository()
        this.insensitiveKeyValueRepository = insensitiveKeyValueRepository
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Lets a caller that started this activity for a result know the user left without
                // choosing anything.
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Gives the widget provider a fresh connection list each time the activity becomes
        // visible.
        val intent = Intent(this, SaListWidgetProvider::class.java)
        intent.action = "action_send_connections"
        sendBroadcast(intent)
    }

    override fun onStop() {
        super.onStop()

        val powerManager =
            this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive is false when the screen is off. With the screen off and a process of this
        // app in the foreground, the broadcast below is skipped.
        val isScreenOn = powerManager.isInteractive

        // Let the widget refresh its connection list
        if (isAppInBackground(this) || isScreenOn) {
            val intent = Intent(this, SaListWidgetProvider::class.java)
            intent.action = "action_send_connections"
            sendBroadcast(intent)
        }
    }

    protected fun attachToContent(parentView: View, contentView: ViewGroup) {
        QuickConnectLayoutHelper.setUp(parentView, contentView)
    }

    fun showHotkeysHint() {
        val builder = AlertDialogBuilder(this).apply {
            setPositiveButton(
                R.string.ok
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
        }
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.hotkeys_hint_dialog, null, false).apply {
                builder.setView(this)
            }

        // This string is the preference key, not a value. The stored value is compared with the
        // ctrl+shift option string.
        val useCtrlOnly = getString(R.string.settings_key_hotkeys_settings)
        val defaultValue = getString(R.string.settings_hotkeys_default_value)
        val ctrlAndShift = getString(R.string.settings_hotkeys_use_ctrl_shift)
        val hotkeysSettings = insensitiveKeyValueRepository.getString(
            useCtrlOnly,
            defaultValue
        )
        // Any stored value other than the ctrl+shift option, including the default, shows CTRL. A
        // null value also falls to CTRL.
        val def = if (hotkeysSettings != null && hotkeysSettings == ctrlAndShift) {
            "CTRL+SHIFT"
        } else {
            "CTRL"
        }

        // All thirteen modifier labels get the same text. The safe call skips any id that the hint
        // layout lacks.
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_1)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_2)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_3)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_4)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_5)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_6)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_7)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_8)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_9)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_10)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_11)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_12)?.text = def
        dialogView.findViewById<android.widget.TextView?>(R.id.hotkey_meta_13)?.text = def

        // The dialog is created only after its view and button are set, because the builder
        // applies them when it creates the dialog.
        val dialog: Dialog = builder.create()
        dialog.show()

        // Any key-down event closes the dialog. Key-up events return false and pass on to other
        // handlers.
        dialogView.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Static so it can be called without an instance. onStop calls it to decide whether to refresh
     * the widget.
     */
    companion object ForegroundChecker {
        fun isAppInBackground(activity: Activity): Boolean {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list counts as being in the background.
            val processes = am.runningAppProcesses ?: return true
            // Counts as background when no process named after this package runs at
            // IMPORTANCE_FOREGROUND. A process at only visible importance still counts as
            // background.
            val appProcessInfo = processes
                .find {
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && it.processName == activity.packageName
                }
            return null == appProcessInfo
        }
    }
}
