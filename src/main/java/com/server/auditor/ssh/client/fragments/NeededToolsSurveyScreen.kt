/*
 * Presents a survey step with six checkable tool options and relays each toggle to a presenter,
 * which drives the screen back through the ToolsView callbacks. Those callbacks set a button's
 * checked state and drawable tint, register the listeners, hand the final selection to the survey
 * flow's back stack entry, or navigate up, each wrapped in whenStarted. A back press asks the
 * presenter to reset the survey instead of leaving directly. The binding exists only between
 * onCreateView and onDestroyView, and the back callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.ToolsView
import com.server.auditor.ssh.client.presenters.NeededToolsSurveyPresenter
import app.ui.binding.NeededToolsSurveyBinding
import app.ui.ThemeUtils
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class NeededToolsSurveyScreen : MvpAppCompatFragment(), ToolsView {

    companion object

    private var _binding: NeededToolsSurveyBinding? = null
    /**
     * Throws IllegalStateException on any access before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Created through the Moxy delegate rather than directly, so the presenter instance is owned
     * and supplied by Moxy.
     */
    private val presenter by moxyPresenter { NeededToolsSurveyPresenter() }

    /**
     * Assigned in onAttach and removed in onDetach; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Tint applied to the drawables of unchecked option buttons
    private val tintStateList by lazy {
        // Resolved on first read, which needs an attached context, then cached for the life of the
        // fragment.
        ColorStateList.valueOf(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColor))
    }

    private fun setupListeners() {
        // Runs only when the presenter calls initView, so toggles made before then are not
        // reported.
        binding.finishSetupButton.setOnClickListener(::onPrimaryClick)
        binding.skipButton.setOnClickListener(::onSecondaryClick)
        // Options map in order to jump hosts, agent forwarding, HTTP/SOCKS proxy, serial cable,
        // SSH certificates and FIDO2 keys.
        binding.jumpHostsButton.setOnCheckedChangeListener(::onFirstOptionChecked)
        binding.agentForwardingButton.setOnCheckedChangeListener(::onSecondOptionChecked)
        binding.httpSocksProxyButton.setOnCheckedChangeListener(::onThirdOptionChecked)
        binding.serialCableButton.setOnCheckedChangeListener(::onFourthOptionChecked)
        binding.sshCertificatesButton.setOnCheckedChangeListener(::onFifthOptionChecked)
        binding.fido2KeysButton.setOnCheckedChangeListener(::onSixthOptionChecked)
    }

    private fun onPrimaryClick(v: View) {
        presenter.submitSurvey()
    }

    private fun onSecondaryClick(v: View) {
        presenter.skipSurvey()
    }

    private fun onFirstOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setJumpHostsEnabled(isChecked)
    }

    private fun onSecondOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setAgentForwardingEnabled(isChecked)
    }

    private fun onThirdOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setHttpSocksProxyEnabled(isChecked)
    }

    private fun onFourthOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setSerialCableEnabled(isChecked)
    }

    private fun onFifthOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setSshCertificatesEnabled(isChecked)
    }

    private fun onSixthOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setFido2KeysEnabled(isChecked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bound to this fragment as lifecycle owner; a back press calls resetSurvey, and the
        // screen leaves only if the presenter later calls navigateBack.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.resetSurvey()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun updateHttpSocksButtonState(enabled: Boolean) = whenStarted {
        // Once listeners are set, changing isChecked here fires the checked listener, echoing the
        // same value back to the presenter; an unchanged value fires nothing.
        binding.httpSocksProxyButton.isChecked = enabled
        binding.httpSocksProxyButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

    override fun updateFIDO2KeysButtonState(enabled: Boolean) = whenStarted {
        binding.fido2KeysButton.isChecked = enabled
        binding.fido2KeysButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

    override fun initView() = whenStarted {
        setupListeners()
    }

    override fun navigateBack() = whenStarted {
        findNavController().navigateUp()
    }

    override fun updateAgentForwardingButtonState(enabled: Boolean) = whenStarted {
        binding.agentForwardingButton.isChecked = enabled
        binding.agentForwardingButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

    override fun updateJumpHostsButtonState(enabled: Boolean) = whenStarted {
        binding.jumpHostsButton.isChecked = enabled
        binding.jumpHostsButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

    override fun updateSshCertificatesButtonState(enabled: Boolean) = whenStarted {
        binding.sshCertificatesButton.isChecked = enabled
        binding.sshCertificatesButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

    override fun sendCheckedNeededToolsInfo(checkedItems: IntroductoryOfferSurvey.NeededTools) = whenStarted {
        // Hand the result to the survey flow's back stack entry
        findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow)
            .savedStateHandle.set("NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY", checkedItems)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; attachToRoot is false because the fragment manager
        // adds the returned root itself.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = NeededToolsSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onDetach() {
        // The callback is removed before super.onDetach, while the fragment is still attached.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Same check-and-tint pattern as the other option buttons, applied to the serial cable option.
     */
    override fun updateSerialCableButtonState(enabled: Boolean) = whenStarted {
        binding.serialCableButton.isChecked = enabled
        binding.serialCableButton
            .compoundDrawableTintList = if (enabled) null else tintStateList
    }

}
