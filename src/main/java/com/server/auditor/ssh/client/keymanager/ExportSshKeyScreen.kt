/*
 * Sends an SSH key's public key to a chosen host. The key model and host id come from fragment
 * arguments. The export button passes the three text fields, the key and the host id to
 * KeyExportConnector, which reports back through the Callback methods this fragment implements. On
 * success a snackbar is shown and navigation pops back to the key editor. On failure the button is
 * enabled again so the user can retry. Both outcomes are moved onto the UI thread before they
 * touch views.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import app.keyexport.KeyExportConnector
import app.ui.SnackbarBuilder
import app.ui.binding.ExportSshKeyBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.valmenex.termius.libtermius.wrappers.SessionManager
import kotlinx.coroutines.launch

/**
 * The export step after the key's host picker (SshKeyHostSelectorDirections' destination, written
 * from its arguments, ExportSshKeyBinding and the built KeyExportConnector): the key's public key
 * goes to the picked host through the connector's exec session, its script's $1 and $2 taken
 * from the first two fields and the script from the third.
 */
class ExportSshKeyScreen : Fragment(), KeyExportConnector.Callback {

    /**
     * Null outside the view's lifetime; the callbacks read it with safe calls because they can
     * arrive after onDestroyView.
     */
    private var binding: ExportSshKeyBinding? = null
    /**
     * Built when the fragment is constructed, with the fragment itself as the connector's
     * callback.
     */
    private val connector = KeyExportConnector(
        SessionManager.getInstance(),
        TermiusStorage.getInstance().insensitiveKeyValueRepository,
        ServiceLocator.getInstance().hostDBRepository,
        this
    )

    /**
     * Throws once the view is destroyed, so it is used only in code that runs while the view
     * exists.
     */
    private fun requireBinding(): ExportSshKeyBinding = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExportSshKeyBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key fails here, when the view is created, and not later at export time.
        val key = BundleCompat.getParcelable(requireArguments(), "sshKeyModel", SshKeyDBModel::class.java)
            ?: throw IllegalArgumentException("sshKeyModel")
        // getLong gives 0 when the argument is absent.
        val hostId = requireArguments().getLong("hostId")
        requireBinding().toolbar.actionBarTitle.text = getString(R.string.prepare_public_key_dialog_title)
        requireBinding().toolbar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        // The title stays blank when loadHost finds no host.
        requireBinding().hostTitle.text = ServiceLocator.getInstance().hostDBRepository.loadHost(hostId)?.alias
        requireBinding().exportButton.setOnClickListener {
            // The button stays disabled until a failure callback enables it again, so a second
            // export cannot start while one is running. The coroutine is in the view's lifecycle
            // scope, so it is cancelled when the view is destroyed.
            requireBinding().exportButton.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                connector.exportKeyToHost(
                    requireBinding().exportS1Edit.text.toString(),
                    requireBinding().exportS2Edit.text.toString(),
                    requireBinding().exportScriptEdit.text.toString(),
                    key,
                    hostId
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onExportStarted() {
    }

    override fun onExportSucceeded() {
        // If the fragment is no longer attached to an activity, the outcome is ignored.
        activity?.runOnUiThread {
            view?.let { SnackbarBuilder.SnackbarFactory.make(requireContext(), it, getString(R.string.export_key_to_host_succeeded), 0).show() }
            // Pops everything above the key editor and keeps the editor itself (inclusive false),
            // so both this screen and the host picker close.
            findNavController().popBackStack(R.id.edit_ssh_key_fragment, false)
        }
    }

    override fun onExportFailed() {
        activity?.runOnUiThread {
            // The button comes back only while the view still exists.
            binding?.exportButton?.isEnabled = true
            view?.let { SnackbarBuilder.SnackbarFactory.make(requireContext(), it, getString(R.string.export_key_to_host_failed), 0).show() }
        }
    }
}
