/*
 * Shows a full-screen network error page inside a navigation flow and lets a Moxy presenter drive
 * it through the RetryableFlowView methods. The binding lives only from onCreateView to
 * onDestroyView, and the root is padded by the system bar insets. A back-press callback added in
 * onAttach and removed in onDetach sends back presses to the presenter. closeFlow finishes the
 * whole activity with result code 103. retryLastRequest marks the previous back-stack entry and
 * pops back to it.
 */
package com.server.auditor.ssh.client.fragments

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
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.contracts.RetryableFlowView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferNetworkErrorPresenter
import app.ui.binding.IntroductoryOfferNetworkErrorBinding
import app.lifecycle.whenCreated as launchCoroutine
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class IntroductoryOfferNetworkErrorScreen : MvpAppCompatFragment(),
    RetryableFlowView {

    /**
     * Moxy creates the presenter lazily and attaches this fragment to it as its view.
     */
    private val presenter by moxyPresenter { IntroductoryOfferNetworkErrorPresenter() }

    private var _binding: IntroductoryOfferNetworkErrorBinding? = null
    /**
     * Throws if used outside the window from onCreateView to onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as owner ties the callback to the fragment's lifecycle, and the lambda
        // sends back presses to the presenter instead of popping the stack.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onRetryClick()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IntroductoryOfferNetworkErrorBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    private fun applyWindowInsets() {
        // Example: a 24 px status bar and a 48 px navigation bar give top padding 24 and bottom
        // padding 48; the insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsetsCompat ->
            val statusBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(top = statusBarInsets, bottom = navigationBarInsets)
            windowInsetsCompat
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the reference is dropped here.
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        // The presenter can call initView, and binding throws if the view has not been created.
        launchCoroutine {
            binding.retryButton.setOnClickListener { presenter.onSupportClick() }
            binding.cancelButton.setOnClickListener { presenter.onReconnectClick() }
        }
    }

    override fun closeFlow() {
        launchCoroutine {
            val activity = requireActivity()
            // The caller receives result code 103 before this activity closes.
            activity.setResult(103)
            activity.finish()
        }
    }

    override fun retryLastRequest() {
        launchCoroutine {
            val navigationController = findNavController()
            // The value is null, so the earlier screen can only react to the key being set;
            // without a previous entry the safe calls skip this step.
            navigationController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY", null)
            // Returns to the previous screen so it can repeat its request.
            navigationController.popBackStack()
        }
    }

    companion object
}
