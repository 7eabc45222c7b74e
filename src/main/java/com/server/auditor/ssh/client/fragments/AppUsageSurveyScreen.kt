/*
 * A survey step in which the user picks how they use the app (work, personal or education), then
 * continues or skips. Taps and radio changes go to a Moxy presenter. The presenter answers through
 * the SurveyView methods, which enable the continue button, check a radio button, store the chosen
 * type and navigate onward. Each of these callbacks wraps its view work in launchWhenStarted. The
 * binding is only usable between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import directions.AppUsageSurveyScreenDirections
import app.ui.binding.AppUsageSurveyScreenBinding
import com.server.auditor.ssh.client.R.id as ViewIds
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.SurveyView
import com.server.auditor.ssh.client.presenters.AppUsageSurveyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.lifecycle.whenStarted as launchWhenStarted

class AppUsageSurveyScreen : MvpAppCompatFragment(), SurveyView {

    companion object

    private val presenter by moxyPresenter {
        AppUsageSurveyPresenter()
    }

    /**
     * Holds the inflated views. It is set in onCreateView and reset to null in onDestroyView, so
     * the fragment keeps no views after its view is destroyed.
     */
    private var binding: AppUsageSurveyScreenBinding? = null

    /**
     * Throws IllegalStateException when used outside the view's lifetime, for example from a
     * callback arriving after onDestroyView.
     */
    private val requireBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Called from initView. Each radio listener passes both checked and unchecked changes, so the
     * presenter sees a deselection as well as a selection.
     */
    private fun bindViewListeners() {
        requireBinding.continueButton.setOnClickListener { onContinueClicked(it) }
        requireBinding.skipButton.setOnClickListener { onSkipClicked(it) }
        requireBinding.workRadioButton.setOnCheckedChangeListener { button, checked ->
            onWorkCheckedChanged(
                button,
                checked
            )
        }
        requireBinding.personalRadioButton.setOnCheckedChangeListener { button, checked ->
            onPersonalCheckedChanged(
                button,
                checked
            )
        }
        requireBinding.educationRadioButton.setOnCheckedChangeListener { button, checked ->
            onEducationCheckedChanged(
                button,
                checked
            )
        }
    }

    private fun onContinueClicked(v: View) {
        presenter.finishSurvey()
    }

    private fun onSkipClicked(v: View) {
        presenter.skipSurvey()
    }

    private fun onWorkCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.selectWork(isChecked)
    }

    private fun onPersonalCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.selectPersonal(isChecked)
    }

    private fun onEducationCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        presenter.selectEducation(isChecked)
    }

    /**
     * The presenter decides whether continuing is allowed, for example only once a type has been
     * chosen.
     */
    override fun updateContinueButtonState(isEnabled: Boolean) {
        launchWhenStarted {
            requireBinding.continueButton.isEnabled = isEnabled
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The super call's returned view is ignored, and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AppUsageSurveyScreenBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun initView() {
        launchWhenStarted {
            bindViewListeners()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun navigateToNextSurveyStage() {
        launchWhenStarted {
            findNavController().navigate(AppUsageSurveyScreenDirections.actionAppUsageSurveyScreenToNextScreen())
        }
    }

    /**
     * If the listeners are already bound, checking a button here fires its change listener, which
     * can call the presenter's select methods again.
     */
    override fun selectAppUsageType(type: IntroductoryOfferSurvey.AppUsageType?) {
        launchWhenStarted {
            val checkedRadioButtonId = when (type?.selectedType) {
                IntroductoryOfferSurveyAppUsageType.Work.INSTANCE -> requireBinding.workRadioButton.id
                IntroductoryOfferSurveyAppUsageType.Personal.INSTANCE -> requireBinding.personalRadioButton.id
                IntroductoryOfferSurveyAppUsageType.Education.INSTANCE -> requireBinding.educationRadioButton.id
                // No type maps to -1, which check() treats as clearing the selection, so no
                // button stays checked.
                else -> -1
            }
            requireBinding.questionsFlow.check(checkedRadioButtonId)
        }
    }

    /**
     * Stores the choice in the saved state of the survey flow's back stack entry, under a fixed
     * key, so other screens in that flow can read it. getBackStackEntry throws if that entry is
     * not on the back stack.
     */
    override fun sendSelectedAppUsageTypeInfo(appUsageType: IntroductoryOfferSurvey.AppUsageType) {
        launchWhenStarted {
            findNavController()
                .getBackStackEntry(ViewIds.introductory_offer_survey_flow)
                .savedStateHandle["APP_USAGE_SURVEY_SCREEN_RESULT_KEY"] = appUsageType
        }
    }
}
