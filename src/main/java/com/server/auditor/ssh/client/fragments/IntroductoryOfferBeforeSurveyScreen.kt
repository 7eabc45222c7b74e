/*
 * Shows an introductory offer screen and passes its two user actions, a system back press and a
 * tap on the start button, to a Moxy presenter built with the allowBackNavigation flag from the
 * navigation arguments. The presenter drives the screen through the PromptView callbacks. initView
 * wires the button, showConfirmDialog opens the survey screen and navigateBack pops the back
 * stack. Each callback runs its work inside a whenStarted block. The view binding exists only
 * between onCreateView and onDestroyView.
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
import androidx.navigation.fragment.navArgs
import app.ui.binding.IntroOfferBinding
import com.server.auditor.ssh.client.contracts.PromptView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferBeforeSurveyPresenter
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.talmelio.ui.IntroductoryOfferBeforeSurveyDirections
import app.talmelio.ui.IntroductoryOfferBeforeSurveyScreenArgs

class IntroductoryOfferBeforeSurveyScreen : MvpAppCompatFragment(), PromptView {
    private lateinit var backPressCallback: OnBackPressedCallback
    private var binding: IntroOfferBinding? = null
    /**
     * Throws when used outside the view's lifetime, either before onCreateView assigns the binding
     * or after onDestroyView clears it.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val viewModel: IntroductoryOfferBeforeSurveyScreenArgs by navArgs()

    private val presenter: IntroductoryOfferBeforeSurveyPresenter by moxyPresenter {
        IntroductoryOfferBeforeSurveyPresenter(viewModel.allowBackNavigation)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While enabled, this callback takes system back presses away from default handling and
        // sends them to the presenter. It is tied to this fragment as lifecycle owner.
        backPressCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.showOfferIfEnabled()
        }
        backPressCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = IntroOfferBinding.inflate(inflater, container, false)

        setupInsets()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; any later
        // requireBinding call throws.
        binding = null
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { view, windowInsets ->
            // Top and bottom padding come from two different inset types
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(top = top, bottom = bottom)
            // Returned unconsumed, so child views still receive the same insets.
            windowInsets
        }
    }

    override fun initView() {
        whenStarted {
            setupClickListener()
        }
    }

    private fun setupClickListener() {
        requireBinding.startSetupButton.setOnClickListener(::onNextClicked)
    }

    private fun onNextClicked(clicked: View?) {
        presenter.completeOffer()
    }

    override fun showConfirmDialog() {
        whenStarted {
            findNavController().navigate(IntroductoryOfferBeforeSurveyDirections.toIntroductoryOfferSurveyScreen())
        }
    }

    override fun navigateBack() {
        whenStarted {
            findNavController().navigateUp()
        }
    }

    override fun onDetach() {
        // Paired with the registration in onAttach, so each attach leaves at most one callback
        // registered.
        backPressCallback.remove()
        super.onDetach()
    }
}
