/*
 * The fragment holds no decisions. The two buttons and the back key only call the presenter, and
 * the presenter's commands come back through ProgressStateView's methods. Those methods are reused
 * here under names that do not describe what they do; each one's own comment says which exit it
 * takes. The binding lives from onCreateView to onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.lifecycle.whenStarted
import app.ui.binding.ProTrialExtensionRejectedBinding
import com.server.auditor.ssh.client.contracts.ProgressStateView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRejectedScreenPresenter
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The account server refused the trial's extension: choose a plan (back to the plans screen) or
 * contact support (its request page); back closes the flow.
 */
class ProTrialExtensionRejectedScreen : MvpAppCompatFragment(), ProgressStateView {

    private var binding: ProTrialExtensionRejectedBinding? = null
    /**
     * Throws IllegalStateException outside the span between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { ProTrialExtensionRejectedScreenPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProTrialExtensionRejectedBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so each recreated view registers exactly one callback, and
        // it replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.closeRejection() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws until a new view is created.
        binding = null
    }

    override fun initView() = whenStarted {
        // Neither button acts directly; the view command that follows each presenter call is the
        // presenter's choice.
        requireBinding.choosePlanButton.setOnClickListener { presenter.showRejectionDetails() }
        requireBinding.contactUsButton.setOnClickListener { presenter.dismissRejection() }
    }

    /** Choose a plan: the plans screen again. */
    override fun hideProgress() = whenStarted {
        // backToThePlans finishes the activity instead when the plans screen is not on the back
        // stack.
        backToThePlans()
    }

    /** Contact us: the support's request page. */
    override fun showError() = whenStarted {
        // Nothing happens if no activity can open the URL, because openSupportRequestPage starts
        // the intent only after resolveActivity finds a handler.
        openSupportRequestPage()
    }

    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
