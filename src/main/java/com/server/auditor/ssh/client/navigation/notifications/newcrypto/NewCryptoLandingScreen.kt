/*
 * Enable pushes the setup check above this screen, and the other button ends the flow through the
 * activity with false, so nothing is kept. The end screens' navigation pops the stack up to and
 * including this screen, so it is gone once the flow finishes.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.NewCryptoLandingFragmentBinding
import com.server.auditor.ssh.client.R

/** The offer of the new encryption: Enable checks the setup, "Do it later" closes the flow. */
class NewCryptoLandingScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NewCryptoLandingFragmentBinding.inflate(inflater, container, false)
        binding.enableButton.setOnClickListener { findNavController().navigate(R.id.newCryptoCheckingSetupScreen) }
        binding.doItLaterButton.setOnClickListener { (requireActivity() as NewCryptoActivity).finishFlow(false) }
        return binding.root
    }
}
