/*
 * A fragment that shows a staged progress screen and is driven entirely by its presenter through
 * the view interface. It has four dash rings (invitations, groups, hosts, complete), three linear
 * progress bars and three count labels. Each view method runs its body through whenStarted and
 * touches only the binding. Several rings chain the flow: startDashAnimation is paired with a
 * completion callback that calls the presenter's next step, so the presenter advances only after
 * the animation ends. Back presses, results from the retry dialog and navigation to the follow-up
 * destinations also go through this class.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.color.MaterialColors
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialRequestExtensionPresenter
import com.server.auditor.ssh.client.widget.DashRingView
import app.ui.binding.TeamTrialExtensionBinding
import insets.WindowInsetsListener
import java.util.Calendar
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ui.SpanApplier
import app.account.resolveThemeColor

class TeamTrialRequestExtensionScreen : MvpAppCompatFragment(), TeamTrialRequestExtensionView {

    /**
     * The presenter is created and kept by Moxy's delegate, so it can outlive this fragment's
     * view, and the view methods below may be called again when the view is reattached.
     */
    private val presenter by moxyPresenter { TeamTrialRequestExtensionPresenter() }

    private var _binding: TeamTrialExtensionBinding? = null
    /**
     * Fails fast if the binding is read outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Assigned in onAttach and removed in onDetach, so it is initialized whenever onDetach runs.
     */
    private lateinit var backCallback: OnBackPressedCallback

    /**
     * Uses requireView(), so it must first be read while a view exists. Like the other lazy colors
     * and icons, it is resolved once and cached for the fragment's lifetime, not per view.
     */
    private val primaryColor by lazy { MaterialColors.getColor(requireView(), R.attr.colorPrimary) }
    private val inactiveColor by lazy { requireContext().resolveThemeColor(R.attr.colorInactive) }
    private val orangeColor by lazy { ContextCompat.getColor(requireContext(), R.color.palette_orange) }
    private val redColor by lazy { ContextCompat.getColor(requireContext(), R.color.palette_red) }

    /**
     * The drawables are nullable, and callers apply them with ?.let, so a missing drawable leaves
     * the ring's current icon in place.
     */
    private val closeIcon: Drawable? by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.close_button) }
    private val warningIcon: Drawable? by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_circle) }
    private val checkIcon: Drawable? by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_white) }

    /**
     * The when must cover every ColorScheme subclass, so adding a scheme means updating both this
     * mapping and the ring mapping.
     */
    private fun applyIndicatorColor(indicator: LinearProgressIndicator, scheme: ColorScheme) {
        indicator.setIndicatorColor(when (scheme) {
            ColorScheme.InactiveScheme -> inactiveColor
            ColorScheme.PrimaryScheme -> primaryColor
            ColorScheme.RedScheme -> redColor
            ColorScheme.OrangeScheme -> orangeColor
        })
    }

    private fun applyRingColor(view: DashRingView, scheme: ColorScheme) {
        val color = when (scheme) {
            ColorScheme.InactiveScheme -> inactiveColor
            ColorScheme.PrimaryScheme -> primaryColor
            ColorScheme.RedScheme -> redColor
            ColorScheme.OrangeScheme -> orangeColor
        }
        // The ring body and its icon get the same color.
        view.setColor(color)
        view.setIconColor(color)
    }

    // Highlights the count inside the text: primary color when positive, red otherwise
    private fun buildCountText(text: String, count: Int): SpannableStringBuilder {
        val countColor = when {
            count > 0 -> primaryColor
            else -> redColor
        }
        // For count 3 and text "3 hosts shared", the "3" is drawn bold in the primary color. For
        // count 0, it is drawn in red.
        return SpanApplier.applySpans(
            SpannableStringBuilder(text),
            count.toString(),
            ForegroundColorSpan(countColor),
            StyleSpan(Typeface.BOLD)
        )
    }

    /**
     * All three bars share a 0..100 scale, so the values passed to showDaysLeft, showHours and
     * showMonth are read as percentages: 40 fills 40 percent.
     */
    private fun setProgressMaxima() {
        binding.groupsStepProgress.max = 100
        binding.hostsStepProgress.max = 100
        binding.completeStepProgress.max = 100
    }

    private fun setupWindowInsets() {
        // Insets are handled for both the system bars and the IME on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
    }

    override fun showRequestSent() = whenStarted {
        binding.invitationsDashRing.startDashAnimation()
        // When this ring's animation completes, the presenter moves on to the group stage.
        binding.invitationsDashRing.setOnComplete {
            presenter.restartGroupLoad()
        }
    }

    override fun showRequestError() = whenStarted {
        binding.groupsDashRing.fill()
    }

    override fun setRetryVisible(visible: Boolean) = whenStarted {
        binding.groupsCreated.isVisible = visible
    }

    override fun initView() = whenStarted {
       // Sets the bar maxima before any progress value arrives, so later values are measured
       // against 100.
       setProgressMaxima()
    }

    override fun dismissScreen() = whenStarted {
        binding.groupsDashRing.startDashAnimation()
        // Chains the next stage: when the groups ring completes, the host stage starts.
        binding.groupsDashRing.setOnComplete {
            presenter.restartHostLoad()
        }
    }

    override fun setCloseVisible(visible: Boolean) = whenStarted {
        binding.hostsCreated.isVisible = visible
    }

    override fun setErrorVisible(visible: Boolean) = whenStarted {
        // Replaces any completion callback set by an earlier startDashAnimation with an empty one,
        // so this state change does not trigger a presenter step. The other animateDashState calls
        // below do the same.
        binding.invitationsDashRing.setOnComplete {}
        binding.invitationsDashRing.animateDashState(visible)
    }

    override fun setLoadingVisible(visible: Boolean) = whenStarted {
        binding.completeDashRing.setOnComplete {}
        binding.completeDashRing.animateDashState(visible)
    }

    override fun setCheckboxChecked(checked: Boolean) = whenStarted {
        binding.groupsDashRing.setOnComplete {}
        binding.groupsDashRing.animateDashState(checked)
    }

    override fun setTermsVisible(visible: Boolean) = whenStarted {
        binding.hostsDashRing.setOnComplete {}
        binding.hostsDashRing.animateDashState(visible)
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) = whenStarted {
        // This and the following setIndeterminate and setIconVisibility calls toggle a ring's
        // state without any completion callback.
        binding.groupsDashRing.setIndeterminate(enabled)
    }

    override fun setNotificationsEnabled(enabled: Boolean) = whenStarted {
        binding.invitationsDashRing.setIndeterminate(enabled)
    }

    override fun setEmailFieldEnabled(enabled: Boolean) = whenStarted {
        binding.completeDashRing.setIndeterminate(enabled)
    }

    override fun setSendButtonEnabled(enabled: Boolean) = whenStarted {
        binding.completeDashRing.setIconVisibility(enabled)
    }

    override fun setDatePickerEnabled(enabled: Boolean) = whenStarted {
        binding.invitationsSent.isVisible = enabled
    }

    override fun setProgressVisible(visible: Boolean) = whenStarted {
        binding.hostsDashRing.setIndeterminate(visible)
    }

    override fun highlightPeriod(color: ColorScheme) = whenStarted {
        applyIndicatorColor(binding.completeStepProgress, color)
        applyRingColor(binding.completeDashRing, color)
    }

    override fun markPeriodSelected(color: ColorScheme) = whenStarted {
        applyRingColor(binding.groupsDashRing, color)
    }

    override fun selectPeriod(color: ColorScheme) = whenStarted {
        applyRingColor(binding.invitationsDashRing, color)
    }

    override fun confirmPeriod(color: ColorScheme) = whenStarted {
        applyRingColor(binding.hostsDashRing, color)
    }

    override fun setSelectedDate(day: Int, month: Int, trialExtendedUntil: Calendar) = whenStarted {
        // Leaves this screen for the fully-extended destination, passing the day, month and
        // extension date on as arguments.
        findNavController().navigate(
            ExtensionDirections.toFullyExtended(day, month, trialExtendedUntil)
        )
    }

    override fun hideKeyboard() = whenStarted {
        // Navigates to the end-of-trial destination. No ring or presenter callback is involved.
        findNavController().navigate(ExtensionDirections.toEndOfTrial())
    }

    override fun hideDatePicker() = whenStarted {
        binding.completeDashRing.fill()
    }

    override fun clearInput() = whenStarted {
        closeIcon?.let { binding.completeDashRing.setIcon(it) }
    }

    override fun showTrialExpired() = whenStarted {
        // The warning icon is set before the animation starts. The presenter is only asked to
        // report remaining days once the animation ends.
        warningIcon?.let { binding.completeDashRing.setIcon(it) }
        binding.completeDashRing.startDashAnimation()
        binding.completeDashRing.setOnComplete {
            presenter.reportRemainingDays()
        }
    }

    override fun showDay(count: Int) = whenStarted {
        // The count is forwarded as the argument of the rejected destination.
        findNavController().navigate(ExtensionDirections.toRejected(count))
    }

    override fun showHours(count: Int) = whenStarted {
        // The true flag animates the bar to the new value on the 0..100 scale.
        binding.hostsStepProgress.setProgressCompat(count, true)
    }

    override fun showCount(count: Int) = whenStarted {
        // The formatted string embeds the count, and buildCountText then colors that count inside
        // it.
        binding.invitationsSent.setText(
            buildCountText(getString(R.string.members_joined, count), count),
            TextView.BufferType.SPANNABLE
        )
    }

    override fun showYear(count: Int) = whenStarted {
        binding.hostsCreated.setText(
            buildCountText(getString(R.string.n_hosts_shared, count), count),
            TextView.BufferType.SPANNABLE
        )
    }

    override fun showSelectedDate(trialExtendedUntil: Calendar) = whenStarted {
        // Success path: shows the check icon, and after the animation calls onTrialExtended with
        // the same date that was passed in.
        checkIcon?.let { binding.completeDashRing.setIcon(it) }
        binding.completeDashRing.startDashAnimation()
        binding.completeDashRing.setOnComplete {
            presenter.onTrialExtended(trialExtendedUntil)
        }
    }

    override fun showMonth(count: Int) = whenStarted {
        binding.completeStepProgress.setProgressCompat(count, true)
    }

    override fun showPurchaseDialog() = whenStarted {
        binding.hostsDashRing.startDashAnimation()
        binding.hostsDashRing.setOnComplete {
            // Completing the hosts ring restarts the extension request.
            presenter.restartExtensionRequest()
        }
    }

    override fun showMinutes(count: Int) = whenStarted {
        binding.groupsCreated.setText(
            buildCountText(getString(R.string.n_groups_shared, count), count),
            TextView.BufferType.SPANNABLE
        )
    }

    override fun showSuccess() = whenStarted {
        binding.hostsDashRing.fill()
    }

    override fun showExtensionDialog() = whenStarted {
        binding.invitationsDashRing.fill()
    }

    override fun showDaysLeft(days: Int) = whenStarted {
        binding.groupsStepProgress.setProgressCompat(days, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so back presses reach the presenter
        // only while the fragment is at least started.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onDismiss()
        }
        backCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        // The returned view is discarded: the layout comes from the binding, which is inflated
        // with the fragment's own layoutInflater.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TeamTrialExtensionBinding.inflate(layoutInflater, container, false)
        setupWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view be collected. Any later binding read throws until
        // onCreateView runs again.
        _binding = null
    }

    override fun onDetach() {
        // Removed explicitly before detaching, so a later attach registers a fresh callback
        // instead of stacking a second one.
        backCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // Without a current back stack entry, nothing is observed and retry results are never
        // delivered.
        val navBackStackEntry = navController.currentBackStackEntry
        navBackStackEntry?.let {

            // A result from the retry dialog restarts the request flow once, then is consumed
            val observer = Observer<Any?> { result ->
                presenter.startStateMachine()
                // Removing the key clears the stored value, so recreating the view and observing
                // again does not replay the same retry.
                navBackStackEntry.savedStateHandle.remove<Any?>("retryLastRequestResultKey")
            }

            // The observation is tied to the view lifecycle, so it stops with onDestroyView and is
            // set up again with each new view.
            it.savedStateHandle.getLiveData<Any?>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner, observer)
        }

    }

    /**
     * The schemes carry no data, and both color mappings switch over them exhaustively.
     */
    sealed class ColorScheme {
        object InactiveScheme : ColorScheme()
        object PrimaryScheme : ColorScheme()
        object OrangeScheme: ColorScheme()
        object RedScheme: ColorScheme()
    }
}
