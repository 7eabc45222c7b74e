/*
 * Shows the snippet package screens in one activity. onCreate picks a fragment from the intent's
 * action, gives it the intent's extras as arguments and shows it, and the fragment ends the
 * activity itself. The package picker loads the database adapter's package list off the main
 * thread, keeps one vault's packages sorted by label, and returns the id of the tapped package as
 * the activity result.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.ui.binding.SnippetPackagesSelectorBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.models.NavigationLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The snippet packages' screens: "actionEditPackage" opens the package editor, with the intent's
 * extras (SnippetPackageEditorScreenArgs; none for a new package) as its arguments, and
 * "actionSelectPackage" the snippet editor's package picker (the vault's packages, from the
 * intent's "bundle_vault_encrypted_with"). The screen sets the activity's result. An action with
 * no screen here ends the activity (result cancelled).
 */
class SnippetPackagesActivity : TermiusBasicActivity() {

    companion object {
        const val EDIT_PACKAGE_ACTION = "actionEditPackage"
        const val SELECT_PACKAGE_ACTION = "actionSelectPackage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.snippet_packages_activity)

        // On a rebuild the fragment manager restores the screen it was showing, so adding a screen
        // here would put a second copy on top.
        if (savedInstanceState != null) return
        val screen = screenFor(intent.action)
        if (screen == null) {
            // The activity closes without setting a result, so the caller sees it as cancelled.
            finish()
            return
        }
        // With no extras the screen still gets a bundle, built from the editor's argument builder
        // with nothing set.
        screen.arguments = intent.extras ?: SnippetPackageEditorScreenArgs.Builder().build().toBundle()
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, screen)
            .commit()
    }

    private fun screenFor(action: String?): Fragment? = when (action) {
        EDIT_PACKAGE_ACTION -> SnippetPackageEditorScreen()
        SELECT_PACKAGE_ACTION -> SnippetPackageSelectScreen()
        else -> null
    }
}

/**
 * The snippet editor's package picker: the stored packages of the snippet's vault; the picked one
 * ends the activity with result 5463 and its id as "extraPackageIdKey".
 */
class SnippetPackageSelectScreen : Fragment() {

    private var _binding: SnippetPackagesSelectorBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SnippetPackagesSelectorBinding.inflate(inflater, container, false)
        binding.actionBar.actionBarTitle.setText(R.string.snippet_package_select_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { requireActivity().finish() }
        binding.nameEditLayout.visibility = View.GONE
        binding.vaultSelector.visibility = View.GONE
        binding.selectionRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val vault = vaultOfSnippet()
        // The scope belongs to the view's lifecycle, so the coroutine is cancelled with the view
        // and never reaches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // The read, the filter and the sort all run on the IO dispatcher, and only the
            // finished list comes back to the main thread. For example, vault 7 keeps only the
            // packages whose encryptedWith is 7, and a null vault keeps those whose encryptedWith
            // is null.
            val packages = withContext(Dispatchers.IO) {
                ServiceLocator.getInstance().snippetPackageDbAdapter.itemListWhichNotDeleted
                    .filter { it.encryptedWith == vault }
                    .sortedBy { it.label }
            }
            binding.selectionRecyclerView.adapter = PackagesAdapter(packages)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The vault comes from the activity's intent, not from the fragment's arguments. It is null
     * when the intent has no extras or no such entry.
     */
    private fun vaultOfSnippet(): Long? {
        val extras = requireActivity().intent.extras ?: return null
        // The typed getParcelable arrived with API 33, so older versions fall back to the untyped
        // one.
        val value: NavigationLong? = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("bundle_vault_encrypted_with", NavigationLong::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("bundle_vault_encrypted_with")
        }
        return value?.value
    }

    private fun onPackagePicked(snippetPackage: SnippetPackageDBModel) {
        val activity = requireActivity()
        activity.setResult(5463, Intent().putExtra("extraPackageIdKey", snippetPackage.idInDatabase))
        activity.finish()
    }

    private inner class PackagesAdapter(
        private val packages: List<SnippetPackageDBModel>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each row is the platform's one-line list item, whose root is a TextView, and
         * onBindViewHolder relies on that cast.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val snippetPackage = packages[position]
            (holder.itemView as TextView).text = snippetPackage.label
            // Each bind sets a new listener on the row, so a recycled row picks the package it now
            // shows.
            holder.itemView.setOnClickListener { onPackagePicked(snippetPackage) }
        }

        override fun getItemCount(): Int = packages.size
    }
}
