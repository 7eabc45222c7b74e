/*
 * Error screen fragment whose Moxy presenter answers the back button, the system back gesture and
 * the retry button. initView wires the buttons; the presenter's answers arrive as navigateBack or
 * retryLastRequest. The binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenStarted
import app.ui.binding.EndOfTrialOopsScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.trials.RetryView
import com.server.auditor.ssh.client.presenters.premium.trial.EndOfTrialOopsScreenPresenter
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * A purchase's processing, a restore or a trial extension failed: retry (the screen before it sends
 * its request again, told through its "retryLastRequestResultKey") or back to the plans.
 */
class EndOfTrialOopsScreen : MvpAppCompatFragment(), RetryView {

    private var binding: EndOfTrialOopsScreenBinding? = null
    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { EndOfTrialOopsScreenPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EndOfTrialOopsScreenBinding.inflate(inflater, container, false)
        // WindowInsetsListener is given the system bar and IME inset types.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System back goes to the same presenter call as the back button; the callback is removed
        // with the view's lifecycle owner.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.onPrimaryClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() = whenStarted {
        requireBinding.backButton.setOnClickListener { presenter.onPrimaryClick() }
        requireBinding.retryButton.setOnClickListener { presenter.onCloseClick() }
    }

    override fun navigateBack() = whenStarted {
        backToThePlans()
    }

    override fun retryLastRequest() = whenStarted {
        val navController = findNavController()
        // The pop must come first: afterwards currentBackStackEntry is the screen below, so the
        // flag lands in that screen's saved state and not in this one's.
        navController.popBackStack()
        // The stored value is the key string itself.
        navController.currentBackStackEntry?.savedStateHandle?.set(RETRY_LAST_REQUEST_RESULT_KEY, RETRY_LAST_REQUEST_RESULT_KEY)
    }

    companion object {
        private const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
    }
}
