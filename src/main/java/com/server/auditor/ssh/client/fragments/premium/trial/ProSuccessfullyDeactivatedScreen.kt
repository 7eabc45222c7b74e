/*
 * Shows a screen with a done button and hands its user actions to a Moxy presenter, which answers
 * through the FlowView callbacks. onCreateView inflates the view binding and pads the layout clear
 * of the system bars. The presenter's initView call wires the done button, and its closeFlow call
 * finishes the host activity. A back-press callback is added in onAttach and removed in onDetach.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ui.binding.ProSuccessfullyDeactivatedScreenBinding
import com.server.auditor.ssh.client.contracts.FlowView
import com.server.auditor.ssh.client.presenters.premium.trial.ProSuccessfullyDeactivatedScreenPresenter
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ProSuccessfullyDeactivatedScreen : MvpAppCompatFragment(), FlowView {

    private var _binding: ProSuccessfullyDeactivatedScreenBinding? = null
    /**
     * Any access outside that window, when _binding is null, throws IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private val presenter by moxyPresenter { ProSuccessfullyDeactivatedScreenPresenter() }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    //region --------------------------------- STATUS BAR/NAVIGATION BAR PADDINGS --------------------------------------
    private fun applyWindowInsets() {
        with(binding) {
            // Returning the insets unconsumed lets them still reach bottomPanel's own listener. So
            // the top and bottom padding come from separate views.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                view.updatePadding(top = statusBarHeight)
                insets
            }

            ViewCompat.setOnApplyWindowInsetsListener(bottomPanel) { view, insets ->
                val systemNavigationHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.updatePadding(bottom = systemNavigationHeight)
                insets
            }
        }
    }
    //endregion

    private fun bindViews() =
        with(binding) {
            doneButton.setOnClickListener { presenter.onDoneClick() }
        }

    override fun initView() {
        whenStarted { bindViews() }
    }

    override fun closeFlow() {
        whenStarted { requireActivity().finish() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        // Passing this ties the callback to the fragment's lifecycle. Back presses then go to the
        // presenter's dismiss handling instead of the default behaviour.
        onBackPressedCallback = activity.onBackPressedDispatcher.addCallback(this) { presenter.onDismissClick() }.apply {
            isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ProSuccessfullyDeactivatedScreenBinding.inflate(layoutInflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding destroyed
        // views.
        _binding = null
    }

    override fun onDetach() {
        // This pairs with the registration in onAttach, so a later reattach does not leave two
        // callbacks registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
