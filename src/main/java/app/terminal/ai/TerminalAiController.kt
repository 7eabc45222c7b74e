/*
 * Manages a popup over the terminal where the user types a request, sends it to an assistant
 * service, and then pastes or runs the returned script in the current terminal session. attachTo
 * inflates the popup into a host FrameLayout and wires its listeners. toggleAssistant,
 * showAssistantCard, hideAssistant and dismissAssistant switch its visibility and report changes
 * through onAiVisibilityChanged. A request goes through sendRequest, submitRequest,
 * validateRequest and startAiRequest; the answer comes back through onSuccess or onFailure, which
 * check aiJob so that cancelled or stale results are dropped. Layout switches between a default
 * and a compact landscape arrangement, colors follow the session's terminal scheme, and all UI
 * access goes through requireBinding, so attachTo must run first and nothing UI-related may run
 * after release.
 */
package app.terminal.ai

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.VibratorManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.analytics.Analytics
import app.assistant.AiAssistantApiRepository
import app.assistant.AiAssistantInteractor
import app.di.ServiceLocator2
import app.lifecycle.whenStarted
import app.terminal2.TerminalSchemeRepository
import app.ui.KeyboardUtils
import app.ui.CoroutineResultCheck
import app.ui.ViewOutlines
import app.ui.binding.AiAssistantPopupLayoutBinding
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieProperty
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.TerminalFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.UUID

/**
 * Controller for displaying the AI assistant popup in terminal activity.
 */
class TerminalAiController(
    private val terminalActivity: TerminalActivity,
    private val onAiVisibilityChanged: (Boolean) -> Unit,
) : AiAssistantInteractor.AssistantCallback {

    /**
     * Analytics instance behind every trackAi* call; all of them except the open event pass
     * requestId so that events of one request can be grouped.
     */
    private val aiRepository = Analytics.getInstance()
    /**
     * Read only in sendRequest, where isAiAssistantAllowed decides whether a request may be sent
     * at all.
     */
    private val appConfig = AppStorage.getInstance()
    /**
     * The interactor is given this controller as its AssistantCallback, so results of
     * requestAssist arrive in onSuccess or onFailure below.
     */
    private val aiService = AiAssistantInteractor(
        AiAssistantApiRepository(
            ServiceLocator2.restApiClientFactory,
            ServiceLocator2.workerExecutor,
            ServiceLocator2.gson
        ),
        this
    )
    /**
     * Resolved lazily on the first updateColors call and used to look up the full scheme by the
     * name the session's screen reports.
     */
    private val colorScheme: TerminalSchemeRepository by lazy { TerminalSchemeRepository.obtain(terminalActivity) }
    /**
     * Null before attachTo and after release; requireBinding turns any access in that state into
     * an IllegalStateException.
     */
    private var binding: AiAssistantPopupLayoutBinding? = null
    /**
     * Job of the request in flight. Cancelling it or replacing it makes onSuccess and onFailure
     * ignore the result that belongs to it.
     */
    private var aiJob: Job? = null
    /**
     * Renewed on each opening of the popup and on each Edit tap, then passed to the analytics
     * calls of that request.
     */
    private var requestId: String = ""
    private var container: FrameLayout? = null
    private var terminalProvider: (() -> TerminalFragment?)? = null
    /**
     * The script exactly as received in onSuccess; sendScript and runScript compare it with the
     * field text to report whether the user edited it.
     */
    private var originalScript: String = ""
    /**
     * Send time in milliseconds for the progress minimum; 0 means no request is waiting for its
     * minimum display time.
     */
    private var lastRequestTime: Long = 0L
    /**
     * Both tints stay null until updateColors runs, and the send-button and ripple code skips any
     * step that needs a tint that is still missing.
     */
    private var defaultTint: ColorStateList? = null
    private var accentTint: ColorStateList? = null
    /**
     * Last orientation seen; isCompactLandscape also overwrites it, so onConfigurationChanged only
     * reacts to a real change.
     */
    private var orientation: Int = Configuration.ORIENTATION_UNDEFINED

    /**
     * Single point of access to the views, used by every UI helper so that a missing binding fails
     * loudly instead of being skipped.
     */
    private fun requireBinding(): AiAssistantPopupLayoutBinding =
        binding ?: throw IllegalStateException()

    /**
     * Only an actual orientation change triggers a layout refresh; other configuration changes are
     * ignored.
     */
    fun onConfigurationChanged(newConfiguration: Configuration) {
        val newOrientation = newConfiguration.orientation
        if (newOrientation == orientation) return
        orientation = newOrientation
        scheduleLayoutRefresh()
    }

    /**
     * The refresh is posted 1 ms later on the container and reads container and terminalProvider
     * at run time, so nothing happens if release cleared the provider in between.
     */
    private fun scheduleLayoutRefresh() {
        container?.postDelayed({
            val currentContainer = container
            val provider = terminalProvider
            if (currentContainer != null && provider != null) {
                attachTo(currentContainer, provider)
            }
        }, 1)
    }

    /**
     * With the card visible, only the layout is reapplied and the current container and provider
     * are kept; otherwise a fresh binding is inflated into attachRoot. The listener and styling
     * setup below runs in both cases.
     */
    fun attachTo(attachRoot: FrameLayout, currentTerminalFragment: () -> TerminalFragment?) {
        val bindingValue = binding
        when {
            bindingValue != null && bindingValue.aiAssistantCard.visibility == View.VISIBLE -> {
                // Compact landscape means landscape with a smallest width under 600 dp; see
                // isCompactLandscape.
                if (isCompactLandscape()) {
                    applyCompactLandscapeLayout()
                } else {
                    applyDefaultLayout()
                }
                // Assistant already attached and visible: keep previous container/provider bindings
            }
            else -> {
                // An existing but hidden binding is removed from attachRoot and dropped before a
                // new one is inflated.
                bindingValue?.let {
                    attachRoot.removeView(it.root)
                    binding = null
                }
                container = attachRoot
                terminalProvider = currentTerminalFragment
                // Stores the current orientation so the next onConfigurationChanged compares
                // against this state.
                orientation = terminalActivity.resources.configuration.orientation
                val inflater = LayoutInflater.from(terminalActivity)
                // Inflated without attaching and then added explicitly, so the new root becomes a
                // child of attachRoot.
                binding = AiAssistantPopupLayoutBinding.inflate(inflater, attachRoot, false)
                attachRoot.addView(requireBinding().root)
            }
        }
        val binding = requireBinding()

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a full-screen extract editor over
        // the popup in landscape; IME_ACTION_SEND shows a send key.
        binding.aiRequestField.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEND
        binding.aiRequestField.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // The placeholder views inside both input layouts take the request field's current pixel
        // size so hint and text match.
        val textSize = binding.aiRequestField.textSize
        binding.aiRequestLayout.findViewById<TextView>(R.id.textinput_placeholder)
            ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.aiResultScriptLayout.findViewById<TextView>(R.id.textinput_placeholder)
            ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.aiResultScript.apply {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Any touch on the result field switches it to plain multi-line editing; returning
            // false lets the field still handle the touch itself.
            setOnTouchListener { _, _ ->
                disableScriptEditor()
                requireBinding().aiResultScript.isCursorVisible = true
                false
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // count > 0 means characters were inserted or replaced, so typing one
                    // character disables the Done action, while a pure deletion (count 0) leaves
                    // the editor mode as it is.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (count > 0) {
                            disableScriptEditor()
                            requireBinding().aiResultScript.isCursorVisible = true
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
            )
        }

        // Consume clicks on the card so they don't reach the dismissing container.
        binding.aiAssistantCard.setOnClickListener { }

        // A stroke width of 0 in both states removes the box outline of the input layouts.
        binding.aiRequestLayout.setBoxStrokeWidth(0)
        binding.aiRequestLayout.setBoxStrokeWidthFocused(0)
        binding.aiResultScriptLayout.setBoxStrokeWidth(0)
        binding.aiResultScriptLayout.setBoxStrokeWidthFocused(0)

        ViewOutlines.setRoundedOutline(
            binding.aiCancel,
            terminalActivity.resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        // Only hides the card; unlike dismissAssistant it neither cancels aiJob nor clears the
        // request text.
        binding.aiCancel.setOnClickListener {
            vibrate2()
            hideAssistant()
        }

        ViewOutlines.setRoundedOutline(
            binding.aiRunSnippet,
            terminalActivity.resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        // The run button passes executeScript = false and the keyboard Done action passes true;
        // the flag only reaches the analytics event, while the text sent is the same.
        binding.aiRunSnippet.setOnClickListener {
            runScript(executeScript = false)
        }

        ViewOutlines.setRoundedOutline(
            binding.aiPasteSnippet,
            terminalActivity.resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        binding.aiPasteSnippet.setOnClickListener {
            sendScript()
        }

        binding.aiRequestImmutableEdit.apply {
            ViewOutlines.setRoundedOutline(
                this,
                terminalActivity.resources.getDimension(R.dimen.materialButtonCornerRadius)
            )
            setOnClickListener {
                // Editing a request begins a new analytics request id before the request view is
                // shown again.
                requestId = UUID.randomUUID().toString()
                aiRepository.trackAiRequestEdited(requestId)
                container?.let { container ->
                    TransitionManager.beginDelayedTransition(container)
                }
                // resetInput = false keeps the previous request in the field, and the cursor is
                // then placed at its end for editing.
                resetToRequest(resetInput = false)
                requireBinding().aiRequestField.requestFocus()
                requireBinding().aiRequestField.setSelection(
                    CoroutineResultCheck.textOf(requireBinding().aiRequestField).length
                )
            }
        }

        binding.aiRequestField.setOnEditorActionListener { _, actionId, event ->
            when {
                // The action is consumed whenever it is SEND and the send button is enabled, but
                // the request is sent only when isSendKey accepts it, so an accompanying key-down
                // event does not send a second time.
                actionId == EditorInfo.IME_ACTION_SEND && requireBinding().aiRequestButtonLayout.isEnabled -> {
                    if (isSendKey(actionId, event)) {
                        sendRequest()
                    }
                    true
                }
                else -> false
            }
        }
        binding.aiRequestField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Text alone is not enough: while the progress animation is visible the send
                    // button stays disabled, so typing during a request cannot re-enable it.
                    val hasText = s?.isNotEmpty() == true && requireBinding().aiLottieProgress.isVisible.not()
                    applySendButtonState(hasText)
                }
            }
        )

        // Initial enabled state follows the same rule as the text watcher, applied once here for
        // text already present in a reused field.
        binding.aiRequestButtonLayout.isClickable = true
        binding.aiRequestButtonLayout.isEnabled =
            (binding.aiRequestField.text?.isNotEmpty() == true && binding.aiLottieProgress.isVisible.not())
        applySendButtonState(binding.aiRequestButtonLayout.isEnabled)
        binding.aiRequestButtonLayout.setOnClickListener {
            sendRequest()
        }
        ViewOutlines.setRoundedOutline(
            binding.aiRequestButtonLayout,
            terminalActivity.resources.getDimension(R.dimen.cornerRadius5)
        )
    }

    /**
     * True for a SEND action with no key event, or for an Enter key release; an Enter key-down
     * returns false.
     */
    private fun isSendKey(actionId: Int, event: KeyEvent?): Boolean {
        return event == null && actionId == EditorInfo.IME_ACTION_SEND ||
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
    }

    /**
     * Gives the result field a Done key that runs the script. It is turned on only after a result
     * arrives and turned off by disableScriptEditor on the first edit or touch.
     */
    private fun enableScriptDoneAction() {
        requireBinding().aiResultScript.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        requireBinding().aiResultScript.setRawInputType(InputType.TYPE_CLASS_TEXT)
        requireBinding().aiResultScript.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER)) {
                false
            } else {
                runScript(executeScript = true)
                true
            }
        }
    }

    /**
     * Removes the run-on-Done listener and adds the multi-line flag, so Enter then inserts a line
     * break into the script instead of running it.
     */
    private fun disableScriptEditor() {
        requireBinding().aiResultScript.apply {
            setOnEditorActionListener(null)
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
    }

    /**
     * When the assistant is not allowed, the activity handles the refusal and nothing is validated
     * or sent.
     */
    fun sendRequest() {
        if (appConfig.isAiAssistantAllowed().not()) {
            terminalActivity.onAiAssistantNotAllowed()
            return
        } else {
            requireBinding().aiRequestContainer.isEnabled = false
            submitRequest()
        }
    }

    /**
     * The container stops catching outside taps first. Listeners are notified of false whether or
     * not the card was visible.
     */
    private fun hideAssistant() {
        container?.setOnClickListener(null)
        container?.isClickable = false
        if (requireBinding().aiAssistantCard.isVisible) {
            requireBinding().aiAssistantCard.visibility = View.GONE
            val fragment = terminalProvider?.invoke()
            onAiVisibilityChanged(false)
            // Focus goes back to the terminal view so keyboard input reaches the session again.
            fragment?.getBinding()?.terminalView?.requestFocus()
        } else {
            onAiVisibilityChanged(false)
        }
    }

    fun showKeyboard() {
        KeyboardUtils.showKeyboardWhenFocused(requireBinding().aiRequestField)
    }

    /**
     * Pastes the generated script into the terminal session without running it.
     */
    private fun sendScript() {
        // Without a fragment or session id nothing is sent or tracked, but the popup is still
        // hidden at the end.
        vibrate2()
        val providerManager = terminalProvider?.invoke()
        val terminalId = providerManager?.getSessionId()
        terminalId?.let {
            val terminalSession = SessionManager.getInstance().getTerminalSession(it)
            val originalScript = this@TerminalAiController.originalScript
            val currentScript = CoroutineResultCheck.textOf(requireBinding().aiResultScript)
            val wasEdited = originalScript != currentScript
            aiRepository.trackAiScriptPasted(wasEdited, requestId)
            // Each newline gets a backslash in front of it, so the text "ls" newline "pwd" is sent
            // as ls, backslash, newline, pwd; no carriage return is added, so the text is only
            // pasted.
            val script = CoroutineResultCheck.textOf(requireBinding().aiResultScript).replace("\n", "\\\n")
            terminalSession?.sendText(script)
        }
        hideAssistant()
    }

    /**
     * Executes the AI-generated terminal command.
     */
    private fun runScript(executeScript: Boolean) {
        vibrate2()
        val providerManager = terminalProvider?.invoke()
        providerManager?.getSessionId()?.let {
            val terminalSession = SessionManager.getInstance().getTerminalSession(it)
            // The edit check compares against the text stored in onSuccess; any change, even
            // whitespace, counts as edited.
            val wasEdited =
                this@TerminalAiController.originalScript != CoroutineResultCheck.textOf(requireBinding().aiResultScript)
            aiRepository.trackAiScriptRun(wasEdited, requestId, executeScript)
            val script = CoroutineResultCheck.textOf(requireBinding().aiResultScript).replace("\n", "\\\n")
            // Same backslash-newline treatment as sendScript, then a trailing carriage return is
            // sent so the terminal receives Enter after the script.
            terminalSession?.sendText(script + "\r")
        }
        hideAssistant()
    }

    private fun applyDefaultLayout() {
        val binding = requireBinding()
        val root = binding.root
        // The default layout uses the 20 margin for outer spacing and flow gaps and the 10 margin
        // for inner padding; compact landscape uses 10 and 5 instead.
        val margin = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_margin_20)
        val innerMargin = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_margin_10)
        val inflateTextSize = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_text_size)

        ConstraintSet().apply {
            clone(root)
            // Limits the card width on wide screens; both layouts use the same maximum.
            constrainMaxWidth(
                binding.aiAssistantCard.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_max_width)
            )
            applyTo(root)
        }
        binding.aiAssistantCard.background = ContextCompat.getDrawable(
            terminalActivity,
            R.drawable.activate_snippets_popup_background
        )
        // Apply layout changes to the header and input row, and update text sizes accordingly.
        ConstraintSet().apply {

            clone(binding.requestLayout)

            // The request flow gets the full outer margin on all four sides.
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.TOP, margin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.BOTTOM, margin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.START, margin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.END, margin)

            binding.aiAssistantFlow.setVerticalGap(margin)

            val visibility = binding.aiRequestError.visibility

            binding.aiAssistantFlow.setReferencedIds(
                intArrayOf(
                    binding.aiAssistantWelcomeMessage.id,
                    binding.aiRequestContainer.id,
                    binding.aiRequestError.id,
                )
            )
            // Keep the error's visibility as it was before it joined the flow.
            binding.aiRequestError.post {
                requireBinding().aiRequestError.visibility = visibility
            }

            binding.aiRequestLayout.setPadding(innerMargin, innerMargin, innerMargin, innerMargin)

            // In this layout the error message is placed by the flow, so its own END and TOP
            // constraints and margins are cleared so that they do not compete with it.
            clear(binding.aiRequestError.id, ConstraintSet.END)
            clear(binding.aiRequestError.id, ConstraintSet.TOP)
            setMargin(binding.aiRequestError.id, ConstraintSet.TOP, 0)
            setMargin(binding.aiRequestError.id, ConstraintSet.END, 0)

            binding.aiRequestError.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiAssistantWelcomeMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiRequestField.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            binding.aiRequestLayout.findViewById<TextView>(R.id.textinput_placeholder)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            applyTo(binding.requestLayout)
        }
        ConstraintSet().let { cs ->
            cs.clone(binding.aiRequestContainer)

            cs.setDimensionRatio(
                binding.aiRequestButtonLayout.id,
                terminalActivity.resources.getString(R.string.ai_dialog_request_button_ratio)
            )

            cs.applyTo(binding.aiRequestContainer)
        }
        ConstraintSet().apply {
            binding.aiRequestImmutable.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiResultScript.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            // Up to 10 visible script lines here, against 3 in compact landscape.
            binding.aiResultScript.maxLines = 10

            binding.aiResultScriptLayout.findViewById<TextView>(R.id.textinput_placeholder)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            clone(binding.resultLayout)

            binding.aiAssistantResultFlow.setVerticalGap(margin)
            binding.aiAssistantResultFlow.setReferencedIds(
                intArrayOf(binding.aiRequestImmutable.id, binding.aiResultScriptLayout.id, binding.aiActionsFlow.id)
            )

            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.START, margin)
            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.TOP, margin)
            // END is connected to the parent explicitly with the margin, while the other sides
            // only receive margins on their existing constraints.
            connect(binding.aiAssistantResultFlow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.BOTTOM, margin)

            // The edit icon is aligned to the top of the request text and pinned to the parent
            // end, with a fixed square size and a top offset from resources.
            connect(binding.aiRequestImmutableEdit.id, ConstraintSet.TOP, binding.aiRequestImmutable.id, ConstraintSet.TOP)
            connect(
                binding.aiRequestImmutableEdit.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                innerMargin
            )
            clear(binding.aiRequestImmutableEdit.id, ConstraintSet.BOTTOM)
            constrainWidth(
                binding.aiRequestImmutableEdit.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_magic_wand_size)
            )
            constrainHeight(
                binding.aiRequestImmutableEdit.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_magic_wand_size)
            )
            setMargin(
                binding.aiRequestImmutableEdit.id,
                ConstraintSet.TOP,
                terminalActivity.resources.getDimensionPixelSize(
                    R.dimen.ai_assistant_edit_icon_top_offset
                )
            )

            binding.aiRequestImmutableEdit.setPadding(innerMargin, innerMargin, innerMargin, innerMargin)
            binding.aiResultScriptLayout.setPadding(innerMargin, innerMargin, innerMargin, innerMargin)

            // The action row holds cancel and run; paste is not in the flow and is attached left
            // of run below.
            binding.aiActionsFlow.setReferencedIds(
                intArrayOf(binding.aiCancel.id, binding.aiRunSnippet.id)
            )

            constrainWidth(binding.aiActionsFlow.id, ConstraintSet.MATCH_CONSTRAINT)
            setVisibility(binding.aiCancel.id, View.VISIBLE)
            // Constraints that compact landscape gives the run button are cleared here so the flow
            // can position it again.
            clear(binding.aiRunSnippet.id, ConstraintSet.BOTTOM)
            clear(binding.aiRunSnippet.id, ConstraintSet.END)
            clear(binding.aiRunSnippet.id, ConstraintSet.TOP)
            setMargin(binding.aiRunSnippet.id, ConstraintSet.END, 0)

            connect(binding.aiPasteSnippet.id, ConstraintSet.END, binding.aiRunSnippet.id, ConstraintSet.START, innerMargin)
            connect(binding.aiPasteSnippet.id, ConstraintSet.TOP, binding.aiRunSnippet.id, ConstraintSet.TOP)

            applyTo(binding.resultLayout)
        }
        // Applying a layout also makes the card visible, so attachTo's reapply keeps it on screen.
        binding.aiAssistantCard.visibility = View.VISIBLE
    }

    private fun applyCompactLandscapeLayout() {
        val binding = requireBinding()
        val mainMargin = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_margin_10)
        val share = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_margin_5)
        val inflateTextSize = terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_text_size)

        // Compact landscape keeps the same card width limit and background, but uses tighter
        // spacing and moves the buttons beside the script.
        val rootConstraintSet = ConstraintSet().apply {
            clone(binding.root)
            constrainMaxWidth(
                binding.aiAssistantCard.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_max_width)
            )
        }
        rootConstraintSet.applyTo(binding.root)
        binding.aiAssistantCard.background = ContextCompat.getDrawable(
            terminalActivity,
            R.drawable.activate_snippets_popup_background
        )
        ConstraintSet().apply {

            clone(binding.requestLayout)

            setMargin(binding.aiAssistantFlow.id, ConstraintSet.TOP, mainMargin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.BOTTOM, mainMargin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.START, mainMargin)
            setMargin(binding.aiAssistantFlow.id, ConstraintSet.END, mainMargin)
            binding.aiAssistantFlow.setVerticalGap(share)

            // The error message is left out of the flow here and is pinned to the top end of the
            // request layout instead.
            binding.aiAssistantFlow.setReferencedIds(
                intArrayOf(
                    binding.aiAssistantWelcomeMessage.id,
                    binding.aiRequestContainer.id,
                )
            )
            binding.aiRequestLayout.setPadding(share, share, share, share)
            connect(binding.aiRequestError.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(binding.aiRequestError.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            setMargin(binding.aiRequestError.id, ConstraintSet.TOP, mainMargin)
            setMargin(binding.aiRequestError.id, ConstraintSet.END, mainMargin)

            binding.aiRequestError.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiAssistantWelcomeMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiRequestField.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            binding.aiRequestLayout.findViewById<TextView>(R.id.textinput_placeholder)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            applyTo(binding.requestLayout)
        }
        ConstraintSet().apply {
            clone(binding.aiRequestContainer)
            setDimensionRatio(
                binding.aiRequestButtonLayout.id,
                terminalActivity.resources.getString(R.string.ai_dialog_request_button_ratio)
            )
            applyTo(binding.aiRequestContainer)
        }
        ConstraintSet().apply {
            binding.aiRequestImmutable.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            binding.aiResultScript.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())
            // Only 3 script lines fit in compact landscape.
            binding.aiResultScript.maxLines = 3
            binding.aiResultScriptLayout.findViewById<TextView>(R.id.textinput_placeholder)
                ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflateTextSize.toFloat())

            clone(binding.resultLayout)
            binding.aiAssistantResultFlow.setVerticalGap(share)
            binding.aiAssistantResultFlow.setReferencedIds(
                intArrayOf(binding.aiRequestImmutable.id, binding.aiResultScriptLayout.id)
            )
            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.START, mainMargin)
            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.TOP, mainMargin)
            // The result flow ends at the paste button's start, so the buttons sit to the right of
            // the script rather than beneath it.
            connect(binding.aiAssistantResultFlow.id, ConstraintSet.END, binding.aiPasteSnippet.id, ConstraintSet.START, share)
            setMargin(binding.aiAssistantResultFlow.id, ConstraintSet.BOTTOM, mainMargin)
            // The BOTTOM connection made here is cleared again below, so the edit icon ends up
            // aligned only to the top of the request text with no margin.
            connect(
                binding.aiRequestImmutableEdit.id,
                ConstraintSet.BOTTOM,
                binding.aiRequestImmutable.id,
                ConstraintSet.BOTTOM
            )
            connect(
                binding.aiRequestImmutableEdit.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                mainMargin
            )
            connect(binding.aiRequestImmutableEdit.id, ConstraintSet.TOP, binding.aiRequestImmutable.id, ConstraintSet.TOP)
            clear(binding.aiRequestImmutableEdit.id, ConstraintSet.BOTTOM)
            constrainWidth(
                binding.aiRequestImmutableEdit.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_magic_wand_size)
            )
            constrainHeight(
                binding.aiRequestImmutableEdit.id,
                terminalActivity.resources.getDimensionPixelSize(R.dimen.ai_assistant_magic_wand_size)
            )

            setMargin(binding.aiRequestImmutableEdit.id, ConstraintSet.TOP, 0)
            // Converts 1 dp to pixels and truncates; at density 2.625 this gives 2.625, stored as
            // 2 px.
            val oneDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.0f,
                terminalActivity.resources.displayMetrics,
            ).toInt()
            binding.aiRequestImmutableEdit.setPadding(oneDp, oneDp, oneDp, oneDp)
            binding.aiResultScriptLayout.setPadding(share, share, share, share)
            // The action flow is emptied and wraps content, and cancel is hidden; tapping outside
            // the card is then the way to close it.
            binding.aiActionsFlow.setReferencedIds(intArrayOf())
            constrainWidth(binding.aiActionsFlow.id, ConstraintSet.WRAP_CONTENT)
            setVisibility(binding.aiCancel.id, View.GONE)

            // Connecting run's top and bottom to the script layout centers it vertically beside
            // the script; paste follows to its left with the same margin.
            connect(binding.aiRunSnippet.id, ConstraintSet.BOTTOM, binding.aiResultScriptLayout.id, ConstraintSet.BOTTOM)
            connect(binding.aiRunSnippet.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, mainMargin)
            connect(binding.aiRunSnippet.id, ConstraintSet.TOP, binding.aiResultScriptLayout.id, ConstraintSet.TOP)

            connect(binding.aiPasteSnippet.id, ConstraintSet.END, binding.aiRunSnippet.id, ConstraintSet.START, mainMargin)
            connect(binding.aiPasteSnippet.id, ConstraintSet.TOP, binding.aiRunSnippet.id, ConstraintSet.TOP)

            applyTo(binding.resultLayout)
        }
        binding.aiAssistantCard.visibility = View.VISIBLE
    }

    /**
     * Also updates the stored orientation. Example: a landscape device with a smallest width of
     * 411 dp is compact, one with 800 dp is not.
     */
    private fun isCompactLandscape(): Boolean {
        val configuration = terminalActivity.resources.configuration
        orientation = configuration.orientation
        return orientation == Configuration.ORIENTATION_LANDSCAPE &&
                configuration.smallestScreenWidthDp < 600
    }

    /**
     * Cancels the request and drops the binding and provider; the container is kept, and
     * isAssistantVisible returns false afterwards.
     */
    fun release() {
        aiJob?.cancel()
        aiJob = null
        binding = null
        terminalProvider = null
    }

    /**
     * Keeps the progress animation visible for at least 500 ms after the request was sent.
     */
    private suspend fun awaitMinimumDelay() {
        // Example: sent at 1000 ms and answered at 1200 ms gives elapsed 200, so it waits 300 ms
        // more; an answer after 500 ms or more does not wait. The send time is then reset to 0.
        val elapsed = System.currentTimeMillis() - lastRequestTime
        if (elapsed < 500) delay(500 - elapsed)
        lastRequestTime = 0L
    }

    override fun onSuccess(result: String, request: String) {
        // A result for a cancelled job is dropped before any UI work.
        if (aiJob?.isCancelled == true) return
        // The job is captured before suspending so the identity check after the wait can tell
        // whether a newer request or a dismissal replaced it.
        val job = aiJob
        terminalActivity.whenStarted {
            aiRepository.trackAiResultReceived(requestId)
            awaitMinimumDelay()
            // The same holds while the result waits above: dismissAssistant and a newer request
            // replace aiJob, and the result is then dropped.
            if (aiJob !== job) return@whenStarted
            aiJob = null
            originalScript = result
            requireBinding().aiLottieProgress.isVisible = false
            requireBinding().aiMagicWand.isVisible = true

            val transitionSet = AutoTransition()
            transitionSet.setDuration(100)
            container?.let { container ->
                TransitionManager.beginDelayedTransition(container, transitionSet)
            }
            // The request view is swapped for the result view under a 100 ms AutoTransition on the
            // container.
            requireBinding().requestLayout.visibility = View.GONE
            requireBinding().resultLayout.visibility = View.VISIBLE
            requireBinding().aiResultScript.setText(result)
            requireBinding().aiResultScript.setSelection(result.length)
            // The cursor stays hidden until the user touches or edits the script; both listeners
            // in attachTo turn it back on.
            requireBinding().aiResultScript.isCursorVisible = false
            // Must come after setText above: setting the text fires the result field's watcher
            // with count > 0, which calls disableScriptEditor, and this call restores the Done
            // action afterwards.
            enableScriptDoneAction()
            showRequestError(CoroutineResultCheck.emptyString())

            requireBinding().aiRequestImmutable.text = request
            // The request is also written back into the input field, so Edit reopens the request
            // view with the same text.
            requireBinding().aiRequestField.setText(request)
            requireBinding().aiResultScript.requestFocus()

            vibrate2()
        }
    }

    override fun onFailure(error: String) {
        // Unlike onSuccess, aiJob is cleared at once here and the job identity is not checked
        // before the UI is updated.
        if (aiJob?.isCancelled == true) return
        aiJob = null
        terminalActivity.whenStarted {
            lastRequestTime = 0L
            showRequestError(error)
            requireBinding().aiLottieProgress.cancelAnimation()
            requireBinding().aiLottieProgress.isVisible = false
            requireBinding().aiMagicWand.isVisible = true
            // The button is re-enabled only when the field still holds text, now that the progress
            // animation is hidden.
            requireBinding().aiRequestButtonLayout.isEnabled =
                requireBinding().aiRequestField.text?.isNotEmpty() == true
        }
    }

    /**
     * Only a hidden card is reset and shown with a 100 ms slide from the bottom; visibility
     * listeners are notified of true in every case.
     */
    private fun showAssistantCard() {
        if (requireBinding().aiAssistantCard.visibility != View.VISIBLE) {
            resetToRequest()
            val transitionSet = Slide(Gravity.BOTTOM).apply {
                setDuration(100)
            }
            TransitionManager.endTransitions(container)
            container?.let { container ->
                TransitionManager.beginDelayedTransition(container, transitionSet)
                container.isClickable = true
                // While the card is up, taps on the container outside it dismiss the assistant;
                // the card itself swallows clicks through its empty listener.
                container.setOnClickListener { dismissAssistant() }
            }
            requireBinding().aiAssistantCard.visibility = View.VISIBLE
            // Colors and focus are applied only when a terminal fragment exists; focus is posted
            // so it runs after the card becomes visible.
            if (terminalProvider?.invoke() != null) {
                updateColors()

                requireBinding().aiRequestField.post {
                    requireBinding().aiRequestField.requestFocus()
                }
            }
        }
        onAiVisibilityChanged(true)
    }

    /**
     * resetInput = true clears the request text as well; the result script and the error are
     * always cleared.
     */
    private fun resetToRequest(resetInput: Boolean = true) {
        val currentBinding = requireBinding()
        if (resetInput) currentBinding.aiRequestField.setText("")
        currentBinding.requestLayout.visibility = View.VISIBLE
        currentBinding.resultLayout.visibility = View.GONE
        showRequestError(CoroutineResultCheck.emptyString())
        currentBinding.aiResultScript.setText("")
    }

    /**
     * Opening begins a new request id and records the connection UUID of the current terminal, if
     * any.
     */
    fun toggleAssistant() {
        terminalActivity.whenStarted {
            if (requireBinding().aiAssistantCard.isVisible) {
                hideAssistant()
            } else {
                requestId = UUID.randomUUID().toString()
                val terminalManager = terminalProvider?.invoke()
                aiRepository.trackAiAssistantOpened(terminalManager?.getConnection()?.getUUID())
                showAssistantCard()
            }
        }
    }

    /**
     * The query is read from the field, and only a query that passes validateRequest starts a
     * request.
     */
    private fun submitRequest() {
        val query = CoroutineResultCheck.textOf(requireBinding().aiRequestField)

        if (validateRequest(query)) {
            startAiRequest(query)
        }
    }

    /**
     * Trims the query and writes the trimmed text back with the cursor at its end, e.g. "  ls -la
     * " becomes "ls -la" with the cursor at 6. A blank result shows the empty-request error and
     * returns false.
     */
    private fun validateRequest(query: String): Boolean {
        val sanitizedText = query.trim()
        if (sanitizedText != query) {
            requireBinding().aiRequestField.setText(sanitizedText)
            requireBinding().aiRequestField.setSelection(sanitizedText.length)
        }

        showRequestError(CoroutineResultCheck.emptyString())

        if (sanitizedText.isBlank()) {
            val emptyMessage = terminalActivity.getString(R.string.ai_request_field_empty_error)
            showRequestError(emptyMessage)
            requireBinding().aiRequestContainer.isEnabled = false
            return false
        }

        return true
    }

    private fun startAiRequest(query: String) {
        // A request already in flight is cancelled, so its late result is ignored by the
        // callbacks.
        aiJob?.cancel()

        // launchWhenStarted runs the block only while the activity is at least started, and the
        // returned job becomes aiJob.
        aiJob = terminalActivity.lifecycleScope.launchWhenStarted {
            aiRepository.trackAiRequestSent(requestId)
            vibrate2()
            showRequestError(CoroutineResultCheck.emptyString())
            requireBinding().aiMagicWand.isVisible = false
            requireBinding().aiRequestButtonLayout.isEnabled = false
            // The send button gets the default tint while loading, when updateColors has already
            // set one.
            defaultTint?.let { requireBinding().aiRequestButtonLayout.backgroundTintList = it }
            requireBinding().aiLottieProgress.isVisible = true
            requireBinding().aiLottieProgress.playAnimation()
            // Stamped after the progress animation starts; awaitMinimumDelay measures the minimum
            // display time from here.
            lastRequestTime = System.currentTimeMillis()

            val providerManager = terminalProvider?.invoke()
            val terminalId = providerManager?.getSessionId()
            var terminalType = ""
            var os = ""
            var connectionProtocol = ""

            // Session details are sent as enum names; a missing session or value leaves its string
            // empty.
            terminalId?.let {
                val terminalSession = SessionManager.getInstance().getTerminalSession(it)
                os = terminalSession?.getOSType()?.name ?: ""
                connectionProtocol = terminalSession?.getTransportType()?.name ?: ""
                terminalType = terminalSession?.getTerminalType()?.name ?: ""
            }

            // The result arrives through onSuccess or onFailure rather than as a return value.
            aiService.requestAssist(query, os, terminalType, connectionProtocol)
        }
    }

    /**
     * The error view is visible only when the text is non-empty, so a message both sets the text
     * and shows it.
     */
    private fun showRequestError(text: String) {
        requireBinding().aiRequestError.text = text
        requireBinding().aiRequestError.isVisible = text.isNotEmpty()
    }

    /**
     * Cancels any request first, then hides the card and clears the input once the activity is
     * started.
     */
    fun dismissAssistant() {
        container?.isClickable = false
        aiJob?.cancel()
        aiJob = null
        terminalActivity.whenStarted {
            hideAssistant()
            resetToRequest(resetInput = true)
        }
    }

    /**
     * Plays a predefined tick on API 31 and above through VibratorManager; on older versions it
     * does nothing.
     */
    private fun vibrate2() {
        if (Build.VERSION.SDK_INT >= 31) {
            val vibratorManager =
                terminalActivity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.vibrate(
                CombinedVibration.createParallel(
                    VibrationEffect.createPredefined(
                        VibrationEffect.EFFECT_TICK
                    )
                )
            )
        }
    }

    /**
     * Requires the provider as well as a visible card, so after release it reports false.
     */
    fun isAssistantVisible(): Boolean {
        return terminalProvider != null && binding?.aiAssistantCard?.visibility == View.VISIBLE
    }

    private fun applySendButtonState(enabled: Boolean) {
        if (enabled) {
            requireBinding().aiRequestButtonLayout.isEnabled = true
            // With an accent tint the button gets a ripple background in the accent color with a
            // default-tint ripple, plus the accent tint; before updateColors only isEnabled
            // changes.
            accentTint?.let { tint ->
                requireBinding().aiRequestButtonLayout.applyRippleBackground(
                    tint.defaultColor,
                    ColorStateList.valueOf(defaultTint!!.defaultColor),
                    R.dimen.cornerRadius5
                )
                requireBinding().aiRequestButtonLayout.backgroundTintList = tint
            }
        } else {
            requireBinding().aiRequestButtonLayout.isEnabled = false
            defaultTint?.let { tint ->
                requireBinding().aiRequestButtonLayout.backgroundTintList = tint
            }
        }
    }

    /**
     * Updates the dialog color scheme based on the active terminal session and applies the theme.
     */
    fun updateColors() {
        // Returns without any change if there is no session id, no screen or no color scheme.
        val terminalId = terminalProvider?.invoke()?.getSessionId() ?: return
        val terminalSession = SessionManager.getInstance().getTerminalSession(terminalId)
        val terminalScreen = terminalSession?.getScreen() ?: return
        val terminalScheme = terminalScreen.getColorScheme() ?: return

        // The screen's scheme is matched by name to a full scheme, which supplies the foreground,
        // background and cursor colors.
        val colorSchemeOriginal = colorScheme.findSchemeByName(terminalScheme.getName())
        val textColor = colorSchemeOriginal.getDefaultForeground(false)
        val backgroundColor = colorSchemeOriginal.getBackgroundColor()
        val cursorColor = colorSchemeOriginal.getCursorColor()

        // Dialog, field, button and placeholder colors are derived from the scheme's background
        // and text colors.
        val themeColors = AiDialogColorProvider.instance.createColors(backgroundColor, textColor)
        val placeholderColor = themeColors.placeholderColor

        // Stored for later use by applySendButtonState and the ripple backgrounds set below.
        defaultTint = ColorStateList.valueOf(themeColors.fieldBackground)
        accentTint = ColorStateList.valueOf(themeColors.activeButtonBackground)

        requireBinding().aiAssistantCard.backgroundTintList = ColorStateList.valueOf(themeColors.dialogBackground)

        requireBinding().aiRequestLayout.setPlaceholderTextColor(ColorStateList.valueOf(placeholderColor))
        // KeyPath("**") matches every layer of the Lottie animation, so the whole progress
        // animation is drawn in the placeholder color.
        requireBinding().aiLottieProgress.addValueCallback(KeyPath("**"), LottieProperty.COLOR) { placeholderColor }

        requireBinding().aiRequestError.setTextColor(textColor)
        requireBinding().aiRequestError.compoundDrawableTintList = ColorStateList.valueOf(textColor)

        requireBinding().aiRequestLayout.setBackgroundResource(R.drawable.terminal_ai_request_field_background)
        requireBinding().aiRequestLayout.backgroundTintList = ColorStateList.valueOf(themeColors.fieldBackground)

        requireBinding().aiRequestButtonLayout.setBackgroundResource(R.drawable.terminal_ai_request_field_background)
        requireBinding().aiRequestButtonLayout.backgroundTintList = ColorStateList.valueOf(themeColors.fieldBackground)

        requireBinding().aiMagicWand.imageTintList = ColorStateList.valueOf(textColor)

        requireBinding().aiRequestField.setTextColor(textColor)
        requireBinding().aiRequestImmutable.setTextColor(textColor)

        applyCursorColor(cursorColor)

        requireBinding().aiResultScriptLayout.setBackgroundResource(R.drawable.terminal_ai_request_field_background)
        requireBinding().aiResultScriptLayout.backgroundTintList = ColorStateList.valueOf(themeColors.fieldBackground)

        requireBinding().aiResultScript.setTextColor(textColor)

        requireBinding().aiAssistantWelcomeMessage.setTextColor(textColor)
        requireBinding().aiCancel.setTextColor(textColor)
        requireBinding().aiRunSnippet.setTextColor(textColor)
        requireBinding().aiPasteSnippet.setTextColor(textColor)

        requireBinding().aiRequestImmutableEdit.imageTintList = ColorStateList.valueOf(textColor)

        // Ripples are built only when defaultTint is set, which the assignment above has just
        // done.
        defaultTint?.let { tint ->
            requireBinding().aiRequestImmutableEdit.applyRippleBackground(
                themeColors.dialogBackground,
                tint
            )
            requireBinding().aiCancel.applyRippleBackground(
                themeColors.dialogBackground,
                tint
            )
            requireBinding().aiPasteSnippet.applyRippleBackground(
                themeColors.dialogBackground,
                tint
            )
            requireBinding().aiRunSnippet.applyRippleBackground(
                themeColors.dialogBackground,
                tint
            )
        }
    }

    /**
     * Replaces the view's background with a ripple whose content is a rectangle tinted with
     * backgroundColor and whose ripple color is maskColor, then sets a rounded outline with the
     * radius from cornerRadiusId.
     */
    private fun View.applyRippleBackground(
        backgroundColor: Int,
        maskColor: ColorStateList,
        cornerRadiusId: Int = R.dimen.materialButtonCornerRadius
    ) {
        val content: Drawable = ShapeDrawable(RectShape()).apply {
            setTint(backgroundColor)
        }
        background = RippleDrawable(maskColor, content, null)

        ViewOutlines.setRoundedOutline(this, context.resources.getDimension(cornerRadiusId))
    }

    /**
     * Loads the cursor drawable from resources and tints it with the given color.
     */
    private fun applyCursorColor(@ColorInt color: Int) {
        ContextCompat.getDrawable(
            terminalActivity, R.drawable.termius_terminal_ai_cursor
        )?.setTint(color)

        // From API 29 both input layouts get the color through setCursorColor; older versions fall
        // back to reflection on TextView.
        if (Build.VERSION.SDK_INT >= 29) {
            requireBinding().aiRequestLayout.setCursorColor(ColorStateList.valueOf(color))
            requireBinding().aiResultScriptLayout.setCursorColor(ColorStateList.valueOf(color))
        } else {
            // Sets the private TextView cursor drawable field on the request field only; a failure
            // is caught and printed so that coloring still finishes.
            try {
                val field: java.lang.reflect.Field =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                field.isAccessible = true
                field.set(requireBinding().aiRequestField, R.drawable.termius_terminal_ai_cursor)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
