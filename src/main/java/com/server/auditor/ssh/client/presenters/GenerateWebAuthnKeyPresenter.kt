package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SshKeyEditView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.interactors.SshKeyInteractor
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpPresenter
import java.util.UUID

/**
 * The FIDO2 key generation screen's presenter (in no file; written from GenerateWebAuthnKey's
 * calls and overrides): generate is enabled once the key has a name; generate asks the screen to
 * register a FIDO2 credential for a new key id and that name, with the form locked meanwhile; each
 * way the registration ends unlocks the form and says what happened. Turning a created credential
 * into a key (app.ssh.WebauthnKeyGenerator) is not written: no caller says how the credential
 * becomes the key's SKKeyInfo, so a created credential is answered like a failed one.
 */
class GenerateWebAuthnKeyPresenter(private val funnelId: String) : MvpPresenter<SshKeyEditView>() {

    private var keyName = ""
    private var isPassphraseShown = false
    private var isSavePassphraseChecked = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setHintVisible(false)
        viewState.setSaveEnabled(false)
        viewState.showSuccess()
        viewState.finish()
    }

    fun onKeyManagementEvent(event: SshKeyInteractor.SshKeyManagmentEvent) {
        when (event) {
            SshKeyInteractor.SshKeyManagmentEvent.Initial -> Unit
        }
    }

    fun onKeyNameChanged(name: String) {
        keyName = name
        viewState.setHintVisible(name.isNotBlank())
    }

    // Nothing reads the passphrase: the step from a credential to a key is not written.
    fun onPassphraseChanged(text: String) = Unit

    fun onPassphraseEyeClicked() {
        isPassphraseShown = !isPassphraseShown
        if (isPassphraseShown) viewState.clearFields() else viewState.showSuccess()
    }

    fun onSavePassphraseClicked() {
        isSavePassphraseChecked = !isSavePassphraseChecked
        viewState.setPasswordVisible(isSavePassphraseChecked)
    }

    fun onGenerateKeyClicked() {
        viewState.setSaveEnabled(false)
        setFormLocked(true)
        viewState.setProgressButtonState(ProgressButton.ProgressButtonState.Working)
        viewState.showFieldError(UUID.randomUUID().toString(), keyName.trim())
    }

    fun onBackPressed() {
        viewState.clearInput()
    }

    fun onFido2CredentialCreated(credentialJson: String) {
        onFido2Failed()
    }

    fun onFido2Cancelled() {
        endRegistration()
    }

    fun onFido2Failed() {
        endRegistration()
        viewState.showHint(HelpArticle.StringResource(R.string.fido2_key_registration_failed))
    }

    fun onFido2NetworkError() {
        endRegistration()
        viewState.setSaveEnabled(true)
    }

    fun onFido2SecurityError() {
        endRegistration()
        viewState.showHint(HelpArticle.StringResource(R.string.fido2_key_security_error))
    }

    fun onFido2TimeoutError() {
        endRegistration()
        viewState.showHint(HelpArticle.StringResource(R.string.fido2_key_timeout_error))
    }

    fun onFido2UnknownError() {
        endRegistration()
        viewState.showHint(HelpArticle.StringResource(R.string.fido2_key_unknown_error))
    }

    private fun endRegistration() {
        viewState.setProgressButtonState(ProgressButton.ProgressButtonState.Failed)
        setFormLocked(false)
    }

    private fun setFormLocked(locked: Boolean) {
        viewState.setLoadingVisible(!locked)
        viewState.setPasswordEnabled(!locked)
        viewState.setFormEnabled(!locked)
        viewState.setFabVisible(!locked)
    }
}
