/*
 * Lets the user edit certificate text and returns the outcome to the previous navigation entry
 * through its SavedStateHandle. A text that passes the certificate check is trimmed, wrapped in
 * PasteCertificateResultData and stored under the result key; every back path stores true under
 * the cancel key instead. In both cases the screen then pops itself. The binding exists only
 * between onCreateView and onDestroyView, so each handler reads it through a null check.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.CertificatePasteBinding
import com.server.auditor.ssh.client.R
import com.valmenex.termius.libtermius.Keygen
import kotlinx.parcelize.Parcelize

/**
 * The certificate paste screen of the key editor's graph (in no file; written from the editor's
 * calls and the first-commit binding): the text the editor gives ("certificateText") to edit;
 * validate hands an SSH certificate back to the editor, else shows the format error; back cancels.
 */
class CertificatePasteScreen : Fragment() {

    /**
     * Parcelable so it can be stored in the previous entry's SavedStateHandle.
     */
    @Parcelize
    data class PasteCertificateResultData(val certificate: String) : Parcelable

    /**
     * Null outside the view's lifetime; it is cleared in onDestroyView so the fragment keeps no
     * destroyed view.
     */
    private var binding: CertificatePasteBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CertificatePasteBinding.inflate(inflater, container, false)
        this.binding = binding
        // A missing argument shows an empty field instead of failing.
        binding.certificateEdit.setText(arguments?.getString("certificateText").orEmpty())
        // The save-anyway button is always hidden, so only text that passes validation can be
        // returned.
        binding.saveAnywayButton.visibility = View.GONE
        binding.actionBar.backButton.setOnClickListener { cancel() }
        binding.actionBar.backButtonArrow.setOnClickListener { cancel() }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; system back reports
        // a cancel, the same as both toolbar buttons.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { cancel() }
        binding.validateCertificateButton.setOnClickListener { validate() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun validate() {
        val binding = binding ?: return
        // Trimming comes before the check, so leading or trailing whitespace neither fails
        // validation nor ends up in the result.
        val text = binding.certificateEdit.text?.toString().orEmpty().trim()
        // On a failed check the screen stays open with the error shown, and nothing is written
        // back.
        if (!Keygen.checkPublicKeyIsCertificate(text)) {
            binding.certificateInputLayout.error = getString(R.string.error_incorrect_format)
            return
        }
        finishWith("CERTIFICATE_PASTE_SCREEN_RESULT_KEY", PasteCertificateResultData(text))
    }

    private fun cancel() = finishWith("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL", true)

    /**
     * The result is written before popping, so the caller's entry already holds it when it
     * returns. With no previous entry the safe-call chain drops the value, but the screen still
     * pops.
     */
    private fun finishWith(key: String, value: Any) {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
        findNavController().popBackStack()
    }
}
