/*
 * Shows a congratulations screen once an introductory offer is granted, driven by a Moxy presenter
 * built from the granted offer passed as a navigation argument. The presenter drives the screen
 * through view callbacks, each wrapped in whenStarted, that fill in text, play the confetti
 * animation or close the flow. The view binding exists only between onCreateView and
 * onDestroyView, and requireBinding throws outside that window. The done button and system back
 * presses both go to the presenter, and closing sets the activity result before finishing the
 * activity.
 */
package com.server.auditor.ssh.client.fragments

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
import androidx.navigation.fragment.navArgs
import app.lifecycle.whenStarted
import app.talmelio.ui.IntroductoryOfferCongratulationsScreenArgs
import app.ui.binding.IntroductoryOfferCongratulationsBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferCongratulationsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Calendar
import java.util.Locale

class IntroductoryOfferCongratulationsScreen : MvpAppCompatFragment(), IntroductoryOfferView {
    /**
     * Created lazily by moxyPresenter, and its factory reads navArgs, so the fragment arguments
     * must be present when the presenter is first used.
     */
    private val presenter by moxyPresenter {
        IntroductoryOfferCongratulationsPresenter(viewModel.introductoryOfferGranted)
    }

    private val viewModel by navArgs<IntroductoryOfferCongratulationsScreenArgs>()

    /**
     * Nullable because it is view-scoped: it is cleared in onDestroyView so the fragment does not
     * keep destroyed views alive.
     */
    private var binding: IntroductoryOfferCongratulationsBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While this callback is enabled it takes over the system back press, so the activity's
        // default back handling does not run. The press goes to the presenter instead, and the
        // callback is removed again in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onViewCreated()
        }.also { callback ->
            callback.isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = IntroductoryOfferCongratulationsBinding.inflate(inflater, container, false)

        // This must run after binding is assigned, because setupInsets goes through
        // requireBinding, which would throw on a null binding.
        setupInsets()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun closeFlowWithResult(resultCode: Int) = whenStarted {
        with(requireActivity()) {
            // The result code is set before finish so that the caller receives it.
            setResult(resultCode)
            finish()
        }
    }

    override fun initView() = whenStarted {
        bindPrimaryButton()
    }

    override fun hideLoading() = whenStarted {
        requireBinding().confettiAnimation.playAnimation()
    }

    override fun showIntroductoryOffer(offerType: IntroductoryOfferGranted) = whenStarted {
        requireBinding().paymentChargeInfo.text = when (offerType) {
            IntroductoryOfferGranted.Education -> getString(R.string.free_of_charge_with_the_github_student_developer_pack)

            IntroductoryOfferGranted.FreeTrial -> getString(R.string.no_need_to_cancel_in_advance_switch_to_a_free_starter_plan_afterwards)

            is IntroductoryOfferGranted.Purchased -> with(offerType.firstPaymentChargeDate) {
                val day = get(Calendar.DAY_OF_MONTH)
                // The month name always comes from the fixed English locale, so the text reads
                // "<Month> <day>, <year>" whatever the device language is.
                val month = getDisplayName(Calendar.MONTH, Calendar.LONG, englishLocale)
                val year = get(Calendar.YEAR)

                getString(R.string.payment_charge_until_info, "$month $day, $year")
            }
        }
    }

    override fun showErrorCode(daysCount: Int?) = whenStarted {
        // A null daysCount selects the generic text, while a number is formatted into the counted
        // variant.
        requireBinding().description.text = if (daysCount != null) {
            getString(R.string.you_ve_got_full_termius_access_for_n_days, daysCount)
        } else {
            getString(R.string.you_ve_got_full_termius_access)
        }
    }

    private fun bindPrimaryButton() {
        requireBinding().doneButton.setOnClickListener {
            presenter.showOffer()
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { v, insets ->
            applyWindowInsets(v, insets)
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Top padding uses the system-bar inset and bottom padding uses only the navigation-bar
        // inset. The insets are returned unconsumed, so child views still receive them.
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val navBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        v.updatePadding(
            top = systemBarsInsets.top,
            bottom = navBarsInsets.bottom,
        )

        return insets
    }

    /**
     * Throws when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    companion object {
        // Month names are fixed to English so they do not follow the device locale.
        private val englishLocale = Locale.ENGLISH
    }
}
