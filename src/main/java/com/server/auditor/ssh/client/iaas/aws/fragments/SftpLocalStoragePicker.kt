/*
 * A fragment that lets the user choose a local directory for SFTP, from fixed buttons, up to three
 * recent entries, or a tree picked through the system document-tree picker. Clicks go to a Moxy
 * presenter, which calls back into this view to fill the recent entries, open the picker, return a
 * chosen host to the calling activity, or navigate back. A picked tree gets a persistable read and
 * write grant before it is wrapped as a DocumentFile and handed to the presenter. The binding
 * exists only between onCreateView and onDestroyView, and each view method runs its body through
 * whenCreated.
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
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenCreated
import app.ui.binding.SftpLocalStoragePickerBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sftp.SftpView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SftpLocalStoragePicker : MvpAppCompatFragment(), SftpView {

    /**
     * The presenter is created through Moxy's delegate and is read through the presenter property
     * below.
     */
    private val presenterDelegate = moxyPresenter { LocalStoragePickerPresenter() }
    private val presenter by presenterDelegate
    private var binding: SftpLocalStoragePickerBinding? = null

    /**
     * The launcher is registered as a field because AndroidX requires registration before the
     * fragment is created.
     */
    private val directoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled pick, or a result with no URI, is ignored.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.data?.let { uri ->
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )

                // If fromTreeUri returns null, the presenter is not called and nothing happens.
                val documentFile = DocumentFile.fromTreeUri(requireContext(), uri)

                if (null != documentFile) {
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
        binding = SftpLocalStoragePickerBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Clearing the binding releases the destroyed views. Any later requireBinding call throws
        // until onCreateView runs again.
        binding = null
        super.onDestroyView()
    }

    override fun initViews() {
        whenCreated {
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
            requireBinding().actionBar.actionBarTitle.text =
                getString(R.string.local_directory_selection_title)
            requireBinding().actionBar.actionBarBackButton.setOnClickListener {
                presenter.showLoading()
            }
        }
    }

    /**
     * Fills up to three slots in list order and ignores any further entries. For example, a list
     * of two names shows the label, the first two buttons and the first divider, while the third
     * slot keeps its current state.
     */
    override fun updateLastDirectoryItems(directories: List<String>) {
        whenCreated {
            val iterator = directories.iterator()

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
            val result = Intent()
            result.putExtra("selected_local_host", host)
            // The result code 1000 and the "selected_local_host" extra are what the calling
            // activity reads to get the chosen host.
            requireActivity().setResult(1000, result)
            requireActivity().finish()
        }
    }

    override fun navigationUp() {
        whenCreated {
            // Pops back within the navigation graph when there is an earlier entry. Otherwise this
            // is the first screen, so the whole activity is finished.
            if (null != findNavController().previousBackStackEntry) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun openDocumentTreePicker() {
        whenCreated {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

            directoryLauncher.launch(intent)
        }
    }

    /**
     * Throws when called outside the view lifecycle, meaning before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()
}
