/*
 * Shows the confirmation screen after a team trial is extended, in the Moxy MVP style. The
 * presenter is built from the navigation arguments (extended days, stage, new end date) and drives
 * this view through the TeamTrialView callbacks: initView, playConfettiAnimation and
 * navigateToInviteColleaguesScreen. Each callback wraps its view work in whenStarted. The binding
 * exists only between onCreateView and onDestroyView. Back presses are forwarded to the presenter
 * from onAttach until onDetach.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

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
import app.lifecycle.whenStarted
import app.ui.binding.TeamTrialExtendedBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialSuccessfullyExtendedScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.args.TeamTrialExtendedArgs
import app.util.DateUtils
import java.util.Calendar
import java.util.Locale

class TeamTrialSuccessfullyExtendedScreen : MvpAppCompatFragment(), TeamTrialView {

    private var binding: TeamTrialExtendedBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so view access must stay inside
     * that window.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val args by navArgs<TeamTrialExtendedArgs>()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * moxyPresenter creates the presenter lazily, passing all three navigation arguments.
     */
    private val presenter: TeamTrialSuccessfullyExtendedScreenPresenter by moxyPresenter {
        TeamTrialSuccessfullyExtendedScreenPresenter(args.extendedDays, args.stage, args.extendedUntilDate)
    }

    /**
     * Pads the view by the navigation bar height, so a 48px bar gives 48px of bottom padding. The
     * insets are returned unchanged, so other listeners still receive them.
     */
    private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.updatePadding(bottom = bottom)
        return insets
    }

    /**
     * Same pattern as the bottom version, but uses the status bar height as top padding.
     */
    private fun applyTopInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.updatePadding(top = top)
        return insets
    }

    private fun showExtendedUntil(calendar: Calendar) {
        // The month name is always rendered in English regardless of the device locale, while the
        // day comes from DateUtils.toOrdinalDay.
        val text = getString(R.string.trial_extended_by_date_info,
            DateUtils.toOrdinalDay(calendar),
            calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            calendar.get(Calendar.YEAR)
        )
        requireBinding.description.text = text
    }

    private fun setupCloseButton() {
        requireBinding.continueButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * The clicked view is not used; closing goes through the presenter rather than navigating
     * directly.
     */
    private fun onCloseClicked(view: View) {
        presenter.showSuccessMessage()
    }

    private fun showExtendedDays(days: Int) {
        requireBinding.titleText.text = getString(R.string.trial_successfully_extended_by_days, days)
    }

    override fun playConfettiAnimation() {
        whenStarted {
            requireBinding.confettiAnimation.playAnimation()
        }
    }

    override fun navigateToInviteColleaguesScreen() {
        whenStarted {
            // Both flags are set to false for the invite screen reached from here.
            val action = TeamTrialSuccessfullyExtendedScreenDirections.actionToInviteColleaguesScreen()
                .setIsFromTeamTrialEntryPoint(false)
                .setIsNeedShowSuccessScreen(false)
            findNavController().navigate(action)
        }
    }

    /**
     * Fills the title and description texts, then wires the continue button.
     */
    override fun initView(extendedUntilDate: Calendar, extendedDays: Int) {
        whenStarted {
            showExtendedDays(extendedDays)
            showExtendedUntil(extendedUntilDate)
            setupCloseButton()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so back presses reach
        // presenter.onBackPressed instead of the default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is not attached here, because the fragment framework attaches the returned view
        // itself.
        binding = TeamTrialExtendedBinding.inflate(layoutInflater, container, false)
        setupInsets()
        return requireBinding.root
    }

    private fun setupInsets() {
        // The root takes the status bar inset at the top, and the bottom panel takes the
        // navigation bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root, ::applyTopInsets)
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.bottomPanel, ::applyBottomInsets)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, while the fragment itself may stay
        // alive.
        binding = null
    }

    override fun onDetach() {
        // Unregisters the callback before detaching, so back presses stop reaching the presenter
        // once the fragment leaves its activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
