package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.SshPrivateKeyPasteBinding
import com.server.auditor.ssh.client.R
import com.valmenex.termius.libtermius.Keygen
import kotlinx.parcelize.Parcelize

/**
 * The private key paste screen of the key editor's graph (in no file; written from the editor's
 * calls and the first-commit binding): the text the editor gives ("sshPrivateKeyText") to edit;
 * validate hands a key the library reads (OpenSSH/PEM or PuTTY) back to the editor with its public
 * key when it isn't encrypted, else shows the format error; back cancels. Results go to the
 * editor's saved state under the keys it observes.
 */
class SshPrivateKeyPasteScreen : Fragment() {

    @Parcelize
    data class PastePrivateKeyResultData(val privateKey: String, val publicKey: String?) : Parcelable

    private var binding: SshPrivateKeyPasteBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SshPrivateKeyPasteBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.actionBar.actionBarTitle.text = getString(R.string.paste_key_action)
        binding.editPrivateKey.setText(arguments?.getString("sshPrivateKeyText").orEmpty())
        binding.saveAnywayButton.visibility = View.GONE
        binding.actionBar.actionBarBackButton.setOnClickListener { cancel() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { cancel() }
        binding.validatePrivateKeyButton.setOnClickListener { validate() }
        binding.actionBar.actionBarSaveButton.setOnClickListener { validate() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun validate() {
        val binding = binding ?: return
        val text = binding.editPrivateKey.text?.toString().orEmpty().trim()
        if (!Keygen.checkPrivateKeyIsPuttyKey(text) && !Keygen.validatePrivateKeyFormat(text)) {
            binding.inputLayoutPrivateKey.error = getString(R.string.error_incorrect_format)
            return
        }
        val publicKey = if (!Keygen.checkPrivateKeyIsPuttyKey(text) && !Keygen.checkPrivateKeyEncrypted(text)) {
            Keygen.generatePublicFromPrivate(text, "")
        } else {
            null
        }
        finishWith("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY", PastePrivateKeyResultData(text, publicKey))
    }

    private fun cancel() = finishWith("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL", true)

    private fun finishWith(key: String, value: Any) {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
        findNavController().popBackStack()
    }
}
