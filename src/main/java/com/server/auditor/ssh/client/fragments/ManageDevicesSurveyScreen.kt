/*
 * Shows a survey screen where the user ticks the kinds of devices they manage, and hands every
 * toggle, continue and skip action to a Moxy presenter. The presenter answers through the view
 * methods, which set the toggles' checked states, enable the continue button, move forward to the
 * tools survey, go back up, or store the selection for the enclosing survey flow. Each of these
 * callbacks runs its work inside whenStarted. The binding exists only between onCreateView and
 * onDestroyView. A back-press callback lives from onAttach to onDetach and sends back presses to
 * the presenter's reset.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.ManageDevicesSurveyView
import com.server.auditor.ssh.client.presenters.ManageDevicesSurveyPresenter
import app.ui.binding.ManageDevicesSurveyBinding
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.ManageDevicesSurveyScreenDirections

class ManageDevicesSurveyScreen : MvpAppCompatFragment(), ManageDevicesSurveyView {
    companion object

    /**
     * Throws when read before onCreateView or after onDestroyView, because the backing field is
     * null outside that window.
     */
    private val binding: ManageDevicesSurveyBinding
        get() = _binding ?: throw IllegalStateException()

    private var _binding: ManageDevicesSurveyBinding? = null

    /**
     * moxyPresenter binds the presenter to this fragment's Moxy delegate, and the lambda builds it
     * when it is first needed.
     */
    private val presenter: ManageDevicesSurveyPresenter by moxyPresenter {
        ManageDevicesSurveyPresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Each toggle passes its new checked state to the matching presenter setter, continue submits
     * the survey and skip skips it.
     */
    private fun setupListeners() {
        binding.continueButton.setOnClickListener { presenter.submitSurvey() }
        binding.skipButton.setOnClickListener { presenter.skipSurvey() }
        binding.onPremiseServersButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setOnPremiseServers(isChecked)
        }
        binding.networkDevicesButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setNetworkDevices(isChecked)
        }
        binding.iotDevicesButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setIoTDevices(isChecked)
        }
        binding.cloudInfrastructureButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setCloudInfrastructure(isChecked)
        }
        binding.hardwareButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setHardware(isChecked)
        }
        binding.otherButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.setOtherDevices(isChecked)
        }
    }

    override fun showSurvey() {
        whenStarted {
            // Moves to the tools survey screen through the generated navigation directions.
            ManageDevicesSurveyScreenDirections.actionManageDevicesSurveyScreenToToolsSurveyScreen().run {
                findNavController().navigate(this)
            }
        }
    }

    override fun hideSurvey() {
        whenStarted {
            findNavController().navigateUp()
        }
    }

    override fun showManageDevices(checkedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        whenStarted {
            // Writes the selection into the saved state of the introductory_offer_survey_flow
            // back-stack entry, so code that holds that entry can read it after this screen is
            // gone. getBackStackEntry throws if that destination is not on the back stack.
            findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow).savedStateHandle
                .set("MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY", checkedManageDevices)
        }
    }

    /**
     * Listeners are attached only when the presenter asks for it, not in onCreateView.
     */
    override fun initViews() {
        whenStarted {
            setupListeners()
        }
    }

    /**
     * Sets the checked state of the on-premise servers toggle from the flag.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        whenStarted {
            binding.onPremiseServersButton.isChecked = enabled
        }
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        whenStarted {
            binding.hardwareButton.isChecked = enabled
        }
    }

    override fun setChecked(isChecked: Boolean) {
        whenStarted {
            binding.iotDevicesButton.isChecked = isChecked
        }
    }

    override fun setVisible(checked: Boolean) {
        whenStarted {
            binding.cloudInfrastructureButton.isChecked = checked
        }
    }

    override fun setExpanded(expanded: Boolean) {
        whenStarted {
            binding.otherButton.isChecked = expanded
        }
    }

    /**
     * The flag controls whether the continue button is enabled.
     */
    override fun setRefreshing(refreshing: Boolean) {
        whenStarted {
            binding.continueButton.isEnabled = refreshing
        }
    }

    override fun setEnabledState(isChecked: Boolean) {
        whenStarted {
            binding.networkDevicesButton.isChecked = isChecked
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Passing this as the lifecycle owner ties the callback to the fragment, so a back press
        // calls resetSurvey instead of the default pop.
        onBackPressedCallback = onBackPressedDispatcher.addCallback(this) {
            presenter.resetSurvey()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = ManageDevicesSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, so later binding reads throw.
        _binding = null
    }

    override fun onDetach() {
        // Safe to read here because onAttach always initializes it, and removing it stops back
        // presses from reaching a detached fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
