/*
 * Shows the screen confirming that the pro trial was extended, with the new end date and a
 * confetti animation. The Moxy presenter is built from the navigation argument's date and drives
 * the view through initView, playConfettiAnimation and closeFlow. The back press and the Done
 * button both pass control back to the presenter, which may then call closeFlow to finish the
 * activity. The binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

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
import androidx.navigation.NavArgsLazy
import app.lifecycle.whenStarted
import app.ui.binding.ProTrialSuccessBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ConfettiDateView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialSuccessfullyExtendedPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import navargs.ProTrialSuccessfullyExtendedArgs
import app.util.DateUtils
import java.util.Calendar
import java.util.Locale

class ProTrialSuccessfullyExtended : MvpAppCompatFragment(), ConfettiDateView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so requireBinding throws if it is used
     * outside that window.
     */
    private var binding: ProTrialSuccessBinding? = null
    private val requireBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Resolved lazily from the fragment's arguments bundle, and FragmentArgumentsProvider throws
     * if that bundle is null.
     */
    private val args: ProTrialSuccessfullyExtendedArgs by NavArgsLazy(
        ProTrialSuccessfullyExtendedArgs::class,
        FragmentArgumentsProvider(this)
    )

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val presenter: ProTrialSuccessfullyExtendedPresenter by MoxyKtxDelegate(
        mvpDelegate,
        ProTrialSuccessfullyExtendedPresenter::class.java.name + ".presenter"
    ) {
        // This factory runs only when Moxy first creates the presenter, so the navigation
        // arguments must already be attached by then.
        ProTrialSuccessfullyExtendedPresenter(args.extendedUntilDate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ProTrialSuccessBinding.inflate(inflater, container, false)

        setUpInsets()

        return requireBinding.root
    }

    private fun setUpInsets() {
        // The root takes the status bar height as top padding and the bottom panel takes the
        // navigation bar height as bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root, ::applyTopInset)
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.bottomPanel, ::applyBottomInset)
    }

    private fun applyTopInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        v.updatePadding(top = inset.top)

        // Returned without consuming them, so child views such as the bottom panel still receive
        // the insets.
        return insets
    }

    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        v.updatePadding(bottom = inset.bottom)

        return insets
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this as lifecycle owner ties the callback to the fragment's lifecycle, and it is
        // removed again in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }.apply {
            isEnabled = true
        }
    }

    override fun playConfettiAnimation() = whenStarted {
        requireBinding.confettiAnimation.playAnimation()
    }

    override fun closeFlow() = whenStarted {
        requireActivity().finish()
    }

    override fun initView(extendedUntilDate: Calendar) = whenStarted {
        showExtendedDate(extendedUntilDate)
        setUpDoneButton()
    }

    private fun showExtendedDate(calendar: Calendar) {
        // The month name is always English, whatever the device locale, while the day comes from
        // DateUtils.toOrdinalDay.
        val text = getString(
            R.string.pro_trial_extended_by_date_info,
            DateUtils.toOrdinalDay(calendar),
            calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG_FORMAT,
                Locale.ENGLISH
            ),
            calendar[Calendar.YEAR]
        )

        requireBinding.description.text = text
    }

    private fun setUpDoneButton() = with(requireBinding) {
        doneButton.setOnClickListener(::onDoneClicked)
    }

    /**
     * Closing is left to the presenter through scheduleViewClose, rather than finishing the
     * activity here.
     */
    private fun onDoneClicked(view: View) {
        presenter.scheduleViewClose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
