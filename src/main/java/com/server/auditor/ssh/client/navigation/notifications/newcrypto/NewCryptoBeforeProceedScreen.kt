/*
 * Reads two string lists from the arguments, device names and member emails, and shows each in its
 * own list with its attention message, hiding both when that list is empty. NamesAdapter draws
 * either kind of row from a plain list of strings, its flag choosing the layout when a row is made
 * and the binding when it is filled. The checking screen fills the arguments under DEVICES and
 * MEMBERS. Going on pushes the password screen above this one, while Back ends the whole flow
 * through the activity with false, so nothing is kept.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CryptoDeviceItemBinding
import app.ui.binding.CryptoMemberItemBinding
import app.ui.binding.NewCryptoBeforeProceedBinding
import com.server.auditor.ssh.client.R

/**
 * The account's devices (and, for a team owner, the members' devices) still on the old encryption,
 * which the user is to update after the move; "I will update them" goes on to the password.
 */
class NewCryptoBeforeProceedScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NewCryptoBeforeProceedBinding.inflate(inflater, container, false)
        // orEmpty turns a missing key into an empty list, so that section is hidden rather than
        // failing; requireArguments itself still throws when the fragment was given no bundle at
        // all.
        val devices = requireArguments().getStringArrayList(DEVICES).orEmpty()
        val members = requireArguments().getStringArrayList(MEMBERS).orEmpty()
        binding.beforeProceedDevicesAttentionMessage.isVisible = devices.isNotEmpty()
        binding.devicesList.isVisible = devices.isNotEmpty()
        binding.devicesList.layoutManager = LinearLayoutManager(requireContext())
        binding.devicesList.adapter = NamesAdapter(devices, false)
        binding.beforeProceedMembersAttentionMessage.isVisible = members.isNotEmpty()
        binding.membersList.isVisible = members.isNotEmpty()
        binding.membersList.layoutManager = LinearLayoutManager(requireContext())
        binding.membersList.adapter = NamesAdapter(members, true)
        // A plain navigate keeps this screen beneath the password screen on the back stack.
        binding.iWillUpdateButton.setOnClickListener { findNavController().navigate(R.id.newCryptoEnterPasswordScreen) }
        binding.backButton.setOnClickListener { (requireActivity() as NewCryptoActivity).finishFlow(false) }
        return binding.root
    }

    /** The rows: a device's name, or a member's email with the avatar. */
    private class NamesAdapter(private val names: List<String>, private val members: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = names.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The flag is fixed for the adapter, so every row in one list has the same layout and
            // a single view type is enough; onBindViewHolder binds with the same flag, so the
            // binding always matches the inflated layout.
            val root = if (members) CryptoMemberItemBinding.inflate(inflater, parent, false).root
            else CryptoDeviceItemBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (members) {
                CryptoMemberItemBinding.bind(holder.itemView).memberEmail.text = names[position]
            } else {
                CryptoDeviceItemBinding.bind(holder.itemView).deviceName.text = names[position]
            }
        }
    }

    companion object {
        const val DEVICES = "devices"
        const val MEMBERS = "members"
    }
}
