/*
 * Shows a popup of share actions for one SSH key, titled with the key's name. onCreateView
 * inflates the view binding; onViewCreated then, inside a whenStarted block, hides actions ruled
 * out by the constructor flag or the access check and wires up the buttons. Each click reports a
 * ShareAction analytics event and then calls the optional ActionListener.
 */
package app.identity.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.lifecycle.whenStarted
import app.talmelio.ui.BaseDialogFragment
import app.ui.binding.ShareSshKeyActionsPopupBinding
import app.vault.VaultRepository
import app.vault2.VaultAccessChecker
import com.server.auditor.ssh.client.R

class ShareKeyFragment(
    private val hostExport: Boolean,
    private val keyTitle: String,
    private val keyId: Long?
): BaseDialogFragment() {

    companion object
    private var binding : ShareSshKeyActionsPopupBinding? = null
    var listener : ActionListener? = null
    private val viewModel = Analytics.getInstance()
    private val repository = VaultAccessChecker(VaultRepository.createRepository())
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShareSshKeyActionsPopupBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        whenStarted {
            super.onViewCreated(view, savedInstanceState)
            // Access is checked for keyId, which may be null; a false result hides the attach
            // action below.
            val hostExportAllowed = repository.canAccess(keyId)
            // When hostExport is true the export button is hidden and gets no click handler;
            // otherwise it stays visible and reports EXPORT.
            if(hostExport){
                requireBinding().exportToHostAction.visibility = View.GONE
            } else{
                requireBinding().exportToHostAction.setOnClickListener(::onExportClicked)
            }
            if(!hostExportAllowed){
                requireBinding().attachToAction.visibility = View.GONE
            }
            requireBinding().saveAsFileAction.setOnClickListener(::onSaveClicked)
            requireBinding().sendViaEmailAction.setOnClickListener(::onShareClicked)
            requireBinding().copyToClipboardAction.setOnClickListener(::onCopyClicked)
            // Attach gets its handler even when hidden above, but a GONE view receives no clicks.
            requireBinding().attachToAction.setOnClickListener(::onAttachClicked)
            // keyTitle fills the placeholder in the share_the_ssh_key_of string resource.
            requireBinding().addAnSshKeyTitle.text = getString(R.string.share_the_ssh_key_of, keyTitle)
        }
    }



    private fun requireBinding() : ShareSshKeyActionsPopupBinding {
        // Throws if called before onCreateView has assigned the binding.
        return binding ?: throw IllegalStateException()
    }

    private fun onExportClicked(view: View){
        // Every handler sends the event before the safe-call to the listener, so the event is
        // recorded even when no listener is set.
        viewModel.sendPortForwardingRuleEvent(AvoEvents.ShareAction.EXPORT)
        listener?.onExport()
    }

    private fun onSaveClicked(view: View){
        viewModel.sendPortForwardingRuleEvent(AvoEvents.ShareAction.SAVE)
        listener?.onSave()
    }

    private fun onShareClicked(view: View){
        viewModel.sendPortForwardingRuleEvent(AvoEvents.ShareAction.SHARE)
        listener?.onShare()
    }

    private fun onCopyClicked(view: View){
        viewModel.sendPortForwardingRuleEvent(AvoEvents.ShareAction.COPY)
        listener?.onCopy()
    }

    private fun onAttachClicked(view: View){
        viewModel.sendPortForwardingRuleEvent(AvoEvents.ShareAction.ATTACH)
        listener?.onAttach()
    }

    /**
     * The fragment only reports which of these five actions was chosen and does no sharing itself.
     */
    interface ActionListener{
        fun onShare()
        fun onCopy()
        fun onSave()
        fun onAttach()
        fun onExport()
    }
}
