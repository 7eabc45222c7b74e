package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.widget.doOnTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.lifecycle.whenCreated as launchInLifecycle
import app.ui.binding.PortForwardingRemoteRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingDestinationStepView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataForRemoteRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The remote rule's port and address step (the graph's portAndAddressForRemoteRule): the port
 * opened on the host and its bind address, which its presenter writes into the wizard data;
 * Continue hands the data on to the destination step.
 */
class PortForwardingDataForRemoteRule : MvpAppCompatFragment(), PortForwardingDestinationStepView {

    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingRemoteRuleBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingRemoteRuleBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: PortForwardingDataForRemoteRulePresenter by moxyPresenter {
        PortForwardingDataForRemoteRulePresenter(viewModel.wizardData)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // The contract skips initView for a view that attaches again (back from the next step), so
    // the views' listeners are set here, on each new view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.actionBarTitle.text = getString(R.string.remote_forwarding_title)
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.goBack()
        }
        binding.portNumberEditText.doOnTextChanged { text, _, _, _ ->
            presenter.validatePort(text)
        }
        binding.continueButton.setOnClickListener {
            presenter.applyPortAndAddress(binding.portNumberEditText.text, binding.bindAddressEditText.text)
        }
    }

    // Continue stays off until the presenter has a port it accepts: applyPortAndAddress reads
    // the port as a number.
    override fun initView() {
        launchInLifecycle {
            binding.continueButton.isEnabled = false
        }
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        launchInLifecycle {
            binding.continueButton.isEnabled = enabled
        }
    }

    // The port validator's showOutOfRange
    override fun showLoading() {
        launchInLifecycle {
            binding.portNumberLayout.error = getString(R.string.hosts_port_invalid)
        }
    }

    // The port validator's clearError
    override fun hideLoading() {
        launchInLifecycle {
            binding.portNumberLayout.error = null
        }
    }

    override fun showDestinationWizardData(data: PortForwardingWizardData) {
        launchInLifecycle {
            findNavController().navigate(RemoteRuleDirections.actionPortAndAddressToDestinationHost(data))
        }
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.goBack()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingRemoteRuleBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }
}
