/*
 * A wizard step lets the user pick an intermediate host for a local port-forwarding rule. It
 * passes clicks and back presses to a Moxy presenter, which calls back through the view interface
 * to navigate. Choosing a host opens a selector screen, and the selected host comes back as a
 * fragment result. After that, the host id is written into the shared wizard data and the
 * destination step opens. The binding exists only between onCreateView and onDestroyView, and the
 * back callback only between onAttach and onDetach.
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
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingIntermediateHostView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import app.ui.binding.PortForwardingLocalBinding
import app.lifecycle.whenCreated as launchInLifecycle
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

class PortForwardingLocalIntermediateHost : MvpAppCompatFragment(), PortForwardingIntermediateHostView {

    /**
     * Its wizardData is passed to every following screen and is mutated in
     * showDestinationSelectorScreen.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingLocalBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: PortForwardingLocalBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: PortForwardingIntermediateHostLocalRulePresenter by moxyPresenter {
        PortForwardingIntermediateHostLocalRulePresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun showHostSelectorScreen() {
        launchInLifecycle {
            // Registered before navigating, so a result later delivered under this key reaches
            // presenter.loadSelectedHost.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.loadSelectedHost(bundle)
            }

            val destination =
                PortForwardingWizardDirections.toIntermediateHostSelector(viewModel.wizardData)
            findNavController().navigate(destination)
        }
    }

    override fun showDestinationSelectorScreen(intermediateHostId: Long) {
        launchInLifecycle {
            // apply changes the same wizardData object from the args and returns it, so the id
            // travels along with the rest of the wizard state.
            val navData = viewModel.wizardData.apply { this.intermediateHostId = intermediateHostId }
            val destination = PortForwardingWizardDirections.toDestinationHostForLocalRule(navData)
            findNavController().navigate(destination)
        }
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            findNavController().popBackStack()
        }
    }

    override fun initView() {
        launchInLifecycle {
            binding.actionBar.actionBarTitle.text = getString(R.string.local_forwarding_title)
            // The toolbar back button makes the same presenter call as the system back callback in
            // onAttach.
            binding.actionBar.actionBarBackButton.setOnClickListener {
                presenter.showHostsUnavailable()
            }
            binding.selectHostButton.setOnClickListener {
                presenter.showHostsRefreshed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this ties the callback to the fragment's lifecycle, and system back presses go
        // to the presenter instead of straight to the back stack.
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
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = PortForwardingLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops it from holding the destroyed view.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removing the callback means the activity dispatcher stops sending back presses to this
        // fragment once it is detached.
        onBackPressedCallback.remove()
    }

    companion object
}
