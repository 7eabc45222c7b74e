package com.server.auditor.ssh.client.navigation.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.ServiceLocator
import app.ui.binding.KeepBiometricKeysBinding
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.launch
import logout.LogoutInteractor
import sync3.LogoutHelper

/**
 * The log-out step of a device whose biometric store holds SSH keys (ConfirmLogoutScreen's
 * BiometricNavigation.logoutToKeepBiometricKeys): how many there are, whether to keep them on this
 * device, and the log-out itself; the flow ends with RESULT_OK. Written from its binding and the
 * confirmation screen's log-out (ConfirmLogoutPresenter).
 */
class KeepBiometricKeysScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = KeepBiometricKeysBinding.inflate(inflater, container, false)
        val count = ServiceLocator.getInstance().sshKeyDbAdapter.itemListWhichNotDeleted
            .count { it.biometricAlias != null }
        binding.numberStoredKeys.text = resources.getQuantityString(R.plurals.account_biometric_keys_stored, count, count)
        binding.keepBiometricKeysSwitch.isChecked = true
        binding.logoutButton.setOnClickListener { button ->
            button.isEnabled = false
            val keep = binding.keepBiometricKeysSwitch.isChecked
            viewLifecycleOwner.lifecycleScope.launch {
                LogoutInteractor(LogoutHelper(ServiceLocator.getInstance().syncServiceHelper))
                    .performLogout(isKeepLocalData = keep)
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        return binding.root
    }
}
