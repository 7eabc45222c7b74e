package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.TalmeLioPromotionBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.team.TeamPresenceSetupTeamVaultPromotionView
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.presenters.TeamPresenceSetupTalmeLioPromotionPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * After colleagues were invited, for a device that holds data: the offer to move it into the team
 * vault (in no file; written from its binding and the presenter). Select data to move opens the
 * team vault setup; Do it later shows the team again.
 */
class TeamPresenceSetupTalmeLioPromotionScreen : MvpAppCompatFragment(), TeamPresenceSetupTeamVaultPromotionView {

    private val presenter by moxyPresenter {
        TeamPresenceSetupTalmeLioPromotionPresenter(requireArguments().getInt("invitedColleaguesCount"))
    }

    private var binding: TalmeLioPromotionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TalmeLioPromotionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() {
        val binding = binding ?: return
        val invited = requireArguments().getInt("invitedColleaguesCount")
        binding.title.text = resources.getQuantityString(R.plurals.team_vault_promotion_title, invited, invited)
        binding.description.setText(R.string.team_vault_promotion_description)
        binding.selectDataToMoveButton.setOnClickListener { presenter.promoteTalmeLio() }
        binding.doItLaterButton.setOnClickListener { presenter.showVaultPromotionSetup() }
    }

    override fun navigateBack() {
        findNavController().popBackStack()
    }

    /** The team vault setup, reported under the screen's request id; the team shows again behind it. */
    override fun showPromotionResult(vaultId: Int, requestId: String) {
        NavigationPopUpWhenLargeActivity.start(
            requireContext(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(emptyList<Any>(), requestId)
            )
        )
        findNavController().popBackStack()
    }
}
