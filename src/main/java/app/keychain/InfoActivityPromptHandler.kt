/*
 * Drives the connection-flow prompts. It reads the current request status from the
 * ConnectionFlowController, turns an Initiated request into one call on PromptCallback, and later
 * sends the user's answer back through the request's infoReceiver. processNextRequest dispatches
 * on the request's action string, and each handler first marks the request Presented, gathers
 * host, key and sharing data from the adapters and storage, then calls the callback. The public
 * send and confirm methods run after the UI answers: each one returns early unless a non-Idle
 * request with the matching action is current, sends a result code, usually with a Bundle, then
 * marks the request Resolved or Canceled. The status held by requestRepository is the shared
 * state, and processNextRequest re-registers itself as the controller's listener so that status
 * changes drive the next step.
 */
package app.keychain

import app.analytics.Analytics
import android.os.Bundle
import android.text.Editable
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection
import com.valmenex.termius.libtermius.wrappers.WebAuthnAuth
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Identity
import connection.ConnectionType
import connectionflow.ConnectionFlowController
import app.identity.dialogs.KeyListAdapter
import app.keystore2.KeyValueStorage
import app.listitems.SnippetViewHolder
import sessions.SessionType
import app.ssh.SshKeyInfo
import sync3.SshKeyRepository
import app.ui.CredentialsModeResolver
import app.vault2.CredentialsSharingMode

/**
 * All fields are read-only collaborators. The current request lives in requestRepository, and
 * every UI call in this class goes through callback, so handlers and replies both work through
 * these two.
 */
class InfoActivityPromptHandler(
    private val requestRepository: ConnectionFlowController,
    private val sshKeyDBRepository: SshKeyRepository,
    private val hostDBAdapter: HostsDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val keyValueStorage: KeyValueStorage,
    private val termiusStorage: TermiusStorage,
    private val avoAnalytics: Analytics,
    private val callback: PromptCallback,
) {

    /**
     * Each show method matches exactly one action dispatched in processNextRequest, twelve in all.
     * onCanceled is called at the end of every cancelRequest, even when no request is current.
     */
    interface PromptCallback {
        fun showYesNoPrompt(message: String, hostFingerprintType: String, hostFingerprint: String)
        fun showPassphrasePrompt(label: String, sshKeyType: String, sshKeyId: Long, canShareIdentity: Boolean)
        fun showUsernameSelection(hostId: Long?, connectionDescription: String, hasIdentities: Boolean, hideShareButton: Boolean, credentialsSharingState: String)
        fun showConnectionDetails(hostId: Long?, hostAlias: String, host: String, connectionAddress: String?, hasSshProperties: Boolean, port: String?, moshCommand: String?, hasTelnetProperties: Boolean, telnetPort: String?, canShareConnectionToTeam: Boolean)
        fun showKeyboardInteractive(connectionDescription: String, prompt: String, isSecurityKey: Boolean, hideInputField: Boolean)
        fun showHostCredentialsState(hostId: Long?, connectionDescription: String, canShareIdentity: Boolean)
        fun showSshKeyInteractive(hostId: Long?, connectionDescription: String, hideShareButton: Boolean)
        fun showWebAuthnPrompt(connectionDescription: String, webAuthnAuth: WebAuthnAuth)
        fun showSessionSuccess(sessionId: Int, isTerminalSession: Boolean, isSshProxyConnection: Boolean, isFirstSession: Boolean)
        fun showConnectionFailed(message: String, sessionId: Int, typeOfCurrentConnection: TypeOfCurrentConnection)
        fun showBiometricPrompt(hostDescription: String)
        fun showSnippetVariables(hostId: Long?, hostDescription: String, snippetTitle: String, snippetScript: String, snippetVariables: Editable)
        fun onCanceled()
    }

    /**
     * Marks the request Presented before showing it, so a later confirmWebAuthnAuth or
     * sendWebAuthnSignature finds it as the current status.
     */
    private fun handleWebAuthnPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        val connectionDescription = describeConnection(request.sshOptions)
        callback.showWebAuthnPrompt(connectionDescription, request.sshOptions.webAuthnAuth)
    }

    /**
     * The host fingerprint and its type come straight from sshOptions. The answer arrives through
     * confirmYesNo, which sends code 1.
     */
    private fun handleYesNoPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        callback.showYesNoPrompt(
            request.message,
            request.sshOptions.hostFingerprintType,
            request.sshOptions.hostFingerprint
        )
    }

    /**
     * Returns "credentials_sharing" only when the host exists locally and its credentialsMode is
     * exactly that string. A missing host, a null mode or any other value gives
     * "no_credentials_sharing".
     */
    private fun getCredentialsSharingState(hostId: Long): String {
        val hostModel = hostDBAdapter.getItemByLocalId(hostId)
        val hostSharingStatus = hostModel?.credentialsMode
        return when (hostSharingStatus) {
            "credentials_sharing" -> "credentials_sharing"
            else -> "no_credentials_sharing"
        }
    }

    /**
     * Builds the label shown in prompts, and originHost and originPort win over host and port when
     * set. For alias "db", host "box" and port 2222 the result is "db<br>box:2222"; with a null or
     * empty alias it is just "box:2222".
     */
    private fun describeConnection(sshOptions: SshOptions): String {
        val hostAlias = sshOptions.connection.alias
        val host = sshOptions.originHost ?: sshOptions.host
        val port = sshOptions.originPort ?: sshOptions.port

        return when {
            hostAlias.isNullOrEmpty() -> "$host:$port"
            else -> "$hostAlias<br>$host:$port"
        }
    }

    /**
     * Unlike the other handlers this one needs no user answer, so it moves the request from
     * Presented to Resolved right after the callback. queueSize is the terminal session queue size
     * read in processNextRequest: a size of 0 or 1 counts as the first session, and 2 or more does
     * not. A non-null hostChainSessionId is reported as isSshProxyConnection.
     */
    private fun handleSuccess(request: InfoActivityRequest, queueSize: Int) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        callback.showSessionSuccess(
            request.sshOptions.sessionId,
            request.isTerminalSession,
            request.sshOptions.hostChainSessionId != null,
            isFirstSession = queueSize <= 1
        )
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Chooses the connection kind from the session type. For each kind it asks the matching queue
     * in NewConnectionFlowQueue whether at most one entry is left, and passes that flag with the
     * host id. Exec sessions and a missing session both map to Unknown. This handler leaves the
     * request Presented and does not resolve it.
     */
    private fun handleFailed(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        val hostId = request.sshOptions.connection?.hostId
        val typeOfCurrentConnection = when (request.sshOptions.session?.type) {
            SessionType.Terminal -> TypeOfCurrentConnection.TerminalConnection(
                NewConnectionFlowQueue.terminalSessionQueueSize() <= 1,
                hostId,
            )

            SessionType.FileSystem -> TypeOfCurrentConnection.SftpConnection(
                NewConnectionFlowQueue.sftpQueueSize() <= 1,
                hostId
            )

            SessionType.Background -> TypeOfCurrentConnection.PortForwardingConnection(
                NewConnectionFlowQueue.portForwardingQueueSize() <= 1,
                hostId
            )

            SessionType.Exec,
            null -> TypeOfCurrentConnection.Unknown
        }
        callback.showConnectionFailed(request.message, request.sshOptions.sessionId, typeOfCurrentConnection)
    }

    /**
     * The biometric answer comes back through sendBiometricAuth (code 12) or confirmBiometricAuth
     * (code 13).
     */
    private fun handleBiometricPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        val connectionDescription = describeConnection(request.sshOptions)

        callback.showBiometricPrompt(connectionDescription)
    }

    /**
     * Collects what the connection-type screen needs. The SSH port and mosh command are read only
     * when sshProperties is set, and the telnet port only when telnetProperties is set. Each port
     * becomes a string or stays null.
     */
    private fun handleConnectionTypePrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackConnectionTypePromptShown(request.sshOptions.connection?.uuid)
        val connection = request.sshOptions.connection
        val hasSshProperties = connection.sshProperties != null
        val port = connection.sshProperties?.port?.toString()
        val moshCommand = connection.sshProperties?.moshServerCommand
        val hasTelnetProperties = connection.telnetProperties != null
        val telnetPort = connection.telnetProperties?.port?.toString()
        val hostId = connection.hostId
        val host = hostId?.let { hostDBAdapter.getItemByLocalId(it) }
        // Sharing to the team is allowed when there is no local host, when the host is not shared,
        // or when termiusStorage reports a free user. A shared host of a non-free user is the only
        // case that gives false.
        val canShareConnectionToTeam = host == null || !host.isShared || termiusStorage.isFreeUser()

        callback.showConnectionDetails(
            hostId = connection.hostId,
            hostAlias = connection.alias ?: "",
            host = connection.host,
            connectionAddress = connection.uuid,
            hasSshProperties = hasSshProperties,
            port = port,
            moshCommand = moshCommand,
            hasTelnetProperties = hasTelnetProperties,
            telnetPort = telnetPort,
            canShareConnectionToTeam = canShareConnectionToTeam,
        )
    }

    /**
     * Works out two host-based values: the credentials sharing state, which defaults to
     * "no_credentials_sharing" when there is no host id, and whether to hide the share button.
     */
    private fun handleUsernamePrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackUsernamePromptShown(request.sshOptions.connection?.uuid)
        val hostId = request.sshOptions.connection.hostId
        val hostCredentialsSharingState = hostId?.let { getCredentialsSharingState(it) }
            ?: "no_credentials_sharing"
        val connectionDescription = describeConnection(request.sshOptions)
        // Only whether this count is above zero is passed on, as hasIdentities.
        val identitiesCount = identityDBAdapter.visibleItemsCountWhichNotDeleted

        // Without a host id the button stays visible (false). With a host id, it is hidden when
        // the host's resolved credentials mode is not a sharing mode or the user is free. For
        // example, a sharing host of a non-free user gives false.
        val hideShareButton = hostId?.let {
            val hostCredentialsMode = hostDBAdapter.getItemByLocalId(hostId)
            val stringCredentialsMode = CredentialsModeResolver().getHostCredentialsMode(hostCredentialsMode)
            val isCredentialsSharing = CredentialsSharingMode.isCredentialsSharing(stringCredentialsMode)
            val isFreeUser = termiusStorage.isFreeUser()
            !isCredentialsSharing
                    || isFreeUser
        } ?: false

        callback.showUsernameSelection(
            hostId = request.sshOptions.connection.hostId,
            connectionDescription = connectionDescription,
            hasIdentities = identitiesCount > 0,
            hideShareButton = hideShareButton,
            credentialsSharingState = hostCredentialsSharingState,
        )
    }

    /**
     * Uses the same hide-share rule as the username prompt. The answer arrives through
     * sendPassword.
     */
    private fun handlePasswordPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackPasswordPromptShown(request.sshOptions.connection?.uuid)
        val connectionDescription = describeConnection(request.sshOptions)

        val hideShareButton = request.sshOptions.connection.hostId?.let {
            val hostCredentialsMode = hostDBAdapter.getItemByLocalId(it)
            val stringCredentialsMode = CredentialsModeResolver().getHostCredentialsMode(hostCredentialsMode)
            val isCredentialsSharing = CredentialsSharingMode.isCredentialsSharing(stringCredentialsMode)
            val isFreeUser = termiusStorage.isFreeUser()
            !isCredentialsSharing || isFreeUser
        } ?: false

        callback.showHostCredentialsState(
            hostId = request.sshOptions.connection.hostId,
            connectionDescription = connectionDescription,
            canShareIdentity = hideShareButton
        )
    }

    /**
     * Shows nothing when the connection has no startup snippet. In that case the request is left
     * Presented with no prompt on screen.
     */
    private fun handleSnippetVariablesPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        val connectionDescription = describeConnection(request.sshOptions)

        val terminalStartupSnippet = request.sshOptions.connection.safeSshProperties.startupSnippet
        if (terminalStartupSnippet != null) {
            // title and script are asserted non-null with !!, so a snippet missing either one
            // throws a NullPointerException here. The editable variables come from
            // SnippetViewHolder.buildSnippetEditable.
            callback.showSnippetVariables(
                hostId = request.sshOptions.connection.hostId,
                hostDescription = connectionDescription,
                snippetTitle = terminalStartupSnippet.title!!,
                snippetScript = terminalStartupSnippet.script!!,
                snippetVariables = SnippetViewHolder.buildSnippetEditable(terminalStartupSnippet)
            )
        }
    }

    /**
     * The key choice comes back through sendSshKeyInteractive or provideSshKeyPassphrase, and both
     * send code 15.
     */
    private fun handleSshKeyPrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackSshKeyPromptShown(request.sshOptions.connection?.uuid)
        val connectionDescription = describeConnection(request.sshOptions)

        // No host id keeps the button visible, while a non-sharing host or a free user hides it.
        val hideShareButton = request.sshOptions.connection.hostId?.let {
            val hostCredentialsMode = hostDBAdapter.getItemByLocalId(it)
            val stringCredentialsMode = CredentialsModeResolver().getHostCredentialsMode(hostCredentialsMode)
            val isCredentialsSharing = CredentialsSharingMode.isCredentialsSharing(stringCredentialsMode)
            val isFreeUser = termiusStorage.isFreeUser()
            !isCredentialsSharing || isFreeUser
        } ?: false

        callback.showSshKeyInteractive(
            hostId = request.sshOptions.connection.hostId,
            connectionDescription = connectionDescription,
            hideShareButton = hideShareButton
        )
    }

    /**
     * The prompt is shown only when the connection's SSH properties carry a key. Otherwise the
     * request is left Presented and nothing is shown.
     */
    private fun handlePassphrasePrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackPassphrasePromptShown(request.sshOptions.connection?.uuid)
        val sshKey = request.sshOptions.connection.safeSshProperties.sshKey
        if (sshKey != null) {
            val keyId = sshKey.idInDatabase
            // Sharing the key's identity is allowed when the key is not shared or the user is
            // free.
            val canShareIdentity = !sshKey.isShared || termiusStorage.isFreeUser()
            callback.showPassphrasePrompt(
                label = sshKey.label,
                sshKeyType = sshKey.keyType.orEmpty(),
                sshKeyId = keyId,
                canShareIdentity = canShareIdentity
            )
        }
    }

    /**
     * Picks the prompt style from the server's message text. The reply comes through
     * sendKeyboardInteractivePassword.
     */
    private fun handleKeyboardInteractivePrompt(request: InfoActivityRequest) {
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Presented(request))
        avoAnalytics.trackKeyboardInteractivePromptShown(request.sshOptions.connection?.uuid)
        val connectionDescription = describeConnection(request.sshOptions)

        var prompt = request.message
        val hideInput: Boolean
        val isSecurityKey: Boolean

        // The checks run in order, so a message containing both "Verification code:" and "YubiKey"
        // takes this first branch. Here the server text is replaced with a localized NFC message
        // and the input stays visible.
        if (prompt.contains("Verification code:")) {
            hideInput = false
            isSecurityKey = true
            prompt = TermiusApplication.B().getString(R.string.nfc_verification_message)
        } else if (prompt.contains("YubiKey")) {
            hideInput = true
            isSecurityKey = true
        } else {
            hideInput = false
            isSecurityKey = false
        }

        callback.showKeyboardInteractive(
            connectionDescription = connectionDescription,
            prompt = prompt,
            isSecurityKey = isSecurityKey,
            hideInputField = hideInput,
        )
    }

    /**
     * Removes the listener that processNextRequest registers. Status changes then stop driving
     * prompts until processNextRequest runs again.
     */
    fun clearListener() {
        requestRepository.clearListener()
    }

    /**
     * Like every reply method below, it returns early when the status is Idle or when the current
     * action is not the one this reply answers, so a stale or mismatched UI event sends nothing.
     * Accepting sends code 1 with an empty Bundle and marks the request Resolved.
     */
    fun confirmYesNo() {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_yes_no") return
        val response = Bundle()
        request.sshOptions.infoReceiver.send(1, response)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Answers a username prompt with a chosen key item. The identity goes under "identity" with
     * code 5. When the item has neither an identity nor a multikey, a null identity is put.
     */
    fun sendIdentityPrompt(container: KeyListAdapter.KeyItem) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_username") return

        var identity = container.identity

        // Without a chosen identity, fall back to a team multikey identity
        if (identity == null && container.multikey != null) {
            // The stored bytes are turned into a String with Kotlin's default UTF-8 decoding.
            val labelKey = String(keyValueStorage.getByteArray("7465616D5F6465766963655F7373685F707269766174655F6B6579", byteArrayOf()))
            // A missing team name gives an empty label, which still goes into the formatted title.
            val label = termiusStorage.getTeamName()?.let { String(it) }.orEmpty()
            // The identity takes the multikey's username and a key model whose only non-empty
            // argument is labelKey. isMultiKey and the team-named title are set on it afterwards.
            identity = Identity(
                container.multikey!!.username,
                "",
                SshKeyDBModel(
                    "",
                    "",
                    labelKey,
                    ""
                ),
                false
            ).apply {
                isMultiKey = true
                title = TermiusApplication.B().resources.getString(R.string.multikey_with_team_name, label)
            }
        }

        val response = Bundle().apply {
            putParcelable("identity", identity)
        }
        request.sshOptions.infoReceiver.send(5, response)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Sends the password under "password" with code 8, then code 1 with no Bundle, and only after
     * both sends marks the request Resolved.
     */
    fun sendKeyboardInteractivePassword(password: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_keyboard_interactive") return

        val response = Bundle().apply {
            putString("password", password)
        }
        request.sshOptions.infoReceiver.send(
            8,
            response
        )
        request.sshOptions.infoReceiver.send(1, null)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Handles two actions and ignores any other, leaving the status unchanged in that case.
     */
    suspend fun provideSshKeyPassphrase(localId: Long?, passphrase: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        val response = Bundle()
        when (request.action) {
            "action_prompt_passphrase" -> {
                // For a passphrase prompt only the passphrase is sent, with code 4, and localId is
                // not used.
                response.putString("passphrase", passphrase)
                request.sshOptions.infoReceiver.send(
                    4,
                    response
                )
                requestRepository.setStatus(
                    ConnectionFlowController.RequestStatus.Resolved(
                        request
                    )
                )
            }

            "action_prompt_ssh_key_interactive" -> {
                // Without a local key id it returns before sending anything, so the request stays
                // Presented.
                if (localId == null) return
                // The public and private keys are added only when non-empty, while the passphrase
                // argument is always added, even when empty. The found key is also written into
                // the connection's sshProperties when those exist.
                val key = sshKeyDBRepository.getKeyByLocalId(localId)
                if (key != null) {
                    when {
                        key.publicKey.isNullOrEmpty() -> Unit
                        else -> response.putString("ssh_key_public", key.publicKey)
                    }
                    when {
                        key.privateKey.isNullOrEmpty() -> Unit
                        else -> response.putString("ssh_key_private", key.privateKey)
                    }
                    response.putString("ssh_key_passphrase", passphrase)
                    request.sshOptions.connection.sshProperties?.sshKey = key
                }

                // Code 15 is sent even when no key was found, and in that case the Bundle is
                // empty.
                request.sshOptions.infoReceiver.send(
                    15,
                    response
                )
                requestRepository.setStatus(
                    ConnectionFlowController.RequestStatus.Resolved(
                        request
                    )
                )
            }
        }
    }

    /**
     * Uses the same two-step send as the keyboard-interactive reply, but with code 3 before code
     * 1.
     */
    fun sendPassword(password: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_password") return

        val response = Bundle().apply {
            putString("password", password)
        }
        request.sshOptions.infoReceiver.send(3, response)
        request.sshOptions.infoReceiver.send(1, null)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Sends code 14 with no Bundle attached, then resolves the request.
     */
    fun sendSnippetVariables() {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_snippet_variables") return

        request.sshOptions.infoReceiver.send(
            14,
            null
        )

        requestRepository.setStatus(
            ConnectionFlowController.RequestStatus.Resolved(request)
        )
    }

    /**
     * Looks up the chosen key by its database id and sends its public key, private key and stored
     * passphrase, each only when non-empty, under code 15. An unknown id still sends code 15, with
     * an empty Bundle.
     */
    suspend fun sendSshKeyInteractive(sshKeyInfo: SshKeyInfo) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_ssh_key_interactive") return

        val key = sshKeyDBRepository.getKeyByLocalId(sshKeyInfo.idInDatabase)
        val response = Bundle()
        if (key != null) {
            when {
                key.publicKey.isNullOrEmpty() -> Unit
                else -> response.putString("ssh_key_public", key.publicKey)
            }
            when {
                key.privateKey.isNullOrEmpty() -> Unit
                else -> response.putString("ssh_key_private", key.privateKey)
            }
            when {
                key.passphrase.isNullOrEmpty() -> Unit
                else -> response.putString("ssh_key_passphrase", key.passphrase)
            }
            // Stores the found key on the connection's SSH properties. A null sshProperties skips
            // this.
            request.sshOptions.connection.sshProperties?.sshKey = key
        }
        request.sshOptions.infoReceiver.send(
            15,
            response
        )
        requestRepository.setStatus(
            ConnectionFlowController.RequestStatus.Resolved(
                request
            )
        )
    }

    /**
     * Sends code 12 with no Bundle and resolves the request.
     */
    fun sendBiometricAuth() {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_biometric_auth") return

        request.sshOptions.infoReceiver.send(
            12,
            null
        )
        requestRepository.setStatus(
            ConnectionFlowController.RequestStatus.Resolved(
                request
            )
        )
    }

    /**
     * Wraps the typed username in an Identity with null second and third arguments and sends it
     * with code 5, the same code and Bundle key that sendIdentityPrompt uses.
     */
    fun sendUsername(username: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_username") return

        val response = Bundle().apply {
            putParcelable("identity", Identity(username, null, null, false))
        }
        request.sshOptions.infoReceiver.send(5, response)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * When a request is current, it is flagged canceled on sshOptions, its session is disconnected
     * if one exists, code 9 is sent, and the status is reset and then set to Canceled. onCanceled
     * runs in every case, also when the status is Idle.
     */
    fun cancelRequest() {
        val status = requestRepository.getStatus()
        when {
            status is ConnectionFlowController.RequestStatus.Idle -> Unit
            else -> {
                val request = status.request
                request.sshOptions.setCanceled(true)
                request.sshOptions.session?.disconnect()
                request.sshOptions.infoReceiver.send(9, null)
                requestRepository.resetStatus()
                // Canceled is set after resetStatus, so it is the last status the controller is
                // given.
                requestRepository.setStatus(ConnectionFlowController.RequestStatus.Canceled(request))
            }
        }
        callback.onCanceled()
    }

    /**
     * Reads the terminal queue size before dispatching, for handleSuccess. Only an Initiated
     * request is acted on; Idle, Presented, Resolved and Canceled do nothing, so calling this
     * while a prompt is showing does not show it again. An unknown action is ignored.
     */
    fun processNextRequest() {
        val status = requestRepository.getStatus()
        val queueSize = NewConnectionFlowQueue.terminalSessionQueueSize()
        when (status) {
            is ConnectionFlowController.RequestStatus.Idle,
            is ConnectionFlowController.RequestStatus.Presented,
            is ConnectionFlowController.RequestStatus.Resolved,
            is ConnectionFlowController.RequestStatus.Canceled,
            -> Unit

            is ConnectionFlowController.RequestStatus.Initiated -> {
                val request = status.request
                when (request.action) {
                    "action_prompt_yes_no" -> handleYesNoPrompt(request)
                    "action_prompt_web_authn_auth" -> handleWebAuthnPrompt(request)
                    "action_success" -> handleSuccess(request, queueSize)
                    "action_failed" -> handleFailed(request)
                    "action_prompt_password" -> handlePasswordPrompt(request)
                    "action_prompt_username" -> handleUsernamePrompt(request)
                    "action_prompt_passphrase" -> handlePassphrasePrompt(request)
                    "action_prompt_ssh_key_interactive" -> handleSshKeyPrompt(request)
                    "action_prompt_biometric_auth" -> handleBiometricPrompt(request)
                    "action_prompt_keyboard_interactive" -> handleKeyboardInteractivePrompt(request)
                    "action_prompt_connection_type" -> handleConnectionTypePrompt(request)
                    "action_prompt_snippet_variables" -> handleSnippetVariablesPrompt(request)
                    else -> Unit
                }
            }
        }
        // Clearing and then setting re-registers this handler each time it runs. The listener
        // calls this method again, so each status change runs the dispatch once more.
        requestRepository.clearListener()
        requestRepository.setListener { processNextRequest() }
    }

    /**
     * Resets the status without sending anything to infoReceiver and without calling onCanceled,
     * unlike cancelRequest.
     */
    fun dismissRequest() {
        val status = requestRepository.getStatus()
        when (status) {
            ConnectionFlowController.RequestStatus.Idle -> Unit
            else -> requestRepository.resetStatus()
        }
    }

    /**
     * An empty command falls back to a fixed mosh-server command line, and unparsable port text
     * falls back to 22: "" or "abc" give 22, and "2200" gives 2200. The connection type is still
     * ssh, with use_mosh set to true, and the reply goes out as code 10.
     */
    fun sendMoshConnection(portNumberText: String, commandText: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_connection_type") return

        val command = commandText.ifEmpty { "mosh-server new -s -l LANG=en_US.UTF-8" }

        val response = Bundle().apply {
            putString("connection_type", ConnectionType.ssh.name)
            putBoolean("use_mosh", true)
            putString("mosh_command", command)
            putInt("connection_port", portNumberText.toIntOrNull() ?: 22)
        }
        request.sshOptions.infoReceiver.send(
            10,
            response
        )
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Same as the mosh reply but without use_mosh or mosh_command. The port still falls back to
     * 22.
     */
    fun sendSshConnection(portNumberText: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_connection_type") return

        val response = Bundle().apply {
            putString("connection_type", ConnectionType.ssh.name)
            putInt("connection_port", portNumberText.toIntOrNull() ?: 22)
        }
        request.sshOptions.infoReceiver.send(
            10,
            response
        )
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Sends telnet as the connection type with code 10. Unparsable port text falls back to 23.
     */
    fun sendTelnetConnection(portNumberText: String) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_connection_type") return

        val response = Bundle().apply {
            putString("connection_type", ConnectionType.telnet.name)
            putInt("connection_port", portNumberText.toIntOrNull() ?: 23)
        }
        request.sshOptions.infoReceiver.send(
            10,
            response
        )
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Sends code 13 with no Bundle and sets the status to Canceled, not Resolved.
     */
    fun confirmBiometricAuth() {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_biometric_auth") return
        request.sshOptions.infoReceiver.send(13, null)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Canceled(request))
    }

    /**
     * Follows the same pattern as confirmBiometricAuth, with code 17.
     */
    fun confirmWebAuthnAuth() {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_web_authn_auth") return
        request.sshOptions.infoReceiver.send(17, null)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Canceled(request))
    }

    /**
     * Passes the signature bytes under "extra_web_authn_signed_signature_key" with code 16 and
     * resolves the request.
     */
    fun sendWebAuthnSignature(signature: ByteArray) {
        val status = requestRepository.getStatus()
        if (status is ConnectionFlowController.RequestStatus.Idle) return
        val request = status.request
        if (request.action != "action_prompt_web_authn_auth") return

        val response = Bundle().apply {
            putByteArray("extra_web_authn_signed_signature_key", signature)
        }
        request.sshOptions.infoReceiver.send(16, response)
        requestRepository.setStatus(ConnectionFlowController.RequestStatus.Resolved(request))
    }

    /**
     * Forwards the log line to the sshOptions of whatever request the status holds, without the
     * Idle and action checks that the reply methods make.
     */
    fun logMessage(priority: Int, tag: Int, message: String) {
        requestRepository.getStatus().request.sshOptions.onLogMessage(
            priority,
            tag,
            message,
        )
    }

    companion object
}
