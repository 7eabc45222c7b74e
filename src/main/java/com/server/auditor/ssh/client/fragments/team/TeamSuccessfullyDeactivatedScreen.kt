/*
 * Shows the confirmation screen after a team is deactivated and hands each user choice to a
 * presenter built from the target action in the navigation arguments. When the presenter calls
 * showTargetAction, the title is chosen from that action and the done button is wired to launch
 * it. Back presses go to the presenter's primary-button handler, and closeFlow finishes the whole
 * activity. The view binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.team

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
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialCloseView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.presenters.team.TeamSuccessfullyDeactivatedScreenPresenter
import app.ui.binding.TeamDeactivatedBinding
import app.lifecycle.whenStarted as launchWhenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.viewmodel.team.TeamTrialViewModel

class TeamSuccessfullyDeactivatedScreen : MvpAppCompatFragment(), TeamTrialCloseView {

    private val viewModel by navArgs<TeamTrialViewModel>()

    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding: TeamDeactivatedBinding
        get() = _binding ?: throw IllegalStateException()

    private var _binding: TeamDeactivatedBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        TeamSuccessfullyDeactivatedScreenPresenter(viewModel.endOfTeamTrialTargetAction)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tying the callback to this fragment's lifecycle means it intercepts back presses only
        // while the fragment is at least started, routing them to the presenter instead of the
        // default back navigation.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this, false) {
                presenter.onPrimaryButtonClick()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is not attached here because the fragment manager attaches the returned view
        // itself.
        _binding = TeamDeactivatedBinding.inflate(layoutInflater, container, false)
        setupInsets()
        return binding
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view from being kept in memory.
        _binding = null
    }

    override fun onDetach() {
        // Removed before super.onDetach so the activity's dispatcher no longer holds a callback
        // that refers to this fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupClickListeners() {
        binding.doneButton.setOnClickListener {
            // Until showTargetAction runs, the button has no listener, so taps have no effect.
            presenter.launchTargetAction()
        }
    }

    private fun setupInsets() {
        binding.root.applyTopInsets()
        binding.bottomPanel.applyBottomInsets()
    }

    override fun showTargetAction(teamTrialTargetAction: EndOfTeamTrialTargetAction) {
        launchWhenStarted {
            showResultMessage(teamTrialTargetAction)
            setupClickListeners()
        }
    }

    override fun closeFlow() {
        launchWhenStarted {
            requireActivity().finish()
        }
    }

    private fun showResultMessage(action: EndOfTeamTrialTargetAction) {
        // A when expression with no else must cover every case, so adding a new target action
        // fails to compile until it gets a title. Both buy actions and the Pro downgrade share one
        // message.
        binding.title.text = when (action) {
            EndOfTeamTrialTargetAction.DowngradeToStarterPlan -> getString(R.string.you_have_switched_to_starter_plan)
            is EndOfTeamTrialTargetAction.BuyProMonthlyPlan,
            is EndOfTeamTrialTargetAction.BuyProYearlyPlan,
            EndOfTeamTrialTargetAction.DowngradeToProPlan -> getString(R.string.you_have_switched_to_pro_plan)
        }
    }

    private fun View.applyTopInsets() {
        // Only the top padding changes, and it is replaced rather than added to. For example, a
        // 24px status bar gives paddingTop 24 whatever the layout set. Returning the insets passes
        // them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(
                v.paddingLeft,
                topInset,
                v.paddingRight,
                v.paddingBottom
            )
            insets
        }
    }

    private fun View.applyBottomInsets() {
        // Same approach for the bottom panel: the navigation bar's height replaces its bottom
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                paddingBottom
            )
            insets
        }
    }
}
