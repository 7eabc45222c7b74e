/*
 * Shows a full-screen "service unavailable" page inside a navigation flow, with a Moxy presenter
 * calling back through the SimpleFlowView methods. The view binding exists only between
 * onCreateView and onDestroyView, and the root is padded by the status and navigation bar insets.
 * A back-press callback lives from onAttach to onDetach and forwards to the presenter. The
 * presenter then either ends the activity with result code 103 or flags the previous back-stack
 * entry and pops back to it.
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
import com.server.auditor.ssh.client.contracts.SimpleFlowView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferServiceUnavailablePresenter
import app.ui.binding.IntroductoryOfferUnavailableBinding
import app.lifecycle.whenCreated as launchCoroutine
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class IntroductoryOfferServiceUnavailableScreen : MvpAppCompatFragment(),
    SimpleFlowView {

    /**
     * moxyPresenter builds the presenter on first use and links this fragment to it as the view.
     */
    private val presenter by moxyPresenter { IntroductoryOfferServiceUnavailablePresenter() }

    private var _binding: IntroductoryOfferUnavailableBinding? = null
    /**
     * Fails fast when accessed while no view exists, for example after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is scoped to this fragment's lifecycle and takes over back handling by
        // calling the presenter.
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
        _binding = IntroductoryOfferUnavailableBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    private fun applyWindowInsets() {
        // Top padding equals the status bar inset and bottom padding equals the navigation bar
        // inset, so 24 and 48 px bars give padding 24/48. The insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsetsCompat ->
            val statusBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(top = statusBarInsets, bottom = navigationBarInsets)
            windowInsetsCompat
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment stays on the back stack, so the binding is
        // cleared with it.
        _binding = null
    }

    override fun onDetach() {
        // Removed before detaching so the dispatcher no longer holds this fragment's callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        // binding is read inside the block, so it requires a created view.
        launchCoroutine {
            binding.retryButton.setOnClickListener { presenter.onSupportClick() }
            binding.cancelButton.setOnClickListener { presenter.onReconnectClick() }
        }
    }

    override fun closeFlow() {
        launchCoroutine {
            val activity = requireActivity()
            // Result code 103 goes to whoever started this activity, and then the activity
            // finishes.
            activity.setResult(103)
            activity.finish()
        }
    }

    override fun retryLastRequest() {
        launchCoroutine {
            val navigationController = findNavController()
            // Writes a null value under this key on the prior entry, which that screen can read as
            // a retry signal; nothing is written when there is no prior entry.
            navigationController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY", null)
            // Pops this screen so the previous one comes back to retry.
            navigationController.popBackStack()
        }
    }

    companion object
}
