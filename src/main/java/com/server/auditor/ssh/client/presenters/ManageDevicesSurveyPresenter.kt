/*
 * Keeps one survey object per presenter instance and mirrors its selected device types into the
 * view. Each set handler updates one view flag. It then adds or removes the matching type and
 * pushes the refreshing state and the whole survey to the view. On every attach, isCompleted is
 * reset to false and all six flags are rebuilt from the current selection. Submit and skip mark
 * the survey completed and report to analytics before showSurvey; skip also empties the selection,
 * and reset empties it and marks it not completed.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyManageDeviceType
import com.server.auditor.ssh.client.contracts.ManageDevicesSurveyView
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class ManageDevicesSurveyPresenter : MvpPresenter<ManageDevicesSurveyView>() {
    /**
     * Shared by all handlers; its selectedTypes is the only source for the view flags and is sent
     * whole through showManageDevices.
     */
    private val survey = IntroductoryOfferSurvey.ManageDevices()
    private val analytics = Analytics.getInstance()

    override fun attachView(view: ManageDevicesSurveyView) {
        super.attachView(view)

        survey.isCompleted = false
        // Each call re-derives one view flag from whether one type is selected, using the same
        // type-to-method pairing as the set handlers, so a re-attached view matches the stored
        // selection.
        viewState.setButtonEnabled(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.OnPremiseServers.INSTANCE))
        viewState.setEnabledState(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.NetworkDevices.INSTANCE))
        viewState.setChecked(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.IoTDevices.INSTANCE))
        viewState.setVisible(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure.INSTANCE))
        viewState.setSwitchEnabled(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.Hardware.INSTANCE))
        viewState.setExpanded(survey.selectedTypes.contains (IntroductoryOfferSurveyManageDeviceType.Other.INSTANCE))
        viewState.showManageDevices(survey)
    }

    fun resetSurvey() {
        presenterScope.launch {
            survey.isCompleted = false
            survey.selectedTypes.clear()
            viewState.showManageDevices(survey)
            viewState.hideSurvey()
        }
    }

    fun setCloudInfrastructure(checked: Boolean) {
        presenterScope.launch {
            viewState.setVisible(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure.INSTANCE, checked)
        }
    }

    fun submitSurvey() {
        presenterScope.launch {
            // Completion is set before showManageDevices and the analytics call, so both see
            // isCompleted true along with the current selection.
            survey.isCompleted = true
            viewState.showManageDevices (survey)
            analytics.trackManageDevicesSurveyCompleted(survey)
            viewState.showSurvey()
        }
    }

    fun setHardware(checked: Boolean) {
        presenterScope.launch {
            viewState.setSwitchEnabled(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.Hardware.INSTANCE, checked)
        }
    }

    fun setIoTDevices(checked: Boolean) {
        presenterScope.launch {
            viewState.setChecked(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.IoTDevices.INSTANCE, checked)
        }
    }

    fun setNetworkDevices(checked: Boolean) {
        presenterScope.launch {
            viewState.setEnabledState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.NetworkDevices.INSTANCE, checked)
        }
    }

    fun setOtherDevices(checked: Boolean) {
        presenterScope.launch {
            viewState.setExpanded(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.Other.INSTANCE, checked)
        }
    }

    fun setOnPremiseServers(checked: Boolean) {
        presenterScope.launch {
            viewState.setButtonEnabled(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.OnPremiseServers.INSTANCE, checked)
        }
    }

    fun skipSurvey() {
        presenterScope.launch {
            survey.isCompleted = true
            // Unlike submit, skipping discards the selection, so the view and later attaches see
            // an empty set, and the analytics event carries no survey.
            survey.selectedTypes.clear()
            viewState.showManageDevices(survey)
            analytics.trackManageDevicesSurveySkipped()
            viewState.showSurvey()
        }
    }

    private fun updateSelectedType(
        type: IntroductoryOfferSurveyManageDeviceType,
        isSelected: Boolean
    ) {
        if (isSelected) {
            survey.selectedTypes.add(type)
        } else {
            survey.selectedTypes.remove(type)
        }

        // Refreshing is true while at least one type is selected: checking hardware and then
        // unchecking it sends true, then false.
        viewState.setRefreshing(survey.selectedTypes.isNotEmpty())
        viewState.showManageDevices(survey)
    }

    /**
     * initViews runs only on the first attach, while attachView rebuilds the flags on every
     * attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }
}
