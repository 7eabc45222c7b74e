package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.security.EncryptionMigrator
import app.ui.binding.NewCryptoCheckingSetupBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import kotlinx.coroutines.launch

/**
 * The check before the move (EncryptionMigrator, run once per screen): the personal key set kept,
 * a full sync and the history loaded, then the devices still on the old encryption, listed before
 * the password is asked for (straight to it when there are none). An account moved already ends
 * the flow; a failed check can only be closed.
 */
class NewCryptoCheckingSetupScreen : Fragment(), EncryptionMigrator.MigrationCallback {

    private var binding: NewCryptoCheckingSetupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val migrator = (requireActivity() as NewCryptoActivity).encryptionMigrator(this)
        lifecycleScope.launch { migrator.migrate() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NewCryptoCheckingSetupBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.doItLaterButton.setOnClickListener { (requireActivity() as NewCryptoActivity).finishFlow(false) }
        return binding.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onShowDevicesAndMembersToUpdate(devices: List<StaleDeviceObject>, members: List<StaleDeviceObject>) {
        if (devices.isEmpty() && members.isEmpty()) {
            next(R.id.newCryptoEnterPasswordScreen, null)
        } else {
            next(R.id.newCryptoBeforeProceedScreen, bundleOf(
                NewCryptoBeforeProceedScreen.DEVICES to ArrayList(devices.map { it.name.orEmpty() }),
                NewCryptoBeforeProceedScreen.MEMBERS to ArrayList(members.map { it.email.orEmpty() })
            ))
        }
    }

    override fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>) = onShowDevicesAndMembersToUpdate(devices, emptyList())

    override fun onCheckingSetupException() = showError(R.string.new_crypto_checking_setup_error)

    override fun onCheckingSetupError() = showError(R.string.new_crypto_checking_setup_error)

    override fun onCheckingSetupNetworkError() = showError(R.string.new_crypto_checking_setup_network_error)

    override fun onAlreadyMigrated() = next(R.id.newCryptoAlreadyMigratedScreen, null)

    /** The next screen in place of this one, so Back does not run the check again. */
    private fun next(destination: Int, args: Bundle?) {
        findNavController().navigate(destination, args, navOptions { popUpTo(R.id.newCryptoCheckingSetupScreen) { inclusive = true } })
    }

    private fun showError(message: Int) {
        val binding = binding ?: return
        binding.checkingProgress.isVisible = false
        binding.titleText.setText(message)
        binding.doItLaterButton.setText(R.string.new_crypto_close)
        binding.doItLaterButton.isVisible = true
    }
}
