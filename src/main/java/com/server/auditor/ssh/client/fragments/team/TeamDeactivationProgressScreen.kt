/*
 * Shows a team-deactivation progress bar and moves to a success or error screen when the presenter
 * tells it to. The presenter is built from the navigation argument's target action, and it drives
 * the screen through completeProgressView and the two navigate methods. Once started, the fragment
 * sets the title, watches the progress bar for its maximum and listens for a retry flag from the
 * previous back stack entry. From attach until detach, back presses go to the presenter instead of
 * leaving the screen.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialResultView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.presenters.team.TeamDeactivationProgressScreenPresenter
import app.ui.binding.ProTrialExtensionBinding
import insets.WindowInsetsListener
import app.lifecycle.whenStarted as launchWhenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import navargs.TeamDeactivationProgressScreenArgs

class TeamDeactivationProgressScreen : MvpAppCompatFragment(), TeamTrialResultView {

    /**
     * Only set between onCreateView and onDestroyView, and getBinding throws outside that window.
     */
    private var binding: ProTrialExtensionBinding? = null
    private val navArgs by navArgs<TeamDeactivationProgressScreenArgs>()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Moxy keys the presenter by this tag, so the factory lambda runs only when no presenter is
     * stored under it yet.
     */
    private val presenter: TeamDeactivationProgressScreenPresenter by MoxyKtxDelegate(
        mvpDelegate,
        TeamDeactivationProgressScreenPresenter::class.java.name + ".presenter"
    ) {
        TeamDeactivationProgressScreenPresenter(navArgs.endOfTeamTrialTargetAction)
    }

    override fun initView() {
        // The setup is deferred until the started state, when the binding from onCreateView
        // exists.
        launchWhenStarted {
            showTitle()
            setupProgressCallback()
            setupListeners()
        }
    }

    override fun navigateToSuccessScreen(teamTrialTargetAction: EndOfTeamTrialTargetAction) {
        launchWhenStarted {
            val navDirections = ProgressScreenDirections.deactivated(teamTrialTargetAction)
            this@TeamDeactivationProgressScreen.findNavController().navigate(navDirections)
        }
    }

    override fun navigateToErrorScreen() {
        launchWhenStarted {
            val navDirections = ProgressScreenDirections.oopsScreen()
            this@TeamDeactivationProgressScreen.findNavController().navigate(navDirections)
        }
    }

    private fun setupListeners() {
        setupRetryObserver()
    }

    private fun setupRetryObserver() {
        // When this screen has no previous entry, no retry observer is registered and retries are
        // never picked up.
        findNavController().previousBackStackEntry?.let { navBackStackEntry ->
            navBackStackEntry.savedStateHandle
                .getLiveData<Boolean>(RETRY_LAST_REQUEST_RESULT_KEY)
                .observe(viewLifecycleOwner) {
                    // Any value stored under the key triggers a refresh, whether true or false.
                    presenter.launchRefresh()
                    // Removing the key after use stops the same stored value from triggering
                    // another refresh when the view is recreated and observes again.
                    navBackStackEntry.savedStateHandle.remove<Boolean>(RETRY_LAST_REQUEST_RESULT_KEY)
                }
        }
    }

    private fun setupProgressCallback() {
        getBinding().extensionProgress.setCallback {
            // The check is exact float equality, so it matches when progress is set to exactly 1f,
            // as completeProgressView does.
            if (it == PROGRESS_MAX_VALUE) {
                // Clearing the callback first means the delayed action is scheduled once, even if
                // progress reaches the maximum again.
                getBinding().extensionProgress.setCallback(null)
                presenter.scheduleDelayedAction()
            }
        }
    }

    override fun completeProgressView() {
        launchWhenStarted {
            getBinding().extensionProgress.setProgress(PROGRESS_MAX_VALUE)
        }
    }

    private fun showTitle() {
        getBinding().title.text = getString(R.string.team_deactivation_progress_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
        ) {
            // Since the callback stays enabled, back never pops this screen; it only notifies the
            // presenter.
            presenter.onResume()
        }.apply {
            isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the inflated binding root becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ProTrialExtensionBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Pairs with the addCallback in onAttach, so a reattached fragment does not leave an old
        // callback registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun applyWindowInsets() {
        val windowInsetsListener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime(),
        )
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, windowInsetsListener)
    }

    private fun getBinding(): ProTrialExtensionBinding {
        // Throws when called before onCreateView or after onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    companion object {

        private const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
        private const val PROGRESS_MAX_VALUE = 1f
    }
}
