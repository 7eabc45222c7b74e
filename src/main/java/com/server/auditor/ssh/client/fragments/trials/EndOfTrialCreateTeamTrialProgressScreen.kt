/*
 * A fragment that shows a progress animation while a team trial is set up, then moves on according
 * to what its presenter reports. The presenter is built from a localized default team name and the
 * navigation arguments. It drives the screen through the view methods below, each wrapped in
 * whenStarted. A back press is routed to presenter.doNothing. Progress reaching 1 triggers
 * presenter.showTrialStatus. A retry result posted to this screen's back stack entry makes the
 * presenter dispatch its state again.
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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ProTrialExtensionBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.trials.TrialsView
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialCreateTeamTrialProgressScreenPresenter
import insets.WindowInsetsListener
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.EndOfTrialCreateTeamTrialProgressScreenArgs
import java.util.Calendar

class EndOfTrialCreateTeamTrialProgressScreen :
    MvpAppCompatFragment(),
    TrialsView {

    private var binding: ProTrialExtensionBinding? = null
    private val args: EndOfTrialCreateTeamTrialProgressScreenArgs by navArgs()
    /**
     * Moxy creates the presenter lazily, so the nav args and string resource are read only when it
     * is first built.
     */
    private val presenter by moxyPresenter {
        val title = getString(R.string.end_of_trial_create_team_trial_default_team_name)
        val invites = args.invites.toList()
        EndOfTrialCreateTeamTrialProgressScreenPresenter(
            title,
            invites,
            args.isNewUser,
            args.isTrialGranted
        )
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is bound to this fragment's lifecycle. While it is enabled it consumes back
        // presses, so the system's default back navigation does not run on this screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = {
                presenter.doNothing()
            })
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ProTrialExtensionBinding.inflate(inflater, container, false)

        applyWindowInsets()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removing the callback here pairs with its registration in onAttach, so a later attach
        // does not stack a second callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backStackEntry = findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            // Another destination can set this key on this entry to request a retry. Removing it
            // after dispatching keeps the same stored value from triggering again when a new view
            // observer subscribes.
            backStackEntry.savedStateHandle.getLiveData<Any>(RETRY_LAST_REQUEST_RESULT_KEY)
                .observe(viewLifecycleOwner, Observer {
                    presenter.dispatchState()
                    backStackEntry.savedStateHandle.remove<Any>(RETRY_LAST_REQUEST_RESULT_KEY)
                })
        }
    }

    override fun initView() = whenStarted {
        requireBinding().title.setText(R.string.processing_continuation_title)
        // Shows the trial status once the progress reaches the end
        requireBinding().extensionProgress.setCallback { progress ->
            if (progress == 1f) {
                // Unregistering first means showTrialStatus runs only once, even if the progress
                // reports 1f again.
                requireBinding().extensionProgress.setCallback(null)
                presenter.showTrialStatus()
            }
        }
    }

    override fun completeProgressView() = whenStarted {
        // Jumping to 1f fires the callback set in initView, which then calls showTrialStatus.
        requireBinding().extensionProgress.setProgress(1f)
    }

    override fun navigateToSuccessScreen(grantedUntilCalendar: Calendar) = whenStarted {
        val request = EndOfTrialCreateTeamTrialProgressScreenDirections
            .actionEndOfTrialCreateTeamTrialProgressScreenToEndOfTrialCreateTeamTrialStartedScreen(grantedUntilCalendar)

        findNavController().navigate(request)
    }

    override fun navigateToOopsScreen() = whenStarted {
        val request = EndOfTrialCreateTeamTrialProgressScreenDirections
            .actionEndOfTrialCreateTeamTrialProgressScreenToEndOfTrialOopsScreen()

        findNavController().navigate(request)
    }

    override fun closeFlow() = whenStarted {
        // This finishes the whole activity instead of popping back to an earlier destination in
        // the flow.
        requireActivity().finish()
    }

    private fun requireBinding(): ProTrialExtensionBinding =
        binding ?: throw IllegalStateException()

    private fun applyWindowInsets() {
        val windowInsetsListener = WindowInsetsListener(WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime())
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root, windowInsetsListener)
    }

    companion object {
        private const val RETRY_LAST_REQUEST_RESULT_KEY = "retryLastRequestResultKey"
    }
}
