/*
 * Shows a progress animation while a purchased subscription is acknowledged, then routes to a
 * thanks screen or an error screen. The presenter is built from the navigation arguments and
 * drives the fragment through view callbacks. acknowledgeSubscription runs the billing call and
 * reports success or failure back to the presenter. completeProgressView pushes the animation to
 * 1.0, which fires the progress callback and hands control back through presenter.showAfterDelay.
 * A retry result stored on the back stack entry makes the presenter refresh, and back presses are
 * routed to onPurchaseReset instead of popping the screen.
 */
package com.server.auditor.ssh.client.fragments

import app.analytics.Analytics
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
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientWrapper
import com.server.auditor.ssh.client.billing.BillingManager
import com.server.auditor.ssh.client.contracts.account.SubscriptionThanksView
import com.server.auditor.ssh.client.presenters.account.ProcessingPurchasePresenter
import app.ui.binding.ProcessingPurchaseScreenBinding
import app.di.ServiceLocator2
import app.lifecycle.whenStarted
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.ProcessingPurchaseScreenArgs
import navargs.ProcessingPurchaseScreenDirections
import app.subscription.storage.SubscriptionStore
import app.soldezo.TrialPromoStore

class ProcessingPurchaseScreen : MvpAppCompatFragment(), SubscriptionThanksView {
    /**
     * Holds the navigation arguments; only purchasedSubscriptionInfo is read from them, to build
     * the presenter.
     */
    private val viewModel by navArgs<ProcessingPurchaseScreenArgs>()

    private val presenter by moxyPresenter {
        ProcessingPurchasePresenter(viewModel.purchasedSubscriptionInfo)
    }

    /**
     * A new BillingManager is built for each fragment instance from ServiceLocator2 and AppStorage
     * dependencies. Its boolean acknowledgement result decides which presenter notification is
     * sent.
     */
    private val purchaseManager = BillingManager(
        billingLifecycle = ServiceLocator2.googleBillingLifecycle,
        billingClientWrapper = BillingClientWrapper(
            apiClientFactory = ServiceLocator2.restApiClientFactory,
            dispatcher = ServiceLocator2.workerExecutor
        ),
        subscriptionStore = SubscriptionStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        trialPromoStore = TrialPromoStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        analytics = Analytics.getInstance()
    )

    private var _binding: ProcessingPurchaseScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach and removed in onDetach, so it is initialized for the whole attached
     * lifetime.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun initView() {
        whenStarted {
            setupProgressCallback()
            observeRetryRequest()
        }
    }

    private fun setupProgressCallback() = with(binding) {
        // The callback fires with the animation progress; 1.0 means it has finished
        extensionProgress.setCallback { progress ->
            if (progress == 1.0f) onProgressComplete()
        }
    }

    private fun onProgressComplete() {
        // Clearing the callback first means onProgressComplete runs once, even if the animation
        // reports 1.0 again.
        binding.extensionProgress.setCallback(null)
        presenter.showAfterDelay()
    }

    private fun observeRetryRequest() {
        observeRetryResult()
    }

    private fun observeRetryResult() {
        // If there is no current back stack entry, no retry observer is registered.
        val backStackEntry = findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            backStackEntry.savedStateHandle.getLiveData<Any?>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner) {
                    presenter.refreshSubscriptionInfo()
                    // Removing the key after the refresh clears the stored result so the same
                    // retry request is not acted on again.
                    backStackEntry.savedStateHandle.remove<Any?>("retryLastRequestResultKey")
                }
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val action =
                ProcessingPurchaseScreenDirections.actionProcessingPurchaseScreenToEndOfTrialOopsScreen()
            findNavController().navigate(action)
        }
    }

    override fun navigateToThanksForPurchaseScreen() {
        whenStarted {
            val action =
                ProcessingPurchaseScreenDirections.actionProcessingPurchaseScreenToPurchaseSubscriptionScreen()
            findNavController().navigate(action)
        }
    }

    override fun completeProgressView() {
        whenStarted {
            // Setting progress to 1.0 triggers the callback from setupProgressCallback, which
            // continues into onProgressComplete.
            binding.extensionProgress.setProgress(1.0f)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle. While it is enabled, back presses do
        // not pop the screen; they ask the presenter to reset the purchase instead.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onPurchaseReset()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        _binding = ProcessingPurchaseScreenBinding.inflate(inflater, container, false)
        setupWindowInsets()
        return binding.root
    }

    private fun setupWindowInsets() {
        val windowInsetsListener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime()
        )
        // The listener receives both system bar and IME insets for the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowInsetsListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onDetach() {
        // The back callback is removed before detaching so it cannot call the presenter after the
        // fragment leaves the activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun acknowledgeSubscription(purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) {
        whenStarted {
            // A true result reports success to the presenter; any other result reports failure.
            if (purchaseManager.acknowledgeSubscription(purchasedSubscriptionInfo)) {
                presenter.notifyPurchaseSuccess()
            } else {
                presenter.notifyPurchaseFailure()
            }
        }
    }

    companion object {}
}
