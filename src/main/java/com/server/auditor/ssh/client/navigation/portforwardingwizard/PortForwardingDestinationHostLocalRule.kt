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
import app.ui.binding.PortForwardingLocalDestinationBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingSummaryStepView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The local rule's destination step (the graph's destinationHostForLocalRule): the destination
 * address and port, which its presenter writes into the wizard data as typed; Continue hands the
 * data on to the label step.
 */
class PortForwardingDestinationHostLocalRule : MvpAppCompatFragment(), PortForwardingSummaryStepView {

    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingLocalDestinationBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingLocalDestinationBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: PortForwardingDestinationHostLocalRulePresenter by moxyPresenter {
        PortForwardingDestinationHostLocalRulePresenter(viewModel.wizardData)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // The contract skips initView for a view that attaches again (back from the label step), so
    // the views' listeners are set here, on each new view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.actionBarTitle.text = getString(R.string.local_forwarding_title)
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.hideProgress()
        }
        binding.destinationAddressEditText.doOnTextChanged { text, _, _, _ ->
            presenter.onDestinationAddressChanged(text)
        }
        binding.destinationPortEditText.doOnTextChanged { text, _, _, _ ->
            presenter.onDestinationPortChanged(text)
        }
        binding.continueButton.setOnClickListener {
            presenter.showRuleSummary()
        }
    }

    // Continue stays off until the presenter has a destination address.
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

    // The port validator's showValidPort: Continue is on again once the address is there too.
    override fun showSummary() {
        launchInLifecycle {
            binding.continueButton.isEnabled = presenter.wizardData.destinationAddress.isNotBlank()
        }
    }

    // The port validator's showOutOfRange
    override fun showLoading() {
        launchInLifecycle {
            binding.destinationPortLayout.error = getString(R.string.hosts_port_invalid)
        }
    }

    // The port validator's clearError
    override fun hideLoading() {
        launchInLifecycle {
            binding.destinationPortLayout.error = null
        }
    }

    override fun showWizardData(data: PortForwardingWizardData) {
        launchInLifecycle {
            findNavController().navigate(DestinationHostForLocalRuleDirections.actionToLabelForRule(data))
        }
    }

    // Sent by the presenter's showHostInput, which this screen doesn't call.
    override fun showSaveError() {
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.hideProgress()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingLocalDestinationBinding.inflate(inflater, container, false)
        return binding.root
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
