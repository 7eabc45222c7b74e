/*
 * Hosts the student introductory-offer screen, and every PurchaseView callback forwards to the
 * Moxy presenter or carries out one UI action it requests. The link and skip clicks and the retry
 * results from the network-error and service-unavailable screens all call the presenter. The
 * presenter answers through the overrides, which show snackbars, navigate through Promotions,
 * start LinkGitHubAccountActivity, finish the activity or set the two button states. The results
 * of that activity return through resultLauncher and are passed back to the presenter. The view
 * binding exists only between onCreateView and onDestroyView, so any code that touches binding
 * must run inside that window.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.PurchaseView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferFreeForStudentsPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import app.ui.binding.IntroductoryOfferStudentsBinding
import app.lifecycle.whenStarted as launchWithLifecycle
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ui.SnackbarBuilder

class IntroductoryOfferFreeForStudentsScreen : MvpAppCompatFragment(), PurchaseView {

    private val presenter: IntroductoryOfferFreeForStudentsPresenter by moxyPresenter {
        IntroductoryOfferFreeForStudentsPresenter()
    }

    private var _binding: IntroductoryOfferStudentsBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Result codes delivered by LinkGitHubAccountActivity
    private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    -99 -> presenter.onGitHubAccountLinkError()

                    -2 -> presenter.onGitHubAccountLinkFailed()

                    // Any code with no branch here, including Activity.RESULT_OK, is ignored and
                    // the presenter gets no call.
                    Activity.RESULT_CANCELED -> presenter.hideProgress()

                    99 -> presenter.onGitHubAccountLinked()
                }
            }

    /**
     * Throws if read before onCreateView or after onDestroyView, which is when _binding is null.
     */
    private val binding: IntroductoryOfferStudentsBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the callback is bound to this fragment as its LifecycleOwner and enabled at
        // once, a back press calls presenter.onViewReady instead of popping the screen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onViewReady()
        }.also { callback -> callback.isEnabled = true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IntroductoryOfferStudentsBinding.inflate(inflater, container, false)
        // The insets listener is installed on the new root before it is returned, so the first
        // insets pass already applies the padding.
        applyWindowInsetsListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Removes the back callback so it stops catching back presses after the fragment leaves
        // its activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupClickListeners() {
        // linkAccountButton calls retryVerification, and skipButton asks the presenter for the
        // free trial.
        binding.linkAccountButton.setOnClickListener { onLinkAccountClicked() }

        binding.skipButton.setOnClickListener { onSkipClicked() }
    }

    private fun onLinkAccountClicked() {
        presenter.retryVerification()
    }

    private fun onSkipClicked() {
        presenter.onFreeTrialRequested()
    }

    /**
     * Click listeners and result listeners are registered together here, inside
     * launchWithLifecycle, so they need the view lifecycle to exist.
     */
    override fun initView() {
        launchWithLifecycle {
            setupClickListeners()
            registerResultListeners()
        }
    }

    private fun registerResultListeners() {
        registerNetworkErrorResultListener()

        registerServiceUnavailableResultListener()
    }

    private fun registerNetworkErrorResultListener() {
        // If the nav controller has no current back stack entry, the ?. chain skips the call and
        // no listener is registered.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY").observe(viewLifecycleOwner) {
                presenter.onLinkAccountClicked()
                // Clears the stored retry value after it is handled, so observing this key again
                // does not replay the same retry.
                savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
            }
        }
    }

    private fun registerServiceUnavailableResultListener() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY").observe(viewLifecycleOwner) {
                presenter.onLinkAccountClicked()
            }

            // Runs right after the observer is added, outside the observer callback, so the key is
            // cleared at registration time.
            savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    /**
     * Show snackbar
     */
    private fun showSnackbar(message: String) {
        launchWithLifecycle {
            val snackBar = SnackbarBuilder.make(
                requireContext(),
                requireView(),
                message,
                0
            )

            snackBar.show()
        }
    }

    /**
     * Set window insets change listener
     */
    private fun applyWindowInsetsListener() {
        // Every insets pass on the root view goes through applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // With a 24px status bar and a 48px navigation bar, top padding becomes 24 and bottom
        // padding 48, and updatePadding keeps the left and right padding. The insets are returned
        // unconsumed, so child views still receive them.
        view.updatePadding(top = statusBarInsets.top, bottom = navigationBarInsets.bottom)
        return insets
    }

    override fun closeScreen() {
        launchWithLifecycle {
            // Only shows the access-denied snackbar and does not navigate.
            val message = getString(R.string.link_github_account_access_denied_error_message)
            showSnackbar(message)
        }
    }

    override fun showErrorCode(code: Int) {
        launchWithLifecycle {
            with(requireActivity()) {
                // Sets the hosting activity's result code and finishes the whole activity, not
                // only this fragment.
                setResult(code)
                finish()
            }
        }
    }

    override fun showSuccess() {
        launchWithLifecycle {
            // Navigates to the service-unavailable screen. Its retry result comes back through
            // registerServiceUnavailableResultListener.
            findNavController().navigate(Promotions.toServiceUnavailableScreen())
        }
    }

    override fun showErrorMessage(message: String) {
        launchWithLifecycle {
            val intent = Intent(requireActivity(), LinkGitHubAccountActivity::class.java)
            // The message string travels as the user email extra, and the activity's result code
            // is handled by resultLauncher.
            intent.putExtra("LINK_GITHUB_ACCOUNT_USER_EMAIL_EXTRA", message)
            resultLauncher.launch(intent)
        }
    }

    override fun showIntroductoryOfferGranted(introductoryOfferGranted: IntroductoryOfferGranted) {
        launchWithLifecycle {
            findNavController().navigate(Promotions.toCongratulationsScreen(introductoryOfferGranted))
        }
    }

    override fun showProgress() {
        launchWithLifecycle {
            // Opens the network-error screen. Its retry result is read by
            // registerNetworkErrorResultListener.
            findNavController().navigate(Promotions.toNetworkErrorScreen())
        }
    }

    override fun hideProgress() {
        launchWithLifecycle {
            val message = getString(R.string.unexpected_error)
            showSnackbar(message)
        }
    }

    override fun setNextButtonEnabled(isEnabled: Boolean) {
        launchWithLifecycle {
            // This enabled flag drives skipButton, while setCancelButtonEnabled drives
            // linkAccountButton.
            binding.skipButton.isEnabled = isEnabled
        }
    }

    override fun setNextButtonState(state: ProgressButton.ProgressButtonState) {
        launchWithLifecycle {
            // Failed maps to the default look, Normal to complete and Working to indeterminate,
            // all on linkAccountButton. Any other state leaves the button unchanged.
            when (state) {
                ProgressButton.ProgressButtonState.Failed -> binding.linkAccountButton.setDefaultButtonState()

                ProgressButton.ProgressButtonState.Normal -> binding.linkAccountButton.setCompleteButtonState()

                ProgressButton.ProgressButtonState.Working -> binding.linkAccountButton.setIndeterminateButtonState()

                else -> {
                }
            }
        }
    }

    override fun setCancelButtonState(state: ProgressButton.ProgressButtonState) {
        launchWithLifecycle {
            // Uses the same state-to-look mapping as setNextButtonState, but applied to
            // skipButton.
            when (state) {
                ProgressButton.ProgressButtonState.Failed -> binding.skipButton.setDefaultButtonState()

                ProgressButton.ProgressButtonState.Normal -> binding.skipButton.setCompleteButtonState()

                ProgressButton.ProgressButtonState.Working -> binding.skipButton.setIndeterminateButtonState()

                else -> {
                }
            }
        }
    }

    override fun setCancelButtonEnabled(isEnabled: Boolean) {
        launchWithLifecycle {
            binding.linkAccountButton.isEnabled = isEnabled
        }
    }
}
