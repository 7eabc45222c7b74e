/*
 * Shows the screen for a rejected team trial extension and hands every user action to a presenter
 * built from the joinedMembersCount argument, the key ExtensionDirections.toRejected puts in the
 * bundle. The binding exists only from onCreateView to onDestroyView. initView and the two
 * navigation commands run inside whenStarted, so they touch the view only while the fragment is
 * started. The view reports back presses and button clicks to the presenter, and the presenter
 * answers with navigateToChoosePlanScreen or openSupportSitePage.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.lifecycle.whenStarted
import app.ui.binding.TeamTrialExtensionRejectedBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialPlanView
import com.server.auditor.ssh.client.fragments.premium.trial.backToThePlans
import com.server.auditor.ssh.client.fragments.premium.trial.openSupportRequestPage
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExtensionRejectedScreenPresenter
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.args.TeamTrialExtensionRejectedScreenArgs

/**
 * The team trial was not extended: choose a plan (back to the plans screen) or contact support (its
 * request page). Written from its binding and its presenter's commands.
 */
class TeamTrialExtensionRejectedScreen : MvpAppCompatFragment(), TeamTrialPlanView {

    private var binding: TeamTrialExtensionRejectedBinding? = null
    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, so a late call
     * fails at once instead of reaching a view that is gone.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        TeamTrialExtensionRejectedScreenPresenter(TeamTrialExtensionRejectedScreenArgs.fromBundle(requireArguments()).joinedMembersCount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TeamTrialExtensionRejectedBinding.inflate(inflater, container, false)
        // Pads the root for the system bars and the on-screen keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the callback goes away with the view. While it is
        // registered, back goes to the presenter instead of popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() = whenStarted {
        requireBinding.choosePlanButton.setOnClickListener { presenter.showRejectionDialog() }
        requireBinding.contactUsButton.setOnClickListener { presenter.onCloseButtonClicked() }
    }

    override fun navigateToChoosePlanScreen() = whenStarted {
        backToThePlans()
    }

    override fun openSupportSitePage() = whenStarted {
        openSupportRequestPage()
    }
}
