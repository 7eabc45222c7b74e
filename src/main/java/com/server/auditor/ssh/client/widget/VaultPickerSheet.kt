package com.server.auditor.ssh.client.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CredentialsKindBottomSheetBinding
import app.vault2.CredentialsSharingMode
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import vaultflow.MoveDialogParams

/**
 * Asks how the credentials of what moves to the picked vault go along: kept private
 * ("no_credentials_sharing"), shared ("credentials_sharing") or, when [isMultikeyOffered], as a
 * multikey ("multikey"). The choice goes to the listener's onMessageSelected with the params.
 */
class VaultPickerSheet(
    private val listener: MessageSelectionListener,
    private val params: MoveDialogParams,
    private val isMultikeyOffered: Boolean,
) : BottomSheetDialogFragment() {

    private var _binding: CredentialsKindBottomSheetBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CredentialsKindBottomSheetBinding.inflate(inflater, container, false)
        with(binding) {
            credentialsModeTitle.setText(R.string.credentials_kind_title)
            privateModeTitle.setText(R.string.credentials_kind_private)
            sharedModeTitle.setText(R.string.credentials_kind_shared)
            multikeyModeTitle.setText(R.string.credentials_kind_multikey)
            privateModeInfoLayout.setOnClickListener { select(NO_CREDENTIALS_SHARING) }
            sharedModeInfoLayout.setOnClickListener { select(CredentialsSharingMode.CREDENTIALS_SHARING) }
            multikeyModeInfoLayout.setOnClickListener { select(MULTIKEY) }
            val multikeyVisibility = if (isMultikeyOffered) View.VISIBLE else View.GONE
            multikeyModeInfoLayout.visibility = multikeyVisibility
            multikeyModeTitle.visibility = multikeyVisibility
            multikeyModeDescription.visibility = multikeyVisibility
            multikeyIcon.visibility = multikeyVisibility
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Asked with the vault picker's refresh (the package editor): its choices don't depend on the vaults, so nothing is reloaded. */
    fun refreshVaults() {
    }

    private fun select(credentialsMode: String) {
        listener.onMessageSelected(params.copy(credentialsMode = credentialsMode))
    }

    private companion object {
        const val NO_CREDENTIALS_SHARING = "no_credentials_sharing"
        const val MULTIKEY = "multikey"
    }
}
