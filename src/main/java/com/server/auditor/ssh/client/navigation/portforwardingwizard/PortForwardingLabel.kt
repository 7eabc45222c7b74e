/*
 * Collects the rule label and ends the wizard. Listeners are set in onViewCreated, so every new
 * view gets them. The presenter's commands set the title and default label, Done's state and an
 * empty label. Done does not go through the presenter: it writes the field's text into the wizard
 * data and navigates to the rule editor itself. Back from the toolbar and from the system both
 * reach the presenter; within this file, only showPreviousScreen pops the stack.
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
import app.ui.binding.PortForwardingLabelBinding
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingPortsView
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingLabelPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.PortForwardingLocalIntermediateHostArgs

/**
 * The wizard's last step for every rule type (the graph's labelForRule): the rule's label, with
 * the type's title and default label from its presenter; Done hands the data to the rule editor.
 */
class PortForwardingLabel : MvpAppCompatFragment(), PortForwardingPortsView {

    /**
     * Its wizardData goes to the presenter and is also written to directly when Done is tapped.
     */
    private val viewModel: PortForwardingLocalIntermediateHostArgs by navArgs()

    private var _binding: PortForwardingLabelBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: PortForwardingLabelBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: PortForwardingLabelPresenter by moxyPresenter {
        PortForwardingLabelPresenter(viewModel.wizardData)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // The presenter sends no initView, so the views' listeners are set here, on each new view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same presenter call that the system back press makes through the callback registered in
        // onAttach.
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.showLabelLoaded()
        }
        // Each edit, an empty one included, goes to the presenter, and Done's state comes back
        // through setPortsVisible.
        binding.labelTextEdit.doOnTextChanged { text, _, _, _ ->
            presenter.onLabelChanged(text)
        }
        binding.doneButton.setOnClickListener {
            // The label is taken from the field at tap time, not from the presenter. A default
            // label left unchanged goes into ruleLabel exactly as shown. apply writes into the
            // arguments' own wizardData object and passes it on.
            val navData = viewModel.wizardData.apply { ruleLabel = binding.labelTextEdit.text.toString() }
            findNavController().navigate(LabelForRuleDirections.actionToCreateRule(navData))
        }
    }

    // The rule type's screen title and default label.
    override fun setPortRange(remotePort: Int, localPort: Int) {
        launchInLifecycle {
            // remotePort is used here as a string resource id, not as a port number.
            binding.actionBar.actionBarTitle.text = getString(remotePort)
            // The default fills only an empty field, so text already in it is kept if this command
            // arrives again.
            if (binding.labelTextEdit.text.isNullOrEmpty()) {
                // setText with an Int argument loads the string resource that has that id.
                binding.labelTextEdit.setText(localPort)
            }
        }
    }

    // Done is on while the label isn't blank.
    override fun setPortsVisible(visible: Boolean) {
        launchInLifecycle {
            binding.doneButton.isEnabled = visible
        }
    }

    override fun showPortsEmpty() {
        launchInLifecycle {
            // Setting null empties the field, and the text watcher then reports the empty text to
            // the presenter.
            binding.labelTextEdit.text = null
        }
    }

    override fun showPreviousScreen() {
        launchInLifecycle {
            // Pops back to the step that opened the label step, which differs by rule type.
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Owned by this fragment, so the callback runs only while the fragment is started and is
        // removed when it is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.showLabelLoaded()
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
        _binding = PortForwardingLabelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so no view reference outlives the view; onViewCreated wires the next one.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes the registration made in onAttach.
        onBackPressedCallback.remove()
    }
}
