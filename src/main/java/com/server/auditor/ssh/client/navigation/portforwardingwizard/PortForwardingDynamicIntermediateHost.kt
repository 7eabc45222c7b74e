/*
 * Picks the host that the dynamic rule's SOCKS traffic goes through, driven by a presenter that
 * calls back into the view contract. initView wires the toolbar arrow and the select button to the
 * presenter. showHostSelectorScreen listens for the selector's result and then opens the selector.
 * The result bundle goes to loadSelectedHost, and showDestinationSelectorScreen takes a host id on
 * to the label step. The wizard data arrive in the navigation arguments and travel on in the same
 * object. Back, from the toolbar or the system, goes to the presenter; within this file, only
 * showPreviousScreen pops the stack.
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
import app.ui.binding.PortForwardingIntermediateHostBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The dynamic rule's intermediate host step (the graph's intermediateHostForDynamicRule): the host
 * the SOCKS connections go through, picked in the host selector; the picked host's id goes on to
 * the label step. No presenter of its own is in any file: it is the local rule's intermediate host
 * step's (pick a host, go on).
 */
class PortForwardingDynamicIntermediateHost : MvpAppCompatFragment(), PortForwardingIntermediateHostView {

    /**
     * Read through navArgs. Its wizardData is both what the selector receives and the object this
     * step writes the host id into.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingIntermediateHostBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingIntermediateHostBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Created with no arguments, so the presenter never sees the wizard data. Only a host id comes
     * back to the view, and the fragment adds it to the data itself.
     */
    private val presenter: PortForwardingIntermediateHostLocalRulePresenter by moxyPresenter {
        PortForwardingIntermediateHostLocalRulePresenter()
    }

    /**
     * Assigned in onAttach and removed in onDetach, so it exists only while the fragment is
     * attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun showHostSelectorScreen() {
        launchInLifecycle {
            // Registered before navigating, so the selector's result is caught once this fragment
            // is started again. Each call replaces the earlier listener for this key. The key must
            // match the one the selector sets its result under.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.loadSelectedHost(bundle)
            }
            // The selector gets the wizard data as they stand at this point.
            val destination =
                IntermediateHostForDynamicRuleDirections.actionToIntermediateHostSelector(viewModel.wizardData)
            findNavController().navigate(destination)
        }
    }

    override fun showDestinationSelectorScreen(hostId: Long) {
        launchInLifecycle {
            // apply sets the id on the wizardData object held by the navigation arguments and
            // passes that same object on.
            val navData = viewModel.wizardData.apply { this.intermediateHostId = hostId }
            findNavController().navigate(IntermediateHostForDynamicRuleDirections.actionToLabelForRule(navData))
        }
    }

    /**
     * Pops back to the screen below, which is the dynamic rule's local port step when the user
     * came from there.
     */
    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    /**
     * Title and both click listeners are set on the binding that exists when the presenter sends
     * this command.
     */
    override fun initView() {
        launchInLifecycle {
            binding.actionBar.actionBarTitle.text = getString(R.string.dynamic_forwarding_title)
            // Same presenter call that the system back press makes through the callback registered
            // in onAttach.
            binding.actionBar.actionBarBackButton.setOnClickListener {
                presenter.showHostsUnavailable()
            }
            // Choosing a host starts in the presenter rather than with direct navigation from
            // here.
            binding.selectHostButton.setOnClickListener {
                presenter.showHostsRefreshed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as owner, the callback acts only while the fragment is at least
        // started, and it is dropped when the fragment is destroyed.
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
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        _binding = PortForwardingIntermediateHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropped so the fragment holds no reference to a destroyed view while it sits on the back
     * stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Removes the callback added in onAttach, so each attach leaves one registration behind at
     * most.
     */
    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }
}
