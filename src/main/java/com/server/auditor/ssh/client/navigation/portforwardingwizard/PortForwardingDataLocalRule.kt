/*
 * A Moxy fragment whose presenter, made with no input, checks the port as it is typed; on
 * Continue, the port and address arrive in showPathItem. That method writes them into the wizard
 * data received as a navigation argument and navigates with it to the intermediate-host step.
 * Every view callback runs through launchInLifecycle, and the binding exists only between
 * onCreateView and onDestroyView. Back, from the toolbar or the system, goes to the presenter,
 * which answers with showPreviousScreen.
 */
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
import app.ui.binding.PortForwardingDataLocalRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingPathView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The local rule's port and address step (the graph's portAndAddressForLocalRule): the local port
 * and bind address, checked by its presenter as typed; Continue hands them on to the intermediate
 * host step.
 */
class PortForwardingDataLocalRule : MvpAppCompatFragment(), PortForwardingPathView {

    /**
     * Read from the fragment's arguments on first use; its wizardData is changed in place and
     * passed on.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingDataLocalRuleBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingDataLocalRuleBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Created by moxyPresenter with no input, so the wizard data never reaches it and stays in
     * this fragment.
     */
    private val presenter: PortForwardingDataLocalRulePresenter by moxyPresenter {
        PortForwardingDataLocalRulePresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Every listener is set here rather than in onViewCreated, so a view has them only after the
     * presenter has called initView for it.
     */
    override fun initView() {
        launchInLifecycle {
            binding.actionBar.actionBarTitle.text = getString(R.string.local_forwarding_title)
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
    }

    override fun showPathItem(positionFrom: Int, nextHost: String) {
        launchInLifecycle {
            val navData = viewModel.wizardData.apply {
                localPortNumber = positionFrom
                bindAddress = nextHost
            }
            val destination = LocalRuleDirections.actionPortAndAddressToIntermediateHostForLocal(navData)
            // Pushes the intermediate-host step and keeps this one beneath it, so Back from there
            // returns here.
            findNavController().navigate(destination)
        }
    }

    // Continue stays off until the presenter has a port it accepts: applyPortAndAddress reads
    // the port as a number.
    override fun showPathEmpty() {
        launchInLifecycle {
            binding.continueButton.isEnabled = false
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        launchInLifecycle {
            binding.continueButton.isEnabled = enabled
        }
    }

    // The port validator's clearError
    override fun showProgress() {
        launchInLifecycle {
            binding.portNumberLayout.error = null
        }
    }

    // The port validator's showOutOfRange
    override fun hideProgress() {
        launchInLifecycle {
            binding.portNumberLayout.error = getString(R.string.hosts_port_invalid)
        }
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it only runs while the fragment is
        // at least started; onDetach removes it.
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
        _binding = PortForwardingDataLocalRuleBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        // From here on binding throws IllegalStateException until the next onCreateView.
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }
}
