/*
 * Gathers the dynamic rule's local port and bind address. The port goes to the presenter on every
 * edit, while the bind address is read only when Continue is tapped. The presenter answers through
 * the contract with Continue's state, the port error and finally showWizardData, which moves on
 * with the data. All wiring happens in initView, so the listeners land on whichever view exists
 * when the presenter sends it. Back from the toolbar and from the system both reach the same
 * presenter call; within this file, only showPreviousScreen pops the stack.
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
import app.ui.binding.PortForwardingLocalPortDynamicRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDynamicRuleLocalPortPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The dynamic rule's local port step (the graph's localPortForDynamicRule): the SOCKS port and its
 * bind address, which its presenter writes into the wizard data; Continue hands the data on to the
 * intermediate host step.
 */
class PortForwardingDynamicRuleLocalPort : MvpAppCompatFragment(), PortForwardingLabelView {

    /**
     * Its wizardData is handed to the presenter's constructor, and this screen changes the data
     * only through that presenter.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingLocalPortDynamicRuleBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingLocalPortDynamicRuleBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: PortForwardingDynamicRuleLocalPortPresenter by moxyPresenter {
        PortForwardingDynamicRuleLocalPortPresenter(viewModel.wizardData)
    }

    /**
     * Assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Continue starts off: the presenter turns it on for a port its validator accepts.
    override fun initView() {
        launchInLifecycle {
            binding.actionBar.actionBarTitle.text = getString(R.string.dynamic_forwarding_title)
            // The toolbar arrow calls the presenter's onNextPressed, the same call the system back
            // press makes.
            binding.actionBar.actionBarBackButton.setOnClickListener {
                presenter.onNextPressed()
            }
            binding.continueButton.isEnabled = false
            // Each edit sends the raw text, which may be empty, to the presenter. The result can
            // come back as setButtonEnabled and as the port error commands below.
            binding.localPortEditText.doOnTextChanged { text, _, _, _ ->
                presenter.checkLocalPort(text)
            }
            binding.continueButton.setOnClickListener {
                // Both fields are read at tap time, so the bind address never passes through the
                // per-edit check. The presenter receives the fields' editable text, not strings.
                presenter.saveLocalPort(binding.localPortEditText.text, binding.bindAddressEditText.text)
            }
        }
    }

    /**
     * Applies the presenter's decision, which can undo the off state that initView set.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        launchInLifecycle {
            binding.continueButton.isEnabled = enabled
        }
    }

    // The port validator's clearError
    override fun showLoading() {
        launchInLifecycle {
            binding.localPortLayout.error = null
        }
    }

    // The port validator's showOutOfRange
    override fun hideLoading() {
        launchInLifecycle {
            // The same invalid-port message that the destination steps show under their port
            // fields.
            binding.localPortLayout.error = getString(R.string.hosts_port_invalid)
        }
    }

    override fun showWizardData(data: PortForwardingWizardData) {
        launchInLifecycle {
            // The data go on to the dynamic rule's intermediate host step.
            findNavController().navigate(LocalPortForDynamicRuleDirections.actionToIntermediateHostForDynamicRule(data))
        }
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            // Pops back to whichever screen opened this step.
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Owned by this fragment, so the callback runs only while the fragment is started and is
        // removed when it is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onNextPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container; the fragment manager adds the root.
        _binding = PortForwardingLocalPortDynamicRuleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners set by initView belong to the old view. A new view has them only if initView
        // runs again.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes onAttach's registration, so there is one callback per attach.
        onBackPressedCallback.remove()
    }
}
