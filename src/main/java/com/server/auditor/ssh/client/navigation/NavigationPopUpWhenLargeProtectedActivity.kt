/*
 * Hosts the master password navigation graph in a dialog-style window that cannot be dismissed by
 * touching outside it. On API 31 and later tablets, the window behind is blurred, and this
 * window's own background turns transparent whenever cross-window blur is reported as enabled.
 * onCreate locks the orientation, sets the content, sets up the background, and then picks the
 * graph from the intent action.
 */
package com.server.auditor.ssh.client.navigation

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.R
import java.util.function.Consumer

class NavigationPopUpWhenLargeProtectedActivity : AppCompatActivity() {

    companion object {
        /**
         * Computed once; API 31 (S) is the minimum level for the cross-window blur calls used
         * below.
         */
        private val blurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private lateinit var binding: NavigationRouterBinding

    /**
     * mutate gives this window its own drawable state, so the setAlpha calls change only this
     * background and not other users of the same drawable.
     */
    private val backgroundDrawable: Drawable by lazy {
        window.decorView.background.mutate()
    }

    private fun setupWindowBackground() {
        // Installs the mutated drawable as the background so that later alpha changes are visible.
        window.setBackgroundDrawable(backgroundDrawable)
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (blurSupported && isTablet) {
            with(window) {
                addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                registerBlurListener()
            }
        } else {
            // Without blur support, or on non-tablets, the background stays fully opaque.
            applyBlurAlpha(false)
        }
    }

    private fun lockOrientation() {
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerBlurListener() {
        val rootView = window.decorView
        // The blur listener is registered only while the decor view is attached and is removed on
        // detach, so windowManager stops calling it once the window goes away.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Same instance for add and remove, so the listener is really unregistered
            private val blurListener = Consumer<Boolean> { applyBlurAlpha(it) }

            override fun onViewAttachedToWindow(v: View) {
                windowManager.addCrossWindowBlurEnabledListener(blurListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                windowManager.removeCrossWindowBlurEnabledListener(blurListener)
            }
        })
    }

    /**
     * When blur is enabled, the background alpha goes to 0 (fully transparent) and the blur radius
     * to 20; otherwise alpha returns to 255 (opaque).
     */
    private fun applyBlurAlpha(enabled: Boolean) {
        if (enabled && blurSupported) {
            backgroundDrawable.setAlpha(0)
            window.setBackgroundBlurRadius(20)
            return
        }
        backgroundDrawable.setAlpha(255)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lockOrientation()
        super.onCreate(savedInstanceState)

        with(window) {
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        setFinishOnTouchOutside(false)

        binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindowBackground()

        val action = intent.action
        val extras = intent.extras

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.main_navigation_container) as NavHostFragment

        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        // Only "masterPasswordFlow" is accepted; any other or missing action throws
        // IllegalArgumentException during onCreate.
        when(action) {
            "masterPasswordFlow" -> navController.setGraph(
                navInflater.inflate(R.xml.master_password_flow),
                extras,
            )
            else -> {
                throw IllegalArgumentException()
            }
        }

    }
}
