/*
 * A screen driven through SecureSyncSetupView. initView fills the texts and builds a fixed list of
 * three rows, each with a safeguard's title and description. Back and set-up taps go to the
 * presenter, and the two navigate methods carry out the moves: navigateBack pops to the previous
 * screen and navigateToSecureSyncSetupScreen goes on to the sync setup.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BackUpAndSyncSecureVaultBinding
import app.ui.binding.SyncItemHolderBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SecureSyncSetupView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureVaultScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pelreto.navigation.SecureVaultToSyncSetupAction

/**
 * How the backed-up vault is kept secure (in no file; written from its presenter, binding and
 * action): a row for each safeguard, and the way on to the sync setup.
 */
class BackUpAndSyncSecureVaultScreen : MvpAppCompatFragment(), SecureSyncSetupView {

    private val presenter by moxyPresenter { BackUpAndSyncSecureVaultScreenPresenter() }
    private var binding: BackUpAndSyncSecureVaultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BackUpAndSyncSecureVaultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.secure_vault_title)
        // Back goes through the presenter rather than popping directly; the actual pop happens in
        // navigateBack.
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.onBackPressed() }
        binding.description.setText(R.string.secure_vault_description)
        binding.descriptionTwo.setText(R.string.secure_vault_description_two)
        binding.setupSecureSyncButton.setText(R.string.back_up_set_up)
        binding.setupSecureSyncButton.setOnClickListener { presenter.onSecureSyncSetupClicked() }
        // String resource ids paired as title to description; the list never changes, so the
        // adapter needs no update calls and always has three rows.
        val items = listOf(
            R.string.secure_vault_encryption_title to R.string.secure_vault_encryption,
            R.string.secure_vault_keys_title to R.string.secure_vault_keys,
            R.string.secure_vault_devices_title to R.string.secure_vault_devices,
        )
        binding.secureSyncRecycler.layoutManager = LinearLayoutManager(requireContext())
        // An anonymous adapter with one view type, created again on each initView call.
        binding.secureSyncRecycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = SyncItemHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The holder keeps no binding, so onBindViewHolder looks the row's views up again
                // on each bind.
                return object : RecyclerView.ViewHolder(row.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // bind finds the row's child views on the item view each time, which avoids a
                // holder subclass at the cost of a lookup per bind.
                val row = SyncItemHolderBinding.bind(holder.itemView)
                row.title.setText(items[position].first)
                row.description.setText(items[position].second)
            }
        }
    }

    override fun navigateBack() {
        // Pops one destination, returning to the screen that opened this one.
        findNavController().popBackStack()
    }

    override fun navigateToSecureSyncSetupScreen() {
        findNavController().navigate(SecureVaultToSyncSetupAction.getAction())
    }
}
