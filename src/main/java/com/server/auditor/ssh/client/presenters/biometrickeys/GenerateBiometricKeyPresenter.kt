/*
 * Keeps the title the screen types and starts key generation with it on presenterScope. Generation
 * runs in an SshKeyGenerator built over a biometric key generator, whose key pairs come from the
 * app's keystore provider. The generator reports back through this presenter's GenerateCallback
 * methods, which pass each outcome to the view from within presenterScope.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import androidx.biometric.BiometricManager
import app.analytics.Analytics
import app.di.ServiceLocator
import app.ssh.BiometricKeyGenerator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeyEditView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import keychain.sync.SshKeyGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.security.KeyPairGenerator

/**
 * The biometric key generation screen's presenter (in no file; written from
 * GenerateBiometricKeyScreen's calls): generate is enabled once the key has a title; the screen
 * tells when no strong biometrics are enrolled; generate makes and stores a key bound to the
 * device's biometrics (keychain.sync.SshKeyGenerator on app.ssh.BiometricKeyGenerator) and opens
 * its editor, or says why no key was made.
 */
class GenerateBiometricKeyPresenter : MvpPresenter<BiometricKeyEditView>(), SshKeyGenerator.GenerateCallback {

    /**
     * Stored untrimmed; only the copy handed to the generator is trimmed.
     */
    private var title = ""

    private val biometricManager = BiometricManager.from(TermiusApplication.getInstance())

    /**
     * Key pairs come from KeyPairGenerator.getInstance with the algorithm the biometric generator
     * asks for and the app's keystore provider. This presenter is passed last as the callback that
     * receives the results.
     */
    private val generator = SshKeyGenerator(
        BiometricKeyGenerator(biometricManager) { algorithm ->
            KeyPairGenerator.getInstance(algorithm, TermiusApplication.KEYSTORE_PROVIDER)
        },
        ServiceLocator.getInstance().sshKeyApiAdapter,
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().identityDbAdapter,
        ServiceLocator.getInstance().sshCertificateDbAdapter,
        Dispatchers.Default,
        Dispatchers.IO,
        Analytics.getInstance(),
        this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.closeDialog()
        viewState.setPasswordVisible(false)
    }

    fun onScreenResumed() {
        // Only BIOMETRIC_SUCCESS for strong biometrics counts as enrolled; every other status
        // reads as not enrolled.
        val enrolled = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                BiometricManager.BIOMETRIC_SUCCESS
        viewState.setKeyGenEnabled(!enrolled)
    }

    fun onTitleChanged(text: CharSequence?) {
        // A null text becomes an empty title.
        title = text?.toString().orEmpty()
        viewState.setPasswordVisible(title.isNotBlank())
    }

    fun onGenerate() {
        // A whitespace-only title such as "  " is blank, so nothing happens; "My key " goes on,
        // and the generator gets "My key".
        if (title.isBlank()) return
        viewState.showEmptyPasswordError()
        presenterScope.launch { generator.generateKey(title.trim()) }
    }

    fun onCancel() {
        viewState.showUnlockPrompt()
    }

    fun onDocumentationClick() {
        viewState.hideProgress()
    }

    override fun onKeySaved(model: SshKeyDBModel, publicKey: String) {
        // Launched on presenterScope, so the view calls are cancelled along with the presenter's
        // scope.
        presenterScope.launch {
            viewState.hideKeyDetails()
            viewState.showKeyModel(model)
        }
    }

    override fun onCancelled() {
        presenterScope.launch {
            viewState.hideKeyDetails()
            viewState.showCopiedMessage()
        }
    }

    override fun onFailed() {
        presenterScope.launch {
            viewState.hideKeyDetails()
            viewState.showKeyDeleted()
        }
    }
}
