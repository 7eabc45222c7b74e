package com.server.auditor.ssh.client.fragments.trials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.ui.binding.TeamTrialPromoExtensionBinding
import com.server.auditor.ssh.client.R
import insets.WindowInsetsListener
import navargs.TeamDeactivationProgressScreenArgs

/**
 * Offered when the owner of an ended team trial that the account may extend leaves it from the plans
 * (EndOfTrialScreen.navigateToPromoExtension, with the downgrade chosen): request the extension
 * (TeamTrialRequestExtensionScreen), or go on with the downgrade (the team's deactivation, as the
 * plans lead to it); back returns to the plans. Written from its binding; no presenter is in a file.
 */
class TeamTrialPromoExtensionScreen : Fragment() {

    private var binding: TeamTrialPromoExtensionBinding? = null
    private val requireBinding get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TeamTrialPromoExtensionBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val action = TeamDeactivationProgressScreenArgs.fromBundle(requireArguments()).endOfTeamTrialTargetAction
        with(requireBinding) {
            actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
            requestExtensionButton.setOnClickListener {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_teamTrialPromoExtensionScreen_to_teamTrialRequestExtensionScreen)
                )
            }
            downgradeButton.setOnClickListener {
                findNavController().navigate(object : androidx.navigation.NavDirections {
                    override val actionId = R.id.action_teamTrialPromoExtensionScreen_to_teamDeactivationProgressScreen
                    override val arguments = TeamDeactivationProgressScreenArgs(action).toBundle()
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
