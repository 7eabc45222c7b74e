/*
 * Runs the screen where a user asks for a longer Pro trial by dragging a slider to its end. It
 * passes each user action to ProTrialExtensionRequestPresenter, which answers through the
 * ExtensionFlowView methods. The presenter picks the outcome: it fills the slider, shows a
 * snackbar, opens the success, rejected or error destination, or finishes the activity, and each
 * of these callbacks wraps its work in whenStarted. Back presses and a retry result that another
 * destination puts in the saved state handle also go to the presenter.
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
import androidx.navigation.fragment.findNavController
import app.ui.binding.ProTrialExtensionBinding
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ExtensionFlowView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRequestPresenter
import insets.WindowInsetsListener
import java.util.Calendar
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ui.SnackbarBuilder

class ProTrialExtensionRequest: MvpAppCompatFragment(), ExtensionFlowView {

    private var binding: ProTrialExtensionBinding? = null
    /**
     * Throws before onCreateView and after onDestroyView, because binding exists only for the
     * lifetime of the view.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        ProTrialExtensionRequestPresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so back presses come here instead of
        // the default handling, and the presenter decides what back does.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ProTrialExtensionBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController().currentBackStackEntry?.run {
            // A value that another destination stores under this key makes the presenter repeat
            // its last request.
            savedStateHandle.getLiveData<Any>(RETRY_LAST_REQUEST_RESULT_KEY).observe(viewLifecycleOwner) {
                presenter.onRetryLastRequest()
                // LiveData gives its last value to each new observer, so if the key stayed, a
                // recreated view would trigger the retry a second time.
                savedStateHandle.remove<Any>(RETRY_LAST_REQUEST_RESULT_KEY)
            }
        }
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
    }

    override fun initView() {
        whenStarted {
            initSliderCallback()
        }
    }

    private fun initSliderCallback() {
        requireBinding.extensionProgress.setCallback { progress ->
            // The slider has been dragged all the way to the end
            if (progress == 1f) {
                // Clearing the callback means onSliderCompleted runs once, even if the slider
                // reports 1f again.
                requireBinding.extensionProgress.setCallback(null)
                presenter.onSliderCompleted()
            }
        }
    }

    override fun completeProgressView() {
        whenStarted {
            requireBinding.extensionProgress.setProgress(1f)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            // The presenter chooses which of these navigation methods to call, and each one opens
            // its own destination in the navigation graph.
            findNavController().navigate(ProTrialExtensionRequestDirections.actionEndOfTrialOopsScreen())
        }
    }

    override fun navigateToSuccessScreen(extendedUntilDate: Calendar) {
        whenStarted {
            findNavController().navigate(
                ProTrialExtensionRequestDirections.actionSuccessfullyExtended(extendedUntilDate)
            )
        }
    }

    override fun navigateToExtensionRejectedScreen() {
        whenStarted {
            findNavController().navigate(ProTrialExtensionRequestDirections.actionExtensionRejectedScreen())
        }
    }

    override fun showExtensionNotAllowedMessage() {
        whenStarted {
            // When the view no longer exists, no snackbar is shown.
            view?.let { hostView ->
                SnackbarBuilder
                    .make(
                        hostView.context,
                        hostView,
                        getString(R.string.pro_trial_extension_not_allowed),
                        Snackbar.LENGTH_LONG
                    )
                    .show()
            }
        }
    }

    override fun closeFlow() {
        whenStarted {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive while the
        // fragment instance remains.
        binding = null
    }

    override fun onDetach() {
        // Depends on onAttach having set the lateinit callback, and removing it here unregisters
        // it from the activity's dispatcher.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object {
        private const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
    }
}
