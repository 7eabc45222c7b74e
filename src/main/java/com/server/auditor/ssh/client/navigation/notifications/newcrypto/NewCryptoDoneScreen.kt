package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.NewCryptoDoneFragmentBinding

/** The vault is on the new encryption; Done ends the flow and keeps that. */
class NewCryptoDoneScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NewCryptoDoneFragmentBinding.inflate(inflater, container, false)
        binding.doneButton.setOnClickListener { (requireActivity() as NewCryptoActivity).finishFlow(true) }
        return binding.root
    }
}
