/*
 * A fragment shown after a subscription purchase that hands decisions to a Moxy presenter and
 * carries out its navigation commands. The view binding lives from onCreateView to onDestroyView.
 * A back-press callback is registered on attach and removed on detach, and it routes back presses
 * to the presenter. The done button asks the presenter to check subscription status. The presenter
 * then either opens account creation in a separate activity or closes the flow, which pops back to
 * before the end-of-trial screen and leaves a result flag.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.Intent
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
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.ThanksForPurchaseSubscriptionView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.presenters.account.ThanksForPurchaseSubscriptionPresenter
import app.ui.binding.ThanksForPurchaseBinding
import app.lifecycle.whenStarted
import navargs.RegistrationFlowArgs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ThanksForPurchaseSubscriptionScreen :
    MvpAppCompatFragment(),
    ThanksForPurchaseSubscriptionView {

    private var binding: ThanksForPurchaseBinding? = null
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Throws IllegalStateException when read outside the window between onCreateView and
     * onDestroyView, so callers must run only while the view exists.
     */
    private val getBinding: ThanksForPurchaseBinding
        get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        ThanksForPurchaseSubscriptionPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ThanksForPurchaseBinding.inflate(inflater, container, false)

        applyInsets()

        return getBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started; being enabled, it takes over default back handling.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            presenter.onPurchaseThanksShown()
        }
        backPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; getBinding fails after this until the
        // next onCreateView.
        binding = null
    }

    override fun initView() {
        // Deferred until started so the click listener is attached once the view exists.
        whenStarted {
            setupButton()
        }
    }

    private fun applyInsets() {
        getBinding.root.applyTopInset()
        getBinding.bottomPanel.applyBottomInset()
    }

    private fun View.applyTopInset() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val typeInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = typeInsets.top)
            // The insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    private fun View.applyBottomInset() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val typeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(bottom = typeInsets.bottom)
            insets
        }
    }

    private fun setupButton() {
        getBinding.doneButton.setOnClickListener {
            presenter.checkSubscriptionStatus()
        }
    }

    override fun navigateToCreateAccountScreen(isForUpgrade: Boolean) {
        whenStarted {
            requireActivity().apply {
                this@ThanksForPurchaseSubscriptionScreen.startActivity(
                    Intent(this, LoginActivity::class.java).apply {
                        action = "registrationFlowAction"
                        putExtras(
                            RegistrationFlowArgs.Builder(123, true, isForUpgrade)
                                .build()
                                .toBundle()
                        )
                    }
                )
                // Runs right after startActivity, so the purchase flow is closed behind the newly
                // opened login activity.
                closeFlow()
            }
        }
    }

    override fun closeFlow() {
        whenStarted {
            val navController = this@ThanksForPurchaseSubscriptionScreen.findNavController()
            // An inclusive pop also removes the end-of-trial screen itself; it returns false when
            // that screen is not on the back stack.
            val destinationsWasPopped = navController.popBackStack(
                R.id.endOfTrialScreen,
                true
            )
            // Written to the entry that is current after the pop, so the screen now on top can
            // read the result.
            navController.currentBackStackEntry
                ?.savedStateHandle
                ?.set("CHOOSE_PLAN_RESULT_CODE_KEY", true)
            // When nothing was popped, the whole activity is finished instead.
            if (destinationsWasPopped.not()) {
                requireActivity().finish()
            }
        }
    }
}
