/*
 * Shows a progress screen while a purchased subscription is restored. The Moxy presenter drives it
 * through the view methods, each of which runs its work inside whenStarted. initView hooks the
 * progress callback and the retry observer. restoreSubscription asks the BillingManager and passes
 * the result back to the presenter. completeProgressView fills the bar, and reaching 1f calls
 * presenter.showAfterDelay. The presenter then picks the thanks or oops navigation. The binding
 * exists only from onCreateView to onDestroyView, and the back-press callback only from onAttach
 * to onDetach.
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
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.BillingClientWrapper
import com.server.auditor.ssh.client.billing.BillingManager
import com.server.auditor.ssh.client.billing.BillingManager.RestoreResult
import com.server.auditor.ssh.client.contracts.account.RestoringPurchaseView
import com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter
import app.ui.binding.RestoringPurchaseScreenBinding
import app.di.ServiceLocator2
import directions.RestoringPurchaseScreenDirections
import insets.WindowInsetsListener
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.soldezo.TrialPromoStore
import app.subscription.storage.SubscriptionStore

class RestoringPurchaseScreen :
    MvpAppCompatFragment(),
    RestoringPurchaseView {

    private val presenter by moxyPresenter { RestoringPurchasePresenter() }

    private var binding: RestoringPurchaseScreenBinding? = null

    /**
     * Built when the fragment object is constructed, before onAttach, so ServiceLocator2 and
     * AppStorage must already be set up by then. The subscription store and the trial promo store
     * both wrap the same insensitive key-value repository.
     */
    private val purchaseRestorer: BillingManager = run {
        val lifecycle = ServiceLocator2.googleBillingLifecycle
        val client = BillingClientWrapper(
            apiClientFactory = ServiceLocator2.restApiClientFactory,
            dispatcher = ServiceLocator2.workerExecutor
        )
        val subscriptionStore = SubscriptionStore(
            AppStorage.getInstance().insensitiveKeyValueRepository
        )
        val trialPromoStore = TrialPromoStore(
            AppStorage.getInstance().insensitiveKeyValueRepository,
        )
        val analytics = Analytics.getInstance()
        BillingManager(
            billingLifecycle = lifecycle,
            billingClientWrapper = client,
            subscriptionStore = subscriptionStore,
            trialPromoStore = trialPromoStore,
            analytics = analytics,
        )
    }

    private fun bindProgressCallback() {
        // The value is compared exactly, so 0.99f does nothing and only 1f, such as the value set
        // by completeProgressView, triggers the step.
        requireBinding().extensionProgress.setCallback { value: Float ->
            if (value == 1f) {
                // The callback unregisters itself first, so showAfterDelay runs once even if 1f is
                // reported again.
                requireBinding().extensionProgress.setCallback(null)
                presenter.showAfterDelay()
            }
        }
    }

    private fun applyWindowInsets() {
        val windowInsetsListener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime()
        )

        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root, windowInsetsListener)
    }

    private fun requireBinding(): RestoringPurchaseScreenBinding {
        // Throws when called before onCreateView has inflated the binding or after onDestroyView
        // has cleared it.
        return binding ?: throw IllegalStateException()
    }

    // Retries the last request once a result is posted under the retry key.
    private fun observeRetryResult() {
        // If there is no current back stack entry, no observer is registered and retries are never
        // picked up.
        findNavController().currentBackStackEntry?.apply {
            savedStateHandle.getLiveData<String>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner) {
                    presenter.restorePurchasesAndShow()
                    // The value is removed after handling, so a later observer on this entry does
                    // not receive it again and repeat the restore.
                    savedStateHandle.remove<String>("retryLastRequestResultKey")
                }
        }
    }

    private fun setupRetryObserver() {
        observeRetryResult()
    }

    companion object {}

    /**
     * Maps the restore outcome to a screen: a subscription restored to the account completes the
     * progress (the thanks screen follows); nothing owned, an expired one, a refusal or no store
     * leads to the oops screen. Runs only once the view is started.
     */
    override fun restoreSubscription() {
        whenStarted {
            // The when statement lists every RestoreResult. Restored goes to presenter.showError
            // and every other result goes to presenter.showPlaceholder.
            when (purchaseRestorer.restoreSubscription()) {
                RestoreResult.Restored -> presenter.showError()
                RestoreResult.Empty,
                RestoreResult.Expired,
                RestoreResult.Error,
                RestoreResult.Unavailable -> presenter.showPlaceholder()
            }
        }
    }

    override fun initView() {
        whenStarted {
            bindProgressCallback()
            setupRetryObserver()
        }
    }

    override fun completeProgressView() {
        whenStarted {
            requireBinding().extensionProgress.setProgress(1f)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val destination =
                RestoringPurchaseScreenDirections.actionRestoringPurchaseScreenToEndOfTrialOopsScreen()
            findNavController().navigate(destination)
        }
    }

    override fun navigateToThanksForPurchaseScreen() {
        whenStarted {
            val destination =
                RestoringPurchaseScreenDirections.actionRestoringPurchaseScreenToThanksForPurchaseSubscriptionScreen()
            findNavController().navigate(destination)
        }
    }

    /**
     * Assigned in onAttach and removed in onDetach. Reading it outside that window throws.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bound to this fragment's lifecycle. A back press calls presenter.onSkip instead of the
        // default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onSkip()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = RestoringPurchaseScreenBinding.inflate(inflater, container, false)
        // Must come after the inflate, because it reads the binding root.
        applyWindowInsets()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the fragment does not hold the old view hierarchy, and any
        // later requireBinding call fails fast.
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

}
