/*
 * Renders the PIN unlock screen and carries out the PinUnlockView commands that the
 * activity-scoped PinScreenViewModel sends to it. User input (back button, typed PIN text,
 * master-password button) flows to the view model, and the view model calls back to change titles,
 * visibility and keyboard state and to animate the lock image. Every PinUnlockView command is
 * wrapped in whenStarted and reaches views through requireBinding, which throws once the view is
 * destroyed. moveLockToCenter and animateLockToTop chain fades, bound changes, scaling and lock
 * playback through end callbacks, then report completion to the view model.
 */
package app.applock.keystore

import android.animation.Animator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import insets.WindowInsetsListener
import app.lifecycle.whenStarted
import app.ui.binding.PinCodeFragmentBinding
import app.ui.getFloatValue
import app.ui.KeyboardUtils
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel

class PinUnlockFragment : Fragment(), PinUnlockView {
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep views past
     * their lifetime; all reads go through requireBinding.
     */
    private var binding: PinCodeFragmentBinding? = null

    /**
     * Shared with the host activity, so it outlives this fragment's view and is told about the
     * current view in onViewCreated.
     */
    private val pinScreenViewModel: PinScreenViewModel by activityViewModels()

    /**
     * Lazy because resources are only available once the fragment is attached; this is the scale
     * the lock shrinks to when it sits at the top.
     */
    private val minScale: Float by lazy {
        resources.getFloatValue(R.dimen.unlock_your_termius_animated_lock_image_min_scale)
    }

    /**
     * Used for both ChangeBounds moves; the integer resource is widened to Long because
     * Transition.duration takes a Long.
     */
    private val animationDuration: Long by lazy {
        resources.getInteger(R.integer.lock_movement_animation_duration).toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has set the binding, so requireBinding succeeds here.
        setupListeners()
        // Registers this fragment as the view the view model drives; the commands below are its
        // callbacks.
        pinScreenViewModel.updateFragmentView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = PinCodeFragmentBinding.inflate(inflater, container, false)
        applyWindowInsets()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun showSetPinTitle() {
        whenStarted {
            requireBinding().title.setText(R.string.set_pin_code)
        }
    }

    override fun showRepeatPinTitle() {
        whenStarted {
            requireBinding().title.setText(R.string.repeat_pin_code)
        }
    }

    override fun showVaultTitle() {
        whenStarted {
            requireBinding().title.setText(R.string.unlock_your_termius_vault)
        }
    }

    override fun setDescription(description: String?) {
        whenStarted {
            // Starting the delayed transition before the change lets the error message appear or
            // vanish with an animation inside contentContainer.
            TransitionManager.beginDelayedTransition(requireBinding().contentContainer)
            requireBinding().errorMessage.text = description
            // isInvisible keeps the message's space, so nearby views do not shift; null, empty or
            // blank text such as "  " hides it.
            requireBinding().errorMessage.isInvisible = description.isNullOrBlank()
        }
    }

    override fun setButtonVisible(visible: Boolean) {
        whenStarted {
            requireBinding().unlockWithMasterPasswordButton.isVisible = visible
        }
    }

    override fun setPinVisible(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(requireBinding().contentContainer)
            requireBinding().pinEntryEditText.isVisible = visible
        }
    }

    override fun setContentVisible(visible: Boolean) {
        whenStarted {
            // Invisible rather than gone, so the action bar keeps its space in the layout.
            requireBinding().actionBar.root.isInvisible = visible.not()
        }
    }

    override fun clearPinInput() {
        whenStarted {
            // Clearing the text also goes through the text watcher from setupListeners, which
            // reports an empty PIN to the view model.
            requireBinding().pinEntryEditText.text = null
        }
    }

    override fun setPinCount(count: Int) {
        whenStarted {
            requireBinding().pinEntryEditText.setNumberOfPins(count)
        }
    }

    override fun setDescriptionVisible(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(requireBinding().contentContainer)
            // Unlike errorMessage, isGone collapses the description's space, and the delayed
            // transition animates the resulting layout shift.
            requireBinding().description.isGone = visible.not()
        }
    }

    override fun setTitleVisible(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(requireBinding().contentContainer)
            requireBinding().title.isGone = visible.not()
        }
    }

    override fun showKeyboard() {
        whenStarted {
            KeyboardUtils.showKeyboardWhenFocused(requireBinding().pinEntryEditText)
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            KeyboardUtils.hideKeyboard(requireBinding().pinEntryEditText)
        }
    }

    override fun moveLockToCenter() {
        whenStarted {
            val layout = requireBinding().contentContainer
            val centerConstraints = buildCenterConstraints(layout)

            // Sequential set: first the content targets, then the lock movement
            val transitions = TransitionSet()
            // Sequential ordering makes the fade of the content finish before the lock starts
            // moving.
            transitions.ordering = TransitionSet.ORDERING_SEQUENTIAL

            // addTarget limits the fade to the content views, so the lock image itself is never
            // faded by it.
            val moveTransitions = Fade().apply {
                addTarget(requireBinding().actionBar.root)
                addTarget(requireBinding().title)
                addTarget(requireBinding().description)
                addTarget(requireBinding().pinEntryEditText)
                addTarget(requireBinding().errorMessage)
                addTarget(requireBinding().unlockWithMasterPasswordButton)
            }

            // Has no explicit target, so it animates whichever views change bounds when the center
            // constraints are applied.
            val scaleTransition = ChangeBounds().apply {
                duration = animationDuration
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) { /* Do nothing */ }

                    override fun onTransitionCancel(transition: Transition) { /* Do nothing */ }

                    override fun onTransitionEnd(transition: Transition) {
                        // After the move the lock scales back to full size (animateScale's default
                        // of 1), then plays its animation, and only then is the view model told.
                        animateScale {
                            playLockAnimation {
                                pinScreenViewModel.onLockImageMovedToCenter()
                            }
                        }
                    }

                    override fun onTransitionPause(transition: Transition) { /* Do nothing */ }

                    override fun onTransitionResume(transition: Transition) { /* Do nothing */ }
                })
            }

            transitions.addTransition(moveTransitions)
            transitions.addTransition(scaleTransition)

            // Ends any transition still running on the layout, such as an unfinished move to the
            // top, so the new one starts from settled positions.
            TransitionManager.endTransitions(layout)
            TransitionManager.beginDelayedTransition(layout, transitions)

            // Applied after beginDelayedTransition so the transition captures the start state and
            // animates toward these constraints.
            centerConstraints.applyTo(layout)
        }
    }

    /**
     * Runs the reverse of moveLockToCenter: play the lock animation, shrink to minScale, move to
     * the ghost anchor, then notify the view model.
     */
    override fun animateLockToTop() {
        whenStarted {
            playLockAnimation {
                animateScale(minScale) {
                    // Checked again because this runs later from an animation end action, when the
                    // lifecycle may have changed.
                    whenStarted {
                        val layout = requireBinding().contentContainer
                        val ghostConstraints = buildGhostConstraints(layout)

                        val transition = ChangeBounds().apply {
                            duration = animationDuration
                            interpolator = AccelerateDecelerateInterpolator()
                            addListener(object : Transition.TransitionListener {
                                override fun onTransitionStart(transition: Transition) { /* Do nothing */ }

                                override fun onTransitionCancel(transition: Transition) { /* Do nothing */ }

                                override fun onTransitionEnd(transition: Transition) {
                                    pinScreenViewModel.onLockImageMovedToTop()
                                }

                                override fun onTransitionPause(transition: Transition) { /* Do nothing */ }

                                override fun onTransitionResume(transition: Transition) { /* Do nothing */ }
                            })
                        }

                        TransitionManager.beginDelayedTransition(layout, transition)
                        ghostConstraints.applyTo(layout)
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        requireBinding().actionBar.actionBarBackButton.setOnClickListener {
            pinScreenViewModel.onBackPressed()
        }

        requireBinding().pinEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Do nothing */ }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Do nothing */ }

            override fun afterTextChanged(s: Editable?) {
                // Each edit forwards the whole current text; a null Editable becomes an empty
                // string.
                pinScreenViewModel.onPinCodeEntered(s?.toString().orEmpty())
            }
        })

        requireBinding().unlockWithMasterPasswordButton.setOnClickListener {
            pinScreenViewModel.onUnlockWithMasterPasswordClick()
        }
    }

    private fun playLockAnimation(onEnd: () -> Unit) {
        whenStarted {
            val isForwardPlaying = requireBinding().animatedImage.speed >= 0f
            val isScaleAtStart = requireBinding().animatedImage.progress == 0f

            // Reverse the playback direction when it does not match the current position
            if (isForwardPlaying && isScaleAtStart.not() || isForwardPlaying.not() && isScaleAtStart) {
                requireBinding().animatedImage.reverseAnimationSpeed()
            }

            // Cancelling before the new listener is added means only older listeners see the
            // cancel; they remove themselves without running their onEnd.
            requireBinding().animatedImage.cancelAnimation()
            requireBinding().animatedImage.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { /* Do nothing */
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Removing itself keeps each listener one-shot, so listeners do not pile up
                    // across calls and onEnd runs once.
                    animation.removeListener(this)
                    onEnd.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animation.removeListener(this)
                }

                override fun onAnimationRepeat(animation: Animator) { /* Do nothing */
                }
            })
            // Playback stops at SPLASH_ANIMATION_MAX_FRAME instead of the animation's last frame.
            requireBinding().animatedImage.setMaxFrame(SPLASH_ANIMATION_MAX_FRAME)
            requireBinding().animatedImage.playAnimation()
        }
    }

    /**
     * Cloning keeps every other constraint; only the lock's top and bottom are re-anchored to
     * center_anchor with zero margins, which centers it vertically on that anchor.
     */
    private fun buildCenterConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(R.id.animated_image, ConstraintSet.TOP, R.id.center_anchor, ConstraintSet.TOP, 0)
            connect(R.id.animated_image, ConstraintSet.BOTTOM, R.id.center_anchor, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * Same re-anchoring as buildCenterConstraints, but to animated_image_ghost, the lock's top
     * position.
     */
    private fun buildGhostConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(R.id.animated_image, ConstraintSet.TOP, R.id.animated_image_ghost, ConstraintSet.TOP, 0)
            connect(R.id.animated_image, ConstraintSet.BOTTOM, R.id.animated_image_ghost, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * OvershootInterpolator lets the scale pass the target briefly before settling; onEnd runs
     * from the end action after the scale finishes.
     */
    private fun animateScale(value: Float = 1f, onEnd: () -> Unit) {
        whenStarted {
            requireBinding().animatedImage.animate()
                .setInterpolator(OvershootInterpolator())
                .scaleX(value)
                .scaleY(value)
                .withEndAction {
                    onEnd()
                }
                .start()
        }
    }

    /**
     * Snaps without animation to the state animateLockToTop leaves: minScale, progress at its end,
     * lock on the ghost anchor.
     */
    override fun resetLockToCenter() {
        whenStarted {
            requireBinding().animatedImage.scaleX = minScale
            requireBinding().animatedImage.scaleY = minScale
            requireBinding().animatedImage.progress = 1f

            val layout = requireBinding().contentContainer
            buildGhostConstraints(layout).applyTo(layout)
        }
    }

    /**
     * Snaps without animation to full scale, progress 0 and the center anchor, so the next
     * playLockAnimation plays forward.
     */
    override fun resetLockScale() {
        whenStarted {
            requireBinding().animatedImage.scaleX = 1f
            requireBinding().animatedImage.scaleY = 1f
            requireBinding().animatedImage.progress = 0f

            val layout = requireBinding().contentContainer
            buildCenterConstraints(layout).applyTo(layout)
        }
    }

    /**
     * Throws IllegalStateException, with no message, when called before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): PinCodeFragmentBinding {
        val binding = binding

        if (binding == null) {
            throw IllegalStateException()
        } else {
            return binding
        }
    }

    private fun applyWindowInsets() {
        // Hands both the system bar and IME inset types to the listener installed on the root
        // view.
        val windowInsetsListener = WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root, windowInsetsListener)
    }

    companion object {
        private const val SPLASH_ANIMATION_MAX_FRAME = 25
    }
}
