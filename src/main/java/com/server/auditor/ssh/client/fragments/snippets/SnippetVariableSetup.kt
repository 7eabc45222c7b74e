/*
 * Lets the user fill in a snippet's variables one at a time, with a Moxy presenter built from the
 * navigation arguments calling back into this view. Every view method wraps its UI work in
 * whenStarted or whenCreated, so the work runs once the lifecycle reaches that state. The layout
 * is reached through binding, which exists only between onCreateView and onDestroyView. The script
 * view shows spans whose backgrounds highlightVariable switches, while one edit field holds the
 * current variable's value and reports edits to the presenter. The screen ends by finishing the
 * host activity, with RESULT_OK plus the snippet extras or with RESULT_CANCELED.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.navArgs
import args.SnippetVariableSetupArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.snippets.SnippetVariableSetupView
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation
import app.ui.binding.SnippetVariableSetupBinding
import sync3.FontProvider
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ui.KeyboardUtils
import app.ui.ThemeUtils
import kotlin.math.roundToInt

class SnippetVariableSetup : MvpAppCompatFragment(), SnippetVariableSetupView {

    // Accent color at a quarter of full opacity
    private val accentColor: Int by lazy {
        // 63.75 rounds to 64 out of 255, and that value replaces the theme accent's alpha rather
        // than scaling it.
        ColorUtils.setAlphaComponent(
            ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorAccent),
            63.75.roundToInt()
        )
    }

    /**
     * mutate() gives each of the four drawables its own state, so changing them here does not
     * alter other users of the same resource; each may be null, and highlightVariable then sets
     * null.
     */
    private val unfilledBg: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_bg)?.mutate()
    }

    private val unfilledLeftBg: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_left_bg)?.mutate()
    }

    private val unfilledMidBg: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_mid_bg)?.mutate()
    }

    private val unfilledRightBg: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.snippet_variable_unfilled_right_bg)?.mutate()
    }

    /**
     * Only its getTypeface is used, to give the script view the font from app storage.
     */
    private val keyValueHelper: FontProvider by lazy {
        FontProvider(requireContext(), AppStorage.getInstance().insensitiveKeyValueRepository)
    }

    /**
     * The presenter consumes snippet, sessionId, executeSnippetImmediately and snippetSource;
     * isContinue only picks the run button's label and icon.
     */
    private val viewModel: SnippetVariableSetupArgs by navArgs()

    /**
     * Holds the watcher currently attached to the edit field, so setVariableListener can detach it
     * before switching to another variable.
     */
    private var variableTextWatcher: TextWatcher? = null

    /**
     * Built lazily by moxyPresenter from the navigation arguments.
     */
    private val presenter: SnippetVariableSetupPresenter by moxyPresenter {
        SnippetVariableSetupPresenter(
            viewModel.snippet,
            viewModel.sessionId,
            viewModel.executeSnippetImmediately,
            viewModel.snippetSource
        )
    }

    private var binding: SnippetVariableSetupBinding? = null

    /**
     * Throws when used before onCreateView or after onDestroyView, so view work must stay inside
     * the lifecycle-guarded blocks.
     */
    private val requireBinding: SnippetVariableSetupBinding
        get() = binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SnippetVariableSetupBinding.inflate(inflater, container, false)
        return requireBinding.rootView
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after destruction; any later requireBinding call
        // throws.
        binding = null
        super.onDestroyView()
    }

    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly.
        imm.hideSoftInputFromWindow(requireBinding.snippetVariableEditText.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun setupToolbar() {
        requireBinding.actionBar.actionBarTitle.text = getString(R.string.snippet_variable_setup_title)
        // Continue shows no icon; otherwise the button reads Run with a play icon on the left.
        if (viewModel.isContinue) {
            requireBinding.runButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            requireBinding.runButton.text = getString(R.string.continue_title)
        } else {
            requireBinding.runButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0)
            requireBinding.runButton.text = getString(R.string.run)
        }
        requireBinding.actionBar.actionBarBackButton.setOnClickListener { presenter.onBackClicked() }
    }

    private fun setupClickListeners() {
        requireBinding.runButton.setOnClickListener { presenter.onRunClicked() }
        requireBinding.actionButton.setOnClickListener { presenter.onNextClicked() }
    }

    private fun setupSnippetText() {
        // A transparent highlight stops tapped spans from flashing a selection color, and
        // LinkMovementMethod lets clickable spans in the script receive taps.
        requireBinding.snippetScript.highlightColor = Color.TRANSPARENT
        requireBinding.snippetScript.movementMethod = LinkMovementMethod.getInstance()
        // Applied only when the provider returns a typeface; otherwise the layout's font stays.
        keyValueHelper.getTypeface()?.let { typeface ->
            requireBinding.snippetScript.typeface = typeface
        }
    }

    override fun setSaveEnabled(isDone: Boolean) {
        whenStarted {
            // The same button calls onNextClicked, so only its label changes: Done when isDone,
            // otherwise Next.
            requireBinding.actionButton.setText(
                if (isDone) R.string.done else R.string.next
            )
        }
    }

    override fun setValueEditable(isVisible: Boolean) {
        whenStarted {
            requireBinding.actionButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun clearVariables() {
        whenStarted {
            // Only redraws the script so span changes are repainted; the text itself is untouched.
            requireBinding.snippetScript.postInvalidate()
        }
    }

    override fun setVariableText(editableText: Editable) {
        whenStarted {
            // SPANNABLE keeps the spans in place, so highlightVariable can change them later and a
            // redraw shows the result.
            requireBinding.snippetScript.setText(editableText, TextView.BufferType.SPANNABLE)
        }
    }

    override fun hideSoftKeyboard() {
        // Runs the one-time toolbar, script text and click listener setup once the fragment is
        // created.
        whenCreated {
            setupToolbar()
            setupSnippetText()
            setupClickListeners()
        }
    }

    override fun highlightVariable(
        span: TextRoundedBgAnnotation,
        isHighlighted: Boolean,
        isCurrent: Boolean
    ) {
        whenStarted {
            // Highlighted spans get the translucent accent; all others have their background color
            // cleared.
            val bgColor = if (isHighlighted) accentColor else null
            span.backgroundColor = bgColor

            // Current or highlighted spans drop the unfilled outline; only a span that is neither
            // gets the four-part unfilled drawables. For example, isCurrent true with
            // isHighlighted false leaves no color and no drawables.
            if (isCurrent || isHighlighted) {
                span.drawable = null
                span.drawableLeft = null
                span.drawableMid = null
                span.drawableRight = null
            } else {
                span.drawable = unfilledBg
                span.drawableLeft = unfilledLeftBg
                span.drawableMid = unfilledMidBg
                span.drawableRight = unfilledRightBg
            }
        }
    }

    override fun showHint(isEnabled: Boolean) {
        whenStarted {
            requireBinding.runButton.isEnabled = isEnabled
        }
    }

    override fun closeScreen() {
        whenCreated {
            requireActivity().apply {
                // closeScreen and showVariableError both cancel and finish the activity;
                // closeScreen needs only the created state.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun showVariableError() {
        whenStarted {
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun setDefaultVisible(isVisible: Boolean) {
        whenStarted {
            // When the field is hidden, the presenter is told and the keyboard is dismissed before
            // the layout goes away.
            if (!isVisible) {
                presenter.onEditHidden()
                hideKeyboard()
            }
            requireBinding.snippetVariableEditTextLayout.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showSnippet(
        snippet: SnippetItem,
        sessionId: Int,
        executeSnippetImmediately: Boolean,
        snippetSourceOrigin: SnippetSourceOrigin
    ) {
        whenStarted {
            requireActivity().apply {
                // The snippet and its run options go back as result extras under these string
                // keys, and RESULT_OK marks the variables as filled.
                val intent = Intent().apply {
                    putExtra("snippetItemExtraKey", snippet)
                    putExtra("sessionIdExtraKey", sessionId)
                    putExtra("executeSnippetImmediatelyExtraKey", executeSnippetImmediately)
                    putExtra("snippetSourceOriginExtraKey", snippetSourceOrigin)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun setVariableListener(variableInfo: SnippetVariableSetupPresenter.SnippetVariableListener) {
        whenStarted {
            // The old watcher is removed before setText, so loading the new value cannot write it
            // into the previous variable. The new watcher is attached only after setText, so the
            // initial value does not fire updateValue.
            requireBinding.snippetVariableEditText.removeTextChangedListener(variableTextWatcher)
            requireBinding.snippetVariableEditTextLayout.hint = variableInfo.hint
            requireBinding.snippetVariableEditText.setText(variableInfo.value)
            // Puts the cursor at the end of the loaded value, or at 0 when the text is null.
            requireBinding.snippetVariableEditText.setSelection(
                requireBinding.snippetVariableEditText.text?.length ?: 0
            )

            requireBinding.snippetVariableEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Each edit writes the whole field into the variable and then notifies the
                        // presenter, which can then update highlights and buttons.
                        variableInfo.updateValue(s.toString())
                        presenter.onVariableValueChanged()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit

                }.apply {
                    variableTextWatcher = this
                }
            )
            // An IME Next action, or an Enter key-down from a hardware key, advances like the
            // action button and consumes the event; event is null for IME actions, hence the safe
            // call. Other actions return false and get default handling.
            requireBinding.snippetVariableEditText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                    event?.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    presenter.onNextClicked()
                    true
                } else false
            }

            KeyboardUtils.showKeyboardWhenFocused(requireBinding.snippetVariableEditText)
        }
    }

    companion object
}
