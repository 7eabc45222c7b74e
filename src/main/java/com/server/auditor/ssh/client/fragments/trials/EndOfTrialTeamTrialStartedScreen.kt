/*
 * Shows a success screen after a team trial starts. The presenter is built from grantedUntilDate
 * in the navigation arguments. Its view callbacks fill in the title, wire the done button, play
 * the confetti animation or finish the host activity, each running its UI work inside whenStarted.
 * The done button and back press both report to the presenter instead of navigating here. The
 * binding exists only between onCreateView and onDestroyView, so getBinding throws outside that
 * window.
 */
package com.server.auditor.ssh.client.fragments.trials

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.trials.TrialSuccessView
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialTeamTrialStartedScreenPresenter
import app.lifecycle.whenStarted
import app.ui.binding.EndOfTrialTeamTrialStartedScreenBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.TeamTrialViewModel

class EndOfTrialTeamTrialStartedScreen : MvpAppCompatFragment(), TrialSuccessView {

    private val viewModel: TeamTrialViewModel by navArgs()

    private var binding: EndOfTrialTeamTrialStartedScreenBinding? = null
    /**
     * Non-null accessor for binding; throws IllegalStateException once onDestroyView has cleared
     * it.
     */
    private val getBinding: EndOfTrialTeamTrialStartedScreenBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * The factory reads viewModel, so the navigation arguments must be available when the
     * presenter is first created.
     */
    private val presenter: EndOfTrialTeamTrialStartedScreenPresenter by moxyPresenter {
        EndOfTrialTeamTrialStartedScreenPresenter(viewModel.grantedUntilDate)
    }

    private fun bindClicks() {
        // This is wired from initView, not onCreateView, so the button has no listener until that
        // callback runs.
        getBinding.doneButton.setOnClickListener(::onContinueClick)
    }

    private fun onContinueClick(view: View) {
        presenter.notifyTrialStarted()
    }

    private fun showTitle(grantedUntilDate: Int) {
        // grantedUntilDate is passed as an Int format argument to the string resource.
        getBinding.title.text =
            getString(R.string.end_of_trial_team_trial_started_successfully_title, grantedUntilDate)
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding.root) { v, insets -> applyTopInsets(v, insets) }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding.bottomPanel) { v, insets -> applyBottomInsets(v, insets) }
    }

    override fun playConfettiAnimation() {
        whenStarted { getBinding.confettiAnimation.playAnimation() }
    }

    override fun initView(grantedUntilDate: Int) {
        whenStarted {
            showTitle(grantedUntilDate)
            bindClicks()
        }
    }

    override fun closeFlow() {
        whenStarted { requireActivity().finish() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is registered with this fragment as lifecycle owner, so a back press calls
        // presenter.onDismissClick instead of the default back navigation.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onDismissClick() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EndOfTrialTeamTrialStartedScreenBinding.inflate(inflater, container, false)
        // Insets listeners are attached right after inflation, before the root is returned.
        setupInsets()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view reference, so any later getBinding call throws.
        binding = null
    }

    override fun onDetach() {
        // This undoes the registration made in onAttach, which has already set the lateinit field.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object {
        // Applies the top inset as the view's top padding
        private fun applyTopInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val contentInsets =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding is replaced; for example, a 24px status bar gives a top padding
            // of 24. The insets are returned unconsumed, so bottomPanel's listener still receives
            // them.
            v.setPadding(v.paddingLeft, contentInsets.top, v.paddingRight, v.paddingBottom)
            return insets
        }

        // Applies the bottom inset as the view's bottom padding
        private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val contentInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, contentInsets.bottom)
            return insets
        }
    }
}
