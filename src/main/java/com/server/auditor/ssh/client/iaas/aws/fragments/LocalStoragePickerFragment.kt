/*
 * Shows the local-storage page and relays its taps to the presenter, which answers through the
 * SftpView calls below: up to three recent folder buttons, the system folder picker, a chosen host
 * for the listener, or going back. A folder picked in the system picker gets a persisted read and
 * write permission and then reaches the presenter as a DocumentFile. Every view call runs inside
 * whenCreated. The listener lives only in a field that newInstance sets.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import app.lifecycle.whenCreated
import app.ui.binding.LocalStoragePickerBinding
import com.server.auditor.ssh.client.contracts.sftp.SftpView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import host.picker.HostSelectionFragment.HostClickListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The "Local" page of the host picker's pager: the app's own folder, a folder picked through the
 * system tree picker or one of the recently picked ones; the chosen one goes to the listener as a
 * local host.
 */
class LocalStoragePickerFragment : MvpAppCompatFragment(), SftpView {

    companion object {
        /**
         * Lets Java callers use this as a static method on the class.
         */
        @JvmStatic
        fun newInstance(listener: HostClickListener?): LocalStoragePickerFragment {
            // A null listener is accepted; sendResultViaListener then drops the chosen host.
            return LocalStoragePickerFragment().apply {
                this.listener = listener
            }
        }
    }

    private val presenter by moxyPresenter { LocalStoragePickerPresenter() }
    private var binding: LocalStoragePickerBinding? = null
    private var listener: HostClickListener? = null

    /**
     * Registered in a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val directoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled picker, or a result without a URI, changes nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            // Persisting the grant lets the folder be opened again later without another pick.
            it.data?.data?.let { uri ->
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // fromTreeUri can return null; the presenter is then not told of the pick.
                DocumentFile.fromTreeUri(requireContext(), uri)?.let { documentFile ->
                    presenter.openDocumentFile(documentFile)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LocalStoragePickerBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView; any requireBinding call after this throws
        // IllegalStateException.
        binding = null
        super.onDestroyView()
    }

    override fun initViews() {
        whenCreated {
            // Each of the five buttons maps to one presenter call. The pick button goes to
            // showEmptyState, and the system picker opens only if the presenter then calls
            // openDocumentTreePicker.
            requireBinding().openPrivateDirectory.setOnClickListener {
                presenter.addLocalHost()
            }
            requireBinding().openLastPickedTree.setOnClickListener {
                presenter.openFirstPath()
            }
            requireBinding().openSecondLastPickedTree.setOnClickListener {
                presenter.openSecondPath()
            }
            requireBinding().openThirdLastPickedTree.setOnClickListener {
                presenter.openThirdPath()
            }
            requireBinding().pickDirectoryTree.setOnClickListener {
                presenter.showEmptyState()
            }
        }
    }

    override fun updateLastDirectoryItems(lastDirectoryItems: List<String>) {
        whenCreated {
            // Items fill the buttons in list order: the first goes to the last-picked button, the
            // second to the one before it, the third to the third; items past three are ignored.
            // For example, a two-item list shows the label, the first divider and two buttons,
            // leaving the second divider and the third button as they were.
            val iterator = lastDirectoryItems.iterator()
            if (iterator.hasNext()) {
                requireBinding().recentDirectoriesLabel.visibility = View.VISIBLE
                requireBinding().openLastPickedTree.text = iterator.next()
                requireBinding().openLastPickedTree.visibility = View.VISIBLE
            }
            if (iterator.hasNext()) {
                requireBinding().firstDivider.visibility = View.VISIBLE
                requireBinding().openSecondLastPickedTree.text = iterator.next()
                requireBinding().openSecondLastPickedTree.visibility = View.VISIBLE
            }
            if (iterator.hasNext()) {
                requireBinding().secondDivider.visibility = View.VISIBLE
                requireBinding().openThirdLastPickedTree.text = iterator.next()
                requireBinding().openThirdLastPickedTree.visibility = View.VISIBLE
            }
        }
    }

    override fun sendResultViaListener(host: Host) {
        whenCreated {
            // With no listener set, the chosen host is dropped.
            listener?.onHostClicked(host)
        }
    }

    override fun navigationUp() {
        whenCreated {
            // Goes back through the activity's dispatcher, so any enabled back callback handles it
            // before the default behaviour.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun openDocumentTreePicker() {
        whenCreated {
            // ACTION_OPEN_DOCUMENT_TREE lets the user pick a whole folder; the result arrives in
            // directoryLauncher above.
            directoryLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
        }
    }

    /**
     * Throws outside the view's lifetime instead of returning null.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()
}
