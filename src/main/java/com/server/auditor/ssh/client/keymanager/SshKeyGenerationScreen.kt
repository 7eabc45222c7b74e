/*
 * Collects key parameters from a form and hands them to KeyGenerationSaver. The saver calls
 * onKeySaved once a key is stored, and the screen then pops itself from the parent fragment
 * manager. The type spinner's position indexes keyTypes. Each type selection rebuilds the size
 * spinner from that entry's sizes and shows the rounds field only for Ed25519. While the view
 * exists, the activity's action bar shows this screen's title, and onDestroyView puts the earlier
 * title back.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.di.ServiceLocator
import app.keyexport.KeyGenerationSaver
import app.keys.KeyType
import app.ui.binding.GenerateSshKeyBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.launch

/**
 * Generates a new SSH key for the keychain: its title, type and size, an optional passphrase
 * (kept with the key when asked) and, for Ed25519, the KDF rounds. The saved key shows in the
 * keychain list the screen returns to.
 */
class SshKeyGenerationScreen : Fragment(), KeyGenerationSaver.KeySavedCallback {

    private var binding: GenerateSshKeyBinding? = null
    /**
     * The action bar title from before this screen opened; it stays null when the activity has no
     * support action bar.
     */
    private var sectionTitle: CharSequence? = null

    /**
     * Built on the first generate call rather than at fragment construction. The fragment serves
     * as the saver's KeySavedCallback.
     */
    private val saver by lazy {
        val locator = ServiceLocator.getInstance()
        KeyGenerationSaver(
            locator.identityDbAdapter,
            locator.sshCertificateDbAdapter,
            locator.sshKeyDbAdapter,
            Analytics.getInstance(),
            this
        )
    }

    /** The types offered, in the order of R.array.ssh_key_types, with their sizes. */
    private val keyTypes = listOf(
        KeyType.Ed25519KeyType to listOf(256),
        KeyType.EcdsaKeyType to listOf(256, 384, 521),
        KeyType.RsaKeyType to listOf(2048, 3072, 4096),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GenerateSshKeyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The drawer's toolbar shows the screen's title while it is open, the section's again after.
        val toolbar = (activity as? AppCompatActivity)?.supportActionBar
        sectionTitle = toolbar?.title
        toolbar?.setTitle(R.string.generate_key_action)
        binding.sshKeyTypeValue.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.ssh_key_types)
        )
        binding.sshKeyTypeValue.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The selected position indexes keyTypes directly, so R.array.ssh_key_types must
                // have the same count and order.
                showSizes(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Fills the size spinner for the first type right away, without waiting for a selection
        // event.
        showSizes(0)
        // Show/Hide: the passphrase stays masked until shown, as the identity editor's password.
        binding.passLockButton.setOnCheckedChangeListener { _, shown ->
            binding.generatePassphrase.transformationMethod = if (shown) null else PasswordTransformationMethod()
        }
        binding.generateButton.setOnClickListener { generate() }
        // The action bar save button acts only while the generate button is enabled, so neither
        // button can start a second generation while one is running.
        binding.actionBar.actionBarSaveButton.setOnClickListener { if (binding.generateButton.isEnabled) generate() }
        // Back goes through the dispatcher, so any registered back callbacks run before the
        // default pop.
        binding.actionBar.actionBarBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.supportActionBar?.title = sectionTitle
        binding = null
    }

    /**
     * For example, position 1 (ECDSA) gives 256, 384 and 521 with the size row visible and the
     * rounds row hidden. Position 0 (Ed25519) has a single size, so the size row is hidden and the
     * rounds row is shown.
     */
    private fun showSizes(typePosition: Int) {
        val binding = binding ?: return
        val (type, sizes) = keyTypes[typePosition]
        binding.sshKeySizeValue.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item, sizes
        )
        binding.sshKeySizeLayout.isVisible = sizes.size > 1
        binding.keygenRoundsLayout.isVisible = type == KeyType.Ed25519KeyType
    }

    private fun generate() {
        val binding = binding ?: return
        // A title made only of whitespace counts as empty and stops generation.
        val title = binding.titleGenKey.text?.toString()?.trim().orEmpty()
        if (title.isEmpty()) {
            binding.titleGenKeyLayout.error = getString(R.string.ssh_key_title_required)
            return
        }
        // Clears any error left from an earlier empty title.
        binding.titleGenKeyLayout.error = null
        val (type, sizes) = keyTypes[binding.sshKeyTypeValue.selectedItemPosition]
        // selectedItemPosition is -1 when nothing is selected; coercing it to 0 picks the first
        // size, for example 2048 for RSA.
        val size = sizes[binding.sshKeySizeValue.selectedItemPosition.coerceAtLeast(0)]
        // Empty or non-numeric input becomes 16. The value is passed for every type, even while
        // the rounds field is hidden.
        val rounds = binding.keygenRoundsText.text?.toString()?.toIntOrNull() ?: DEFAULT_ROUNDS
        // An empty passphrase is passed as an empty string, not null.
        val passphrase = binding.generatePassphrase.text?.toString().orEmpty()
        val savePassphrase = binding.savePassphraseCheckBox.isChecked
        // Disabled until the save call returns, so the same key cannot be generated twice.
        binding.generateButton.isEnabled = false
        // Runs in the view's lifecycle scope, so leaving the screen cancels the coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            saver.generateAndSaveKey(title, type, size, passphrase, savePassphrase, rounds, null)
            // Generation that failed saves nothing: the form stays for another try.
            this@SshKeyGenerationScreen.binding?.generateButton?.isEnabled = true
        }
    }

    /**
     * Runs once the saver has stored the key; popping returns to the screen below in the parent
     * fragment manager.
     */
    override fun onKeySaved(key: SshKeyDBModel) {
        parentFragmentManager.popBackStack()
    }

    private companion object {
        /**
         * The KDF rounds used when the rounds field holds no number.
         */
        const val DEFAULT_ROUNDS = 16
    }
}
