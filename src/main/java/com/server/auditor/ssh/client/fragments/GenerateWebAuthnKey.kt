/*
 * Drives a screen where the user names a key, may enter a passphrase, and asks the platform FIDO2
 * API to create a credential for it. Typed text and clicks go from listeners into the Moxy
 * presenter, which calls back through the SshKeyEditView methods to change widgets, navigate,
 * finish the activity or start credential creation. Events from SshKeyInteractor are also
 * forwarded to the presenter while the view is at least STARTED. A credential request goes out
 * through the pending intent in showFieldError and comes back through credentialLauncher, whose
 * result is turned into one presenter call for success, a specific error, cancellation or failure.
 * Widget updates go through the binding, which exists only from onCreateView until onDestroyView.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SshKeyEditView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.interactors.Fido2Interactor
import com.server.auditor.ssh.client.interactors.SshKeyInteractor
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.presenters.GenerateWebAuthnKeyPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import app.ui.binding.GenerateWebAuthnKeyBinding
import app.lifecycle.launchOnMain
import insets.WindowInsetsListener
import logging.ErrorLogger
import navargs.FunnelViewModel
import app.ui.SnackbarBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch

/**
 * Holds no form values of its own: text the user types is handed straight to the presenter, and
 * the presenter decides what the widgets show.
 */
class GenerateWebAuthnKey : MvpAppCompatFragment(), SshKeyEditView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: GenerateWebAuthnKeyBinding? = null

    /**
     * Navigation arguments of this destination; only funnelId is read, to construct the presenter.
     */
    private val viewModel by navArgs<FunnelViewModel>()

    private val presenter by moxyPresenter {
        GenerateWebAuthnKeyPresenter(viewModel.funnelId)
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached; its first use is in
     * onCreateView, when a context exists.
     */
    private val keyInteractor by lazy {
        SshKeyInteractor(
            requireContext()
        )
    }

    /**
     * Given the application context rather than the activity itself.
     */
    private val fido2Interactor by lazy {
        Fido2Interactor(
            Fido.getFido2ApiClient(
                requireActivity().applicationContext
            )
        )
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches STARTED; every outcome of a launched credential
     * request arrives in this callback.
     */
    private val credentialLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        onCreateCredentialFido2ResultReceived(it)
    }

    /**
     * Throws IllegalStateException when read outside the view's lifetime, for example if a
     * presenter callback runs after onDestroyView.
     */
    private val binding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return GenerateWebAuthnKeyBinding.inflate(inflater, container, false).run {
            _binding = this

            // Needs the binding, so it comes after the assignment above.
            setupWindowInsets()

            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the block when the view drops below STARTED and
                // restarts it on each return, so no events reach the presenter while the screen is
                // stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // stateIn is scoped to the repeat block, so each restart builds a new state
                    // flow that first emits Initial, and a state flow drops a value equal to the
                    // previous one. debounce(100) then passes only a value followed by 100 ms of
                    // quiet: if Initial and a real event arrive 40 ms apart, only the real event
                    // reaches the presenter.
                    keyInteractor
                        .observeEvents()
                        .stateIn(
                            initialValue = SshKeyInteractor.SshKeyManagmentEvent.Initial,
                            scope = this,
                            started = SharingStarted.WhileSubscribed(5000)
                        )
                        .debounce(100)
                        .collect {
                            presenter.onKeyManagementEvent(it)
                        }
                }
            }

            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; any binding access after this throws.
        _binding = null
    }

    /**
     * Enables or disables the key name input layout according to the flag.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        launchOnMain(this) {
            binding.inputNameLayout.isEnabled = isVisible
        }
    }

    /**
     * Puts the text into the key name field; once attachInputListeners has run, the name watcher
     * reports it to the presenter as a name change.
     */
    override fun showMessage(keyName: String) {
        launchOnMain(this) {
            binding.inputName.setText(keyName)
        }
    }

    /**
     * Shows or hides the network error layout.
     */
    override fun setSaveEnabled(isVisible: Boolean) {
        launchOnMain(this) {
            binding.networkErrorLayout.isVisible = isVisible
        }
    }

    /**
     * Sets only the checked state of the save-passphrase checkbox; its enabled state is set in
     * setFormEnabled.
     */
    override fun setPasswordVisible(isVisible: Boolean) {
        launchOnMain(this) {
            binding.savePassphraseCheckbox.isChecked = isVisible
        }
    }

    /**
     * Ends the hosting activity with RESULT_CANCELED, so the caller receives no key.
     */
    override fun clearInput() {
        launchOnMain(this) {
            with(requireActivity()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Navigates to the SSH key edit screen with the data and funnel id supplied by the presenter.
     */
    override fun fillKeyForm(editKeyData: EditKeyData, funnelId: String) {
        launchOnMain(this) {
            val action = GenerateWebAuthnKeyDirections.actionGenerateWebAuthnKeyToEditSshKeyFragment(
                editKeyData,
                funnelId
            )

            findNavController().navigate(action)
        }
    }

    /**
     * Enables the save-passphrase row, label and checkbox together.
     */
    override fun setFormEnabled(isVisible: Boolean) {
        launchOnMain(this) {
            binding.savePassphraseLayout.isEnabled = isVisible
            binding.savePassphraseLabel.isEnabled = isVisible
            binding.savePassphraseCheckbox.isEnabled = isVisible
        }
    }

    /**
     * Sets placeholder text on the name layout, not an error message.
     */
    override fun showKeyError(placeholder: String) {
        launchOnMain(this) {
            binding.inputNameLayout.placeholderText = placeholder
        }
    }

    /**
     * Shows the article's message in a long snackbar on the root view.
     */
    override fun showHint(errorMessage: HelpArticle) {
        launchOnMain(this) {
            val context = requireContext()
            SnackbarBuilder
                .make(context, binding.root, errorMessage.getMessage(context), Snackbar.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Maps presenter states onto the button's own methods: Normal calls setCompleteButtonState,
     * Failed the default state and Working the indeterminate one.
     */
    override fun setProgressButtonState(state: ProgressButton.ProgressButtonState) {
        launchOnMain(this) {
            binding.generateKeyButton.apply {
                when (state) {
                    ProgressButton.ProgressButtonState.Normal -> setCompleteButtonState()
                    ProgressButton.ProgressButtonState.Failed -> setDefaultButtonState()
                    ProgressButton.ProgressButtonState.Working -> setIndeterminateButtonState()
                }
            }
        }
    }

    /**
     * Sets the action bar title and back action, then attaches the input listeners; until the
     * presenter calls this, typing and clicks are not reported.
     */
    override fun finish() {
        launchOnMain(this) {
            setupGenerateButton()
            attachInputListeners()
        }
    }

    /**
     * Enables or disables the generate button.
     */
    override fun setHintVisible(isVisible: Boolean) {
        launchOnMain(this) {
            binding.generateKeyButton.isEnabled = isVisible
        }
    }

    /**
     * Shows the passphrase as plain text and switches the eye icon to the unlocked drawable. The
     * selection is read first and reapplied after the transformation change, so a caret at
     * position 5 of 8 characters stays at 5.
     */
    override fun clearFields() {
        launchOnMain(this) {
            val selectionStart = binding.inputPassphrase.selectionStart
            val selectionEnd = binding.inputPassphrase.selectionEnd
            binding.passphraseEyeButton.setBackgroundResource(R.drawable.btn_pass_unlock)
            binding.inputPassphrase.transformationMethod = null
            setPassphraseSelectionRange(selectionStart, selectionEnd)
        }
    }

    /**
     * Starts FIDO2 credential creation for the given id and name, on the fragment's lifecycleScope
     * rather than the view's.
     */
    override fun showFieldError(keyUniqueId: String, keyName: String) {
        lifecycleScope.launch {
            val pendingIntent = fido2Interactor.createCredentialIntent(keyUniqueId, keyName)

            // Only failures to start the request are reported here; a request that was launched
            // reports back through credentialLauncher.
            val isSuccessfulProcessed = if (pendingIntent == null) {
                false
            } else {
                try {
                    credentialLauncher.launch(
                        IntentSenderRequest.Builder(pendingIntent).build()
                    )

                    true
                } catch (e: IntentSender.SendIntentException) {
                    // Logged and then handled like a missing intent.
                    ErrorLogger.logException(e)

                    false
                }
            }

            if (!isSuccessfulProcessed) {
                presenter.onFido2Failed()
            }
        }
    }

    /**
     * Enables or disables the passphrase input and its eye button together.
     */
    override fun setPasswordEnabled(isVisible: Boolean) {
        launchOnMain(this) {
            binding.inputPassphraseLayout.isEnabled = isVisible
            binding.passphraseEyeButton.isEnabled = isVisible
        }
    }

    /**
     * Masks the passphrase with PasswordTransformationMethod and shows the locked drawable,
     * restoring the selection as clearFields does.
     */
    override fun showSuccess() {
        launchOnMain(this) {
            val selectionStart = binding.inputPassphrase.selectionStart
            val selectionEnd = binding.inputPassphrase.selectionEnd
            binding.passphraseEyeButton.setBackgroundResource(R.drawable.btn_pass_lock)
            binding.inputPassphrase.transformationMethod = PasswordTransformationMethod()
            setPassphraseSelectionRange(selectionStart, selectionEnd)
        }
    }

    /**
     * Enables or disables the action bar back button, whose click goes to presenter.onBackPressed.
     */
    override fun setFabVisible(isVisible: Boolean) {
        launchOnMain(this) {
            binding.actionBar.actionBarBackButton.isEnabled = isVisible
        }
    }

    /**
     * Called from finish(). Each watcher forwards the whole text after every edit, sending a null
     * Editable as an empty string.
     */
    private fun attachInputListeners() {
        with(binding) {
            inputName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun afterTextChanged(p0: Editable?) {
                    presenter.onKeyNameChanged(p0?.toString() ?: "")
                }
            })

            inputPassphrase.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun afterTextChanged(p0: Editable?) {
                    presenter.onPassphraseChanged(p0?.toString() ?: "")
                }
            })

            passphraseEyeButton.setOnClickListener {
                presenter.onPassphraseEyeClicked()
            }

            // Clicks on the whole row are ignored while setFormEnabled has disabled the checkbox.
            savePassphraseLayout.setOnClickListener {
                if (savePassphraseCheckbox.isEnabled) {
                    presenter.onSavePassphraseClicked()
                }
            }

            generateKeyButton.setOnClickListener {
                presenter.onGenerateKeyClicked()
            }
        }
    }

    /**
     * Lets WindowInsetsListener handle system bar and IME insets on the root view.
     */
    private fun setupWindowInsets() {
        val listener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, listener)
    }

    private fun setupGenerateButton() {
        binding.actionBar.actionBarTitle.text = getString(R.string.generate_fido2_key)
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    private fun setPassphraseSelectionRange(start: Int, end: Int) {
        binding.inputPassphrase.setSelection(
            start,
            end
        )
    }

    /**
     * Turns the launcher result into exactly one presenter call: RESULT_OK is parsed further,
     * RESULT_CANCELED is reported as cancellation, and any other code is logged and reported as a
     * general failure.
     */
    private fun onCreateCredentialFido2ResultReceived(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                val credentialBytes = activityResult.data
                    ?.getByteArrayExtra(Fido.FIDO2_KEY_CREDENTIAL_EXTRA)

                // A success code without the credential extra cannot be parsed, so it is logged
                // and treated as a general failure.
                if (credentialBytes == null) {
                    ErrorLogger.logMessage("Fido2ApiClient doesn't returned the 'FIDO2_KEY_CREDENTIAL_EXTRA'")

                    presenter.onFido2Failed()
                    return
                }

                // Bytes that fail to deserialize are reported as a security error, not a general
                // failure.
                val credential = try {
                    PublicKeyCredential.deserializeFromBytes(credentialBytes)
                } catch (exc: Exception) {
                    ErrorLogger.logException(exc)

                    presenter.onFido2SecurityError()
                    return
                }

                val response = credential.response

                // An attestation response means a credential was created, and its JSON form goes
                // to the presenter. An error response is split by code, so TIMEOUT_ERR goes to
                // onFido2TimeoutError, while codes without their own branch fall back to
                // onFido2Failed.
                when (response) {
                    is AuthenticatorAttestationResponse -> {
                        presenter.onFido2CredentialCreated(
                            credential.toJson()
                        )
                    }
                    is AuthenticatorErrorResponse -> {
                        when (response.errorCode) {
                            ErrorCode.NETWORK_ERR -> {
                                presenter.onFido2NetworkError()
                            }
                            ErrorCode.SECURITY_ERR -> {
                                presenter.onFido2SecurityError()
                            }
                            ErrorCode.TIMEOUT_ERR -> {
                                presenter.onFido2TimeoutError()
                            }
                            ErrorCode.UNKNOWN_ERR -> {
                                presenter.onFido2UnknownError()
                            }
                            else -> {
                                presenter.onFido2Failed()
                            }
                        }
                    }
                    else -> {
                        // Any other response type is logged and reported as a general failure.
                        ErrorLogger.logMessage("FIDO2 API client returned unexpected error")

                        presenter.onFido2Failed()
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                presenter.onFido2Cancelled()
            }
            else -> {
                ErrorLogger.logMessage("FIDO2 API client returned unexpected error")

                presenter.onFido2Failed()
            }
        }
    }

    companion object
}
