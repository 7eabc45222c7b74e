/*
 * Shows a PIN lock pop-up whose flow is driven by PinScreenViewModel, with the activity acting as
 * its PinScreenNavigation. onCreate prepares the window, inflates one navigation container and
 * passes the intent action to the view model. The view model then calls the show*Fragment methods
 * to swap the container's single fragment and sets the result. It ends the screen through close().
 * Back presses, key events, biometric callbacks and the master-password result are forwarded to
 * the view model. The window background is either an opaque drawable or, on API 31+ tablets, a
 * blurred backdrop.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.applock.keystore.PinFragment
import app.applock.keystore.PinScreenNavigation
import app.applock.keystore.PinUnlockFragment
import app.applock.keystore.UnderAttackFragment
import app.lifecycle.whenStarted
import app.security2.BiometricPromptHelper
import app.security2.PinCodeFragment
import app.security2.UnlockPatternFragment
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeProtectedActivity
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import java.util.function.Consumer

class PinScreenActivity : TransparentStatusBarActivity(), PinScreenNavigation {

    private lateinit var binding: NavigationRouterBinding

    private val viewModel: PinScreenViewModel by viewModels()

    /**
     * mutate() gives this activity its own drawable state, so the alpha changes in applyBlur do
     * not leak into other users of the same resource. If the resource is missing, a ShapeDrawable
     * with 1 px rounded corners is used instead. The drawable is created on first access in
     * setupWindow.
     */
    private val backgroundDrawable: Drawable by lazy {
        (getDrawable(R.drawable.pop_up_when_large_protected_background)?.mutate()
            ?: RoundRectShape(cornerRadii, null, null)
                .let { roundRectShape -> ShapeDrawable(roundRectShape) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and FLAG_SECURE are requested before super.onCreate and before any content
        // is set, so the first drawn frame already uses them.
        lockOrientation()
        applySecureFlag()
        // A touch outside the pop-up on large screens cannot dismiss it, so leaving the screen
        // always goes through the view model.
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Termius_PopUpWhenLarge_Protected)
        binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        // When the intent or its action is null, the view model receives an empty string.
        viewModel.onCreate(activity = this, action = intent?.action ?: "")
    }

    override fun onDestroy() {
        clearSecureFlag()
        super.onDestroy()
    }

    override fun onBackPressed() = viewModel.onBackPressed()

    /**
     * The view model's Boolean is returned as the answer to whether the key was consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        viewModel.onKeyDown(keyCode = keyCode, event = event)

    /**
     * Only the result is recorded here; the activity stays open until close() is called.
     */
    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
    }

    override fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
    }

    override fun showSetupFragment() {
        whenStarted {
            // replace() leaves exactly one fragment in the container, and nothing is added to the
            // back stack, so back navigation is left to the view model.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.navigationContainer.id, PinCodeFragment())
                .commit()
        }
    }

    override fun showConfirmFragment() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.navigationContainer.id, PinFragment())
                .commit()
        }
    }

    override fun showResetFragment() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.navigationContainer.id, UnlockPatternFragment())
                .commit()
        }
    }

    override fun showLoginFragment() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.navigationContainer.id, UnderAttackFragment())
                .commit()
        }
    }

    override fun showLockedFragment() {
        whenStarted {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(binding.navigationContainer.id, PinUnlockFragment())
                .commit()
        }
    }

    override fun authenticateWithBiometrics() {
        whenStarted {
            // Posting to the main looper shows the prompt on a later pass of the main thread
            // rather than inside the current call.
            Handler(Looper.getMainLooper()).post {
                BiometricPromptHelper.instance
                    .authenticate(this@PinScreenActivity,
                        getString(R.string.use_your_biometrics_to_continue),
                        ContextCompat.getMainExecutor(this@PinScreenActivity),
                        object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationError(errorCode: Int,
                                                               errString: CharSequence) {
                                super.onAuthenticationError(errorCode, errString)
                                // Callbacks can arrive after the activity has started finishing;
                                // in that case the view model is not notified.
                                if (isFinishing || isDestroyed) return
                                viewModel.onBiometricAuthenticationError()
                            }

                            override fun onAuthenticationFailed() {
                                super.onAuthenticationFailed()
                                if (isFinishing || isDestroyed) return
                                // A single unrecognised attempt, while the prompt stays open, is
                                // reported to the view model as the same error as a terminal
                                // failure.
                                viewModel.onBiometricAuthenticationError()
                            }

                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                                super.onAuthenticationSucceeded(result)
                                if (isFinishing || isDestroyed) return
                                viewModel.onBiometricAuthenticationSuccess()
                            }
                        })
            }
        }
    }

    override fun close() {
        whenStarted {
            finish()
        }
    }

    /**
     * The started flow reports back through onActivityResult under REQUEST_MASTER_PASSWORD.
     */
    override fun startMasterPasswordFlow(email: String) {
        val intent = Intent(this, NavigationPopUpWhenLargeProtectedActivity::class.java)
            .setAction("masterPasswordFlow")
            .putExtra("authenticationModel", EmailAuthentication(email))
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_MASTER_PASSWORD)
    }

    /** The flow's screens end with result 1 once the password (and code) signed the account in. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK (-1) and RESULT_CANCELED (0) are ignored; only RESULT_FIRST_USER moves the
        // view model on.
        if (requestCode == REQUEST_MASTER_PASSWORD && resultCode == RESULT_FIRST_USER) {
            viewModel.onMasterPasswordAccepted()
        }
    }

    private fun lockOrientation() {
        // Devices whose isTablet resource is true may rotate freely; all others stay in portrait.
        requestedOrientation = when {
            resources.getBoolean(R.bool.isTablet) -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun applySecureFlag() {
        // The flag is set only when the secure-screen setting is on, but onDestroy clears it in
        // every case.
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun clearSecureFlag() =
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

    private fun setupWindow() {
        window.setBackgroundDrawable(backgroundDrawable)
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // Blur behind the window is used only on API 31+ tablets; every other device gets the
        // opaque background at full alpha.
        if (IS_API_31_OR_LATER && isTablet) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            addBlurListener()
        } else {
            applyBlur(crossBlurEnabled = false)
        }
    }

    private fun addBlurListener() {
        // One instance, so that the same listener is removed again on detach.
        val blurEnabledListener = Consumer<Boolean> { applyBlur(it) }
        // The blur listener is registered only while the decor view is attached, which ties it to
        // the window's lifetime.
        window.decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                windowManager.addCrossWindowBlurEnabledListener(blurEnabledListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                windowManager.removeCrossWindowBlurEnabledListener(blurEnabledListener)
            }
        })
    }

    private fun applyBlur(crossBlurEnabled: Boolean) {
        // With blur available, the drawable becomes fully transparent and a 20 px background blur
        // shows through. When blur is off, for example if the system turns it off later, alpha
        // returns to 255 and the background is opaque again.
        if (crossBlurEnabled && IS_API_31_OR_LATER) {
            with(backgroundDrawable) { alpha = 0 }
            window.setBackgroundBlurRadius(20)
        } else {
            backgroundDrawable.alpha = 255
        }
    }

    companion object {

        /**
         * Build.VERSION_CODES.S is API level 31.
         */
        private val IS_API_31_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        private const val REQUEST_MASTER_PASSWORD = 1101

        /**
         * RoundRectShape expects eight values, an x and y radius for each of the four corners;
         * here each is 1 px.
         */
        private val cornerRadii = FloatArray(size = 8) { 1f }

    }

}
