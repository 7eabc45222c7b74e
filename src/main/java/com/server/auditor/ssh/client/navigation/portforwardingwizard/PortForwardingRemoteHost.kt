/*
 * Picks the host on which the remote rule's port is opened. It shares the intermediate host step's
 * presenter and view contract and differs only in its title and its two navigation targets.
 * initView wires the toolbar arrow and the select button to the presenter. showHostSelectorScreen
 * listens for the selector's result and then opens the selector, and the result bundle goes to
 * loadSelectedHost. showDestinationSelectorScreen then takes the host id on to the port and
 * address step. Back, from the toolbar or the system, goes to the presenter; within this file,
 * only showPreviousScreen pops the stack.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.lifecycle.whenCreated as launchInLifecycle
import app.ui.binding.PortForwardingRemoteHostBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The remote rule's first step (the graph's remoteHostForRemoteRule): the host whose port is
 * opened, picked in the host selector; the picked host's id goes on to the port and address step.
 * No presenter of its own is in any file: it is the intermediate host step's (pick a host, go on).
 */
class PortForwardingRemoteHost : MvpAppCompatFragment(), PortForwardingIntermediateHostView {

    /**
     * Its wizardData goes to the selector and then carries the picked host id onward.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingRemoteHostBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingRemoteHostBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Created with no arguments, so the presenter only ever hands back a host id; the fragment
     * writes that id into the data.
     */
    private val presenter: PortForwardingIntermediateHostLocalRulePresenter by moxyPresenter {
        PortForwardingIntermediateHostLocalRulePresenter()
    }

    /**
     * Assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun showHostSelectorScreen() {
        launchInLifecycle {
            // Registered before navigating, so the result is caught once this fragment is started
            // again. A repeat call replaces the earlier listener for this key. The key must match
            // the selector's.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.loadSelectedHost(bundle)
            }
            // The selector receives the wizard data unchanged.
            val destination =
                RemoteHostFragmentDirections.actionRemoteHostToIntermediateHostSelector(viewModel.wizardData)
            findNavController().navigate(destination)
        }
    }

    override fun showDestinationSelectorScreen(hostId: Long) {
        launchInLifecycle {
            // The remote host's id is stored in intermediateHostId. apply changes the arguments'
            // own object and returns it.
            val navData = viewModel.wizardData.apply { this.intermediateHostId = hostId }
            // The next step for a remote rule is its port and address screen, not the label step.
            findNavController().navigate(RemoteHostFragmentDirections.actionRemoteHostToPortAndAddress(navData))
        }
    }

    /**
     * Pops back to whichever screen opened this first step.
     */
    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    /**
     * Title and click listeners go on the binding that exists when the presenter sends this
     * command.
     */
    override fun initView() {
        launchInLifecycle {
            binding.actionBar.actionBarTitle.text = getString(R.string.remote_forwarding_title)
            // Same presenter call that the system back press makes through the callback registered
            // in onAttach.
            binding.actionBar.actionBarBackButton.setOnClickListener {
                presenter.showHostsUnavailable()
            }
            // Opening the selector is left to the presenter rather than done here.
            binding.selectHostButton.setOnClickListener {
                presenter.showHostsRefreshed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Owned by this fragment, so the callback runs only while the fragment is started and is
        // removed when it is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.showHostsUnavailable()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the root itself.
        _binding = PortForwardingRemoteHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropped so no reference to the destroyed view stays in the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Removes the callback added in onAttach, so there is one per attach.
     */
    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }
}
