/*
 * Runs a pattern lock screen whose state is driven from outside by the activity-scoped
 * PinScreenViewModel. In onViewCreated the fragment registers itself with the view model, which
 * then calls the UnlockScreenView methods to change texts, visibility, button state and the lock
 * image animation. Each of those methods wraps its work in whenStarted. Pattern events and button
 * clicks flow back to the view model only after setupPatternAndButtons has attached the listeners.
 * The lock image moves between a centered anchor and a top ghost anchor through constraint swaps,
 * and two completion callbacks, onLockImageMovedToCenter and onLockImageMovedToTop, tell the view
 * model when a move has finished.
 */
package app.security2

import android.animation.Animator
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import app.ui.binding.PatternLockScreenBinding
import app.lifecycle.whenStarted
import app.applock.keystore.UnlockScreenView
import app.ui.getFloatValue

class UnlockPatternFragment : Fragment(), UnlockScreenView {

    /**
     * Holds the inflated views from onCreateView until onDestroyView, where it is set back to null
     * so the fragment keeps no reference to a destroyed view tree.
     */
    private var _binding: PatternLockScreenBinding? = null
    /**
     * Throws when read outside that window, for example from a callback that arrives after
     * onDestroyView, instead of quietly acting on stale views.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Scoped to the hosting activity, so the same view model instance outlives this fragment's
     * view and is shared with anything else in that activity.
     */
    private val viewModel: PinScreenViewModel by activityViewModels()

    /**
     * Lazy, because resources can only be read once the fragment is attached; this is the scale
     * the lock image has while parked at the top.
     */
    private val minScale by lazy { resources.getFloatValue(R.dimen.unlock_your_termius_animated_lock_image_min_scale) }
    private val animationDuration by lazy { resources.getInteger(R.integer.lock_movement_animation_duration).toLong() }

    /**
     * Scales both axes to the same value with an overshoot, and the default of 1f restores full
     * size. The callback is passed to withEndAction, so it runs only if the scale animation ends
     * normally, not if it is cancelled.
     */
    private fun animateLockScaleWithEnd(
        scaleValue: Float = 1f,
        onAnimationEnd: () -> Unit
    ) {
        binding.animatedImage.animate()
            .setInterpolator(OvershootInterpolator())
            .scaleX(scaleValue)
            .scaleY(scaleValue)
            .withEndAction(onAnimationEnd)
            .start()
    }

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    /**
     * Sets top padding to the status bar height and bottom padding to the navigation bar height,
     * keeping the side padding. The insets are returned unconsumed so child views still receive
     * them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            view.paddingRight,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        return insets
    }

    private fun setupCancelButton() {
        binding.actionBar.actionBarBackButton.setOnClickListener {
            viewModel.onPatternCancelButtonClick()
        }
    }

    private fun setupContinueAndMasterPasswordListeners() {
        binding.continueButton.setOnClickListener {
            viewModel.onPatternConfirmButtonClick()
        }
        binding.unlockWithMasterPasswordButton.setOnClickListener {
            viewModel.onUnlockWithMasterPasswordClick()
        }
    }

    /**
     * Haptics follow the system setting, where a missing value (default 0) means off. Any
     * exception during the lookup is caught by runCatching and also leaves haptics off.
     */
    private fun configurePatternView() {
        binding.lockPatternView.run {
            isTactileFeedbackEnabled = runCatching {
                Settings.System.getInt(this@UnlockPatternFragment.activity?.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0
            }.getOrNull() ?: false
            setOnPatternListener(object : LockPatternView.OnPatternListener {
                override fun onPatternDetected(pattern: MutableList<LockPatternView.Cell>) {
                    viewModel.onPatternDetected(pattern)
                }

                override fun onPatternCleared() {
                    viewModel.onPatternCleared()
                }

                override fun onPatternCellAdded(pattern: MutableList<LockPatternView.Cell>) {
                    viewModel.onPatternCellAdded(pattern)
                }

                override fun onPatternStart() {
                    viewModel.onPatternStart()
                }
            })
            // Inside run, displayMode and pattern are the pattern view's own current values, so
            // this re-applies its present state after the listener is attached.
            setPattern(displayMode, pattern)
        }
    }

    /**
     * Plays the image away from whichever end it is at. From progress 0 it always plays forward:
     * if the speed was negative, it is flipped. From any other progress it always plays backward:
     * a positive speed is flipped, a negative one is kept.
     */
    private fun runLockAnimation(onAnimationEnd: () -> Unit) {
        val reversed = binding.animatedImage.speed < 0
        val isAtStart = binding.animatedImage.progress == 0f

        // Reverse animation if needed to respect current position
        if (!reversed && !isAtStart || reversed && isAtStart) {
            binding.animatedImage.reverseAnimationSpeed()
        }

        // Cancelling before the new listener is added means an earlier run's listener gets
        // onAnimationCancel and removes itself, while the new listener never sees that cancel.
        binding.animatedImage.cancelAnimation()
        // Each listener serves its own run only: it removes itself once that run ends or is
        // cancelled, so a later run does not call an earlier run's callback again.
        binding.animatedImage.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                p0.removeListener(this)
                onAnimationEnd.invoke()
            }
            override fun onAnimationCancel(p0: Animator) = p0.removeListener(this)
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
        binding.animatedImage.setMaxFrame(25)
        binding.animatedImage.playAnimation()
    }

    /**
     * Starts from a copy of the container's current constraints, so only the image's top and
     * bottom change; pinning both edges to center_anchor centers the image on it.
     */
    private fun getCenteredConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(R.id.animated_image, ConstraintSet.TOP, R.id.center_anchor, ConstraintSet.TOP, 0)
            connect(R.id.animated_image, ConstraintSet.BOTTOM, R.id.center_anchor, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * Same approach as the centered set, but it pins the image to the ghost view, which marks the
     * image's top position.
     */
    private fun getGhostConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(R.id.animated_image, ConstraintSet.TOP, R.id.animated_image_ghost, ConstraintSet.TOP, 0)
            connect(R.id.animated_image, ConstraintSet.BOTTOM, R.id.animated_image_ghost, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * Stops touch input on the pattern; resetPatternView turns it back on.
     */
    override fun disableLockPattern() {
        whenStarted {
            binding.lockPatternView.isEnabled = false
        }
    }

    override fun setDisplayMode(displayMode: LockPatternView.DisplayMode) {
        whenStarted {
            binding.lockPatternView.displayMode = displayMode
        }
    }

    /**
     * The transition set is sequential, so the listed views fade first and only then does
     * ChangeBounds move the image to the center. When the move ends, the image scales back to 1,
     * then the lock animation plays, and only after that is the view model told the image reached
     * the center.
     */
    override fun playEnterTransition() {
        whenStarted {
            binding.contentContainer.run contentContainer@{
                val destination = getCenteredConstraints(this)
                TransitionSet().run {
                    ordering = TransitionSet.ORDERING_SEQUENTIAL
                    addTransition(Fade().apply {
                        addTarget(binding.actionBar.root)
                        addTarget(binding.title)
                        addTarget(binding.description)
                        addTarget(binding.lockPatternView)
                        addTarget(binding.errorMessage)
                        addTarget(binding.continueButton)
                        addTarget(binding.unlockWithMasterPasswordButton)
                    })
                    addTransition(ChangeBounds().apply {
                        duration = animationDuration
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(object : Transition.TransitionListener {
                            override fun onTransitionStart(transition: Transition) = Unit
                            override fun onTransitionEnd(transition: Transition) = animateLockScaleWithEnd {
                                runLockAnimation { viewModel.onLockImageMovedToCenter() }
                            }
                            override fun onTransitionCancel(transition: Transition) = Unit
                            override fun onTransitionPause(transition: Transition) = Unit
                            override fun onTransitionResume(transition: Transition) = Unit
                        })
                    })
                    // Any pending transition on the container is jumped to its end first, so it
                    // cannot interfere. beginDelayedTransition must come before applyTo so the
                    // constraint change is recorded and animated instead of applied instantly.
                    TransitionManager.endTransitions(this@contentContainer)
                    TransitionManager.beginDelayedTransition(this@contentContainer, this)
                    destination.applyTo(this@contentContainer)
                }
            }
        }
    }

    /**
     * Runs the chain in the reverse order from playEnterTransition: lock animation first, then
     * shrink to minScale, then the move to the ghost anchor, and finally onLockImageMovedToTop.
     * Each step starts only from the previous step's completion callback.
     */
    override fun startCenterTransition() {
        whenStarted {
            runLockAnimation {
                animateLockScaleWithEnd(minScale) {
                    binding.contentContainer.run {
                        val ghostConstraints = getGhostConstraints(this)
                        ChangeBounds().apply {
                            duration = animationDuration
                            interpolator = AccelerateDecelerateInterpolator()
                            addListener(object : Transition.TransitionListener {
                                override fun onTransitionStart(transition: Transition) = Unit
                                override fun onTransitionEnd(transition: Transition) = viewModel.onLockImageMovedToTop()
                                override fun onTransitionCancel(transition: Transition) = Unit
                                override fun onTransitionPause(transition: Transition) = Unit
                                override fun onTransitionResume(transition: Transition) = Unit
                            })

                            TransitionManager.beginDelayedTransition(this@run, this)
                            ghostConstraints.applyTo(this@run)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the end state of playEnterTransition at once: full scale, progress 0 and centered
     * constraints. No transition is started, so the change shows without animation.
     */
    override fun resetLockImage() {
        whenStarted {
            binding.animatedImage.run {
                scaleX = 1F
                scaleY = 1F
                progress = 0f
            }
            binding.contentContainer.run {
                getCenteredConstraints(this).applyTo(this)
            }
        }
    }

    /**
     * Sets the end state of startCenterTransition at once: minScale, progress 1 and ghost
     * constraints, all without animation.
     */
    override fun showLockImageAtTop() {
        whenStarted {
            binding.animatedImage.run {
                scaleX = minScale
                scaleY = minScale
                progress = 1f
            }
            binding.contentContainer.run {
                getGhostConstraints(this).applyTo(this)
            }
        }
    }

    override fun showDrawPatternText() {
        whenStarted {
            binding.title.text = getString(R.string.alp_42447968_msg_draw_an_unlock_pattern)
        }
    }

    /**
     * A delayed transition with no transition argument animates the layout change caused by
     * switching between VISIBLE and GONE.
     */
    override fun toggleLockPatternVisibility(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(binding.contentContainer)
            binding.lockPatternView.run {
                visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun showReleaseFingerText() {
        whenStarted {
            binding.title.text = getString(R.string.alp_42447968_msg_release_finger_when_done)
        }
    }

    override fun showVaultText() {
        whenStarted {
            binding.title.text = getString(R.string.unlock_your_termius_vault)
        }
    }

    override fun toggleDescriptionVisibility(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(binding.contentContainer)
            binding.description.run {
                visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The insets listener is attached right after inflation, so the first insets pass already
     * applies the bar padding to the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PatternLockScreenBinding.inflate(inflater, container, false)
        setupInsetsListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * After this call the view model controls the screen through the UnlockScreenView methods,
     * including setupPatternAndButtons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateFragmentView(this)
    }

    /**
     * A null or blank text hides the message with INVISIBLE rather than GONE, so the space stays
     * reserved and the layout does not shift as errors come and go.
     */
    override fun setErrorText(text: String?) {
        whenStarted {
            TransitionManager.beginDelayedTransition(binding.contentContainer)
            binding.errorMessage.run {
                this.text = text
                visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun toggleTitleVisibility(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(binding.contentContainer)
            binding.title.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun showNewPatternText() {
        whenStarted {
            binding.title.text = getString(R.string.alp_42447968_msg_your_new_unlock_pattern)
        }
    }

    override fun showPatternRecordedText() {
        whenStarted {
            binding.title.text = getString(R.string.alp_42447968_msg_pattern_recorded)
        }
    }

    /**
     * Unlike the other visibility toggles, this one starts no transition, so the button appears or
     * disappears instantly.
     */
    override fun toggleUnlockMasterVisibility(visible: Boolean) {
        whenStarted {
            binding.unlockWithMasterPasswordButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun toggleContinueVisibility(visible: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(binding.contentContainer)
            binding.continueButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        whenStarted {
            binding.continueButton.isEnabled = enabled
        }
    }

    override fun setContinueButtonText(textResId: Int) {
        whenStarted {
            binding.continueButton.setText(textResId)
        }
    }

    override fun showReleaseFingerDescription() {
        whenStarted {
            binding.description.text = getString(R.string.alp_42447968_msg_release_finger_when_done)
        }
    }

    override fun showRedrawText() {
        whenStarted {
            binding.title.text = getString(R.string.alp_42447968_msg_redraw_pattern_to_confirm)
        }
    }

    /**
     * Only the action bar row is shown or hidden here; INVISIBLE keeps its space reserved.
     */
    override fun toggleLockPatternContainer(visible: Boolean) {
        whenStarted {
            binding.actionBar.root.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Nothing forwards clicks or pattern events to the view model until this runs; calling it
     * again replaces the click listeners rather than adding more.
     */
    override fun setupPatternAndButtons() {
        whenStarted {
            setupCancelButton()
            configurePatternView()
            setupContinueAndMasterPasswordListeners()
        }
    }

    /**
     * Clears any drawn pattern and re-enables input, undoing disableLockPattern.
     */
    override fun resetPatternView() {
        whenStarted {
            binding.lockPatternView.clearPattern()
            binding.lockPatternView.isEnabled = true
        }
    }

    companion object
}
