/*
 * Runs the screen for creating a biometric SSH key as a Moxy view. The presenter drives the screen
 * by calling the view methods, and each method that changes the UI runs inside whenStarted. User
 * input goes back to the presenter: title edits, the save and generate buttons, back presses and
 * taps on the documentation phrase in the note. The view binding exists only between onCreateView
 * and onDestroyView, and the back-press callback only between onAttach and onDetach. The screen is
 * left by navigating to the key edit screen or by finishing the host activity.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import app.lifecycle.whenStarted
import app.dialogs.ProgressDialog
import app.ui.SpanApplier
import app.ui.binding.GenerateBiometricSshKeyBinding

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeyEditView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.presenters.biometrickeys.GenerateBiometricKeyPresenter

import alerts.AlertDialogBuilder

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class GenerateBiometricKeyScreen : MvpAppCompatFragment(), BiometricKeyEditView {

    private val presenter by moxyPresenter { GenerateBiometricKeyPresenter() }

    private var binding: GenerateBiometricSshKeyBinding? = null
    /**
     * Throws before onCreateView and after onDestroyView, so view callbacks may touch the binding
     * only while the view exists.
     */
    private val requireBinding: GenerateBiometricSshKeyBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Set when the progress dialog is shown and cleared by hideKeyDetails; null means no dialog is
     * tracked.
     */
    private var progressDialog: AlertDialog? = null
    private val requirePresenter: GenerateBiometricKeyPresenter
        get() = presenter

    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        // Registered with this fragment as lifecycle owner and enabled at once, so system back
        // goes to presenter.onCancel. The handle is kept so onDetach can remove it.
        backPressCallback = activity.onBackPressedDispatcher.addCallback(
            this
        ) { requirePresenter.onCancel() }.apply { isEnabled = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = GenerateBiometricSshKeyBinding.inflate(layoutInflater, container, false)
        return requireBinding.rootView
    }

    override fun onDestroyView() {
        // After this, requireBinding throws until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Pairs with the registration in onAttach; a later attach adds a fresh callback.
        backPressCallback?.remove()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from another activity such as the browser
        // opened by hideProgress.
        requirePresenter.onScreenResumed()
    }

    override fun setPasswordVisible(visible: Boolean) {
        whenStarted {
            // The generate button and the action bar save button both call onGenerate, so they are
            // toggled together.
            requireBinding.generateButton.isEnabled = visible
            requireBinding.actionBar.actionBarSaveButton.isEnabled = visible
        }
    }

    override fun setKeyGenEnabled(enabled: Boolean) {
        whenStarted {
            // true shows the not-enrolled error and locks the title field; false hides the error
            // and unlocks it.
            requireBinding.errorNotEnrolledBiometric.isVisible = enabled
            requireBinding.keyTitleEdit.isEnabled = !enabled
        }
    }

    override fun showEmptyPasswordError() {
        whenStarted {
            requireBinding.keyTitleLayout.error = null
            // The title field error is cleared first. The dialog is not cancelable, so it stays
            // until hideKeyDetails dismisses it.
            progressDialog = ProgressDialog(requireContext())
                .setTitle(resources.getString(R.string.title_progressdialog_key_gen))
                .setMessage(resources.getString(R.string.progressdialog_key_gen))
                .setCancelable(false)
                .show()
        }
    }

    override fun showKeyDeleted() {
        whenStarted {
            val message = getString(R.string.create_biometric_keys_is_not_supported)
            AlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun showKeyModel(sshKey: SshKeyDBModel) {
        whenStarted {
            // Passes the key to the edit screen with two empty strings and its database id
            // converted to Int.
            findNavController().navigate(
                BiometricKeyGenerationDirections.actionToBiometricKeyEditScreen(
                    EditKeyData(sshKey, "", "", sshKey.idInDatabase.toInt())
                )
            )
        }
    }

    override fun showUnlockPrompt() {
        whenStarted {
            activity?.finish()
        }
    }

    override fun hideProgress() {
        whenStarted {
            val url = getString(R.string.create_biometric_keys_note_link)
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed app handles the VIEW intent, and
            // startActivity would then throw ActivityNotFoundException. In that case the URL is
            // shown in an alert instead.
            if (intent.resolveActivity(
                    requireActivity().packageManager
                ) != null
            ) {
                startActivity(intent)
            } else {
                AlertDialogBuilder(requireActivity())
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun showErrorRes(resId: Int) {
        whenStarted {
            // activity?. makes this a no-op when the fragment has no activity; resId is not read.
            activity?.finish()
        }
    }

    override fun closeDialog() {
        whenStarted {
            requireBinding.actionBar.actionBarTitle.text = getString(R.string.create_biometric_ssh_key_screen_title)
            // Both action bar buttons report to the presenter; the in-page generate button is
            // wired at the end of this block.
            requireBinding.actionBar.actionBarBackButton.setOnClickListener { requirePresenter.onCancel() }
            requireBinding.actionBar.actionBarSaveButton.setOnClickListener { requirePresenter.onGenerate() }
            requireBinding.keyTitleEdit.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each edit forwards the whole current text, which the TextWatcher signature
                    // allows to be null.
                    requirePresenter.onTitleChanged(s)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            val builder = SpannableStringBuilder(
                resources.getString(R.string.create_biometric_keys_note)
            )
            val documentation = resources.getString(R.string.create_biometric_keys_note_documentation)
            // applySpans receives the note text, the documentation phrase and a span whose tap
            // calls presenter.onDocumentationClick.
            val text = SpanApplier.applySpans(builder, documentation, object : ClickableSpan(){
                override fun onClick(widget: View) {
                    requirePresenter.onDocumentationClick()
                }
            })
            requireBinding.biometricKeyCreateNote.text = text
            // ClickableSpan only receives taps with LinkMovementMethod set; the transparent
            // highlight stops a coloured box appearing on press.
            requireBinding.biometricKeyCreateNote.movementMethod = LinkMovementMethod.getInstance()
            requireBinding.biometricKeyCreateNote.highlightColor = Color.TRANSPARENT
            requireBinding.generateButton.setOnClickListener { requirePresenter.onGenerate() }
        }
    }

    override fun showEmptyState() {}
    override fun showCopiedMessage() {
        whenStarted {
            val message = getString(R.string.create_biometric_keys_cannot_authenticate)
            AlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun hideKeyDetails() {
        whenStarted {
            // Dismissing and then nulling makes repeated calls do nothing and drops the reference
            // to the closed dialog.
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onTitleCleared() {
    }
}
