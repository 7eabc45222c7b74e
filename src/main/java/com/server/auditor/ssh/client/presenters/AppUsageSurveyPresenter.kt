/*
 * Runs the app-usage step of a survey. It keeps one mutable selection object, copies each chosen
 * type into the Analytics instance and sends that object to the view. Choosing a type enables
 * continue, and finishing or skipping marks the step completed and moves the view on, with skip
 * also clearing the stored type.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.SurveyView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AppUsageSurveyPresenter: MvpPresenter<SurveyView>() {

    private val usageState = IntroductoryOfferSurvey.AppUsageType()
    private val surveyStore = Analytics.getInstance()

    /**
     * The select methods only pass non-null types, so every call from them enables the continue
     * button.
     */
    private fun applyUsageType(type: IntroductoryOfferSurveyAppUsageType?) {
        usageState.selectedType = type
        surveyStore.setAppUsageType(usageState.selectedType)
        viewState.updateContinueButtonState(usageState.selectedType != null)
        viewState.sendSelectedAppUsageTypeInfo(usageState)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    override fun attachView(view: SurveyView?) {
        super.attachView(view)
        // Each attach sets isCompleted back to false but keeps the selected type, so a returning
        // view sees the step open with its earlier choice.
        usageState.isCompleted = false
        viewState.selectAppUsageType(usageState)
        viewState.sendSelectedAppUsageTypeInfo(usageState)
    }

    fun finishSurvey() {
        presenterScope.launch {
            usageState.isCompleted = true
            viewState.sendSelectedAppUsageTypeInfo(usageState)
            viewState.navigateToNextSurveyStage()
        }
    }

    /**
     * A false argument does nothing, so deselecting leaves the previous type stored;
     * selectPersonal and selectWork behave the same.
     */
    fun selectEducation(isSelected: Boolean) {
        presenterScope.launch {
            if (isSelected) {
                applyUsageType(IntroductoryOfferSurveyAppUsageType.Education.INSTANCE)
            }
        }
    }

    fun selectPersonal(isSelected: Boolean) {
        presenterScope.launch {
            if (isSelected) {
                applyUsageType(IntroductoryOfferSurveyAppUsageType.Personal.INSTANCE)
            }
        }
    }

    /**
     * Unlike finishSurvey, this drops the selection both locally and in surveyStore before
     * navigating.
     */
    fun skipSurvey() {
        presenterScope.launch {
            usageState.isCompleted = true
            usageState.selectedType = null
            viewState.sendSelectedAppUsageTypeInfo(usageState)
            surveyStore.clearAppUsageType()
            viewState.navigateToNextSurveyStage()
        }
    }

    fun selectWork(isSelected: Boolean) {
        presenterScope.launch {
            if (isSelected) {
                applyUsageType(IntroductoryOfferSurveyAppUsageType.Work.INSTANCE)
            }
        }
    }
}
