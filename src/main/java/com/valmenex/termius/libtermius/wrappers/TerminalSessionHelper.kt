/*
 * Creates, connects and tears down terminal sessions kept in the session manager's storage
 * service, where each session is filed under an integer id. createTerminalSession picks a
 * transport factory from the connection type: SSH shell, Mosh started through an SSH exec command,
 * local shell, telnet or serial. When a choice or credential is missing, it prompts through
 * SshOptions and returns; the listener callbacks then build an updated ActiveConnection, store it
 * under the same id and call createTerminalSession again. Once a session is created,
 * connectLibTermiusTerminalSession attaches a state listener that keeps connection status,
 * notifications, history records and host OS metadata up to date. The disconnect and remove
 * methods clear entries from mTerminalSessions; setSessionsRaceLogger must run before any session
 * connects or is deleted.
 */
package com.valmenex.termius.libtermius.wrappers

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.util.keyIterator
import chain.resolver.ChainResolver
import app.terminal2.TerminalSchemeRepository
import com.valmenex.terminal.sessions.common.base.BaseSession
import com.valmenex.terminal.transport.common.base.Transport
import com.valmenex.terminal.transport.mosh.MoshClientSessionTransport
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.ProxyOptions
import com.valmenex.termius.libtermius.PtyOptions
import com.valmenex.termius.libtermius.SignRequest
import com.valmenex.termius.libtermius.SshAgentPromptRequest
import com.valmenex.termius.libtermius.wrappers.arch.StartMoshExecCommand
import com.valmenex.termius.libtermius.wrappers.options.AgentOptions
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.CompletionHistoryUpdater
import app.ui.AccountStates
import app.ui.ServiceHolder
import app.connection.ConnectionStatus
import app.connection.HistoryUpdatedEvent
import connection.ConnectionType
import logging.ErrorLogger
import sync3.HostLoader
import app.terminal.transport.LocalTransportFactory
import transport.mosh.DefaultMoshTransportFactory
import transport.mosh.MoshTransportFactory
import app.notifications.NotificationIds
import app.connections.icons.ConnectionIcons
import proxy.ProxyType
import logging.StringBuilderLogger
import app.serial.SerialTransportFactory
import app.di.ServiceLocator2
import app.di.ServiceLocator
import app.terminal.session.SessionPlaceholder
import app.terminal.session.SessionRequest
import app.terminal.session.TerminalSessionConfig
import app.session.TerminalSessionFactory
import sessionstore.TerminalConnectionHolder
import app.terminal.input.SessionListener
import sessionstate.SessionStateChangedListener
import sessions.SessionType
import telnettransport.TelnetTransportFactoryHolder
import terminal.TerminalSession
import terminalconfig.TerminalSettings
import app.config.TerminalType
import app.config.ConnectionType as TransportType
import timber.log.Timber
import app.sessions.factory.TransportFactory
import java.lang.reflect.Type
import java.util.Locale

/**
 * All session state is read from SessionManager's storage service on each call, so the only fields
 * are collaborators. The ChainResolver callbacks are implemented at the end of the class with
 * empty bodies; chain results are taken only from the return value of getChainForHost.
 */
class TerminalSessionHelper : SessionHelper<TerminalConnectionHolder?>(), ChainResolver.ResolverCallback {
    /**
     * Used only by the SSH branch of createTerminalSession, to look up a chain of hosts for a
     * saved host before a direct connection is attempted.
     */
    private val chainsInteractor: ChainResolver
    private val snippetVariablesInteractor: SnippetVariablesInteractor
    /**
     * Obtained lazily with the application context, so the repository is first requested when a
     * session is created. Every create path uses it to resolve the colour scheme by name.
     */
    private val terminalSchemesRepository by lazy {
        TerminalSchemeRepository.obtain(
            TermiusApplication.getAppContext(),
        )
    }
    /**
     * Read by the agent's onComplete callback to find the certificates stored for the host's SSH
     * key.
     */
    private val certificateDBAdapter: SshCertificateDBAdapter
    /**
     * Assigned only through setSessionsRaceLogger. onConnect and deleteTerminalSession write to
     * it, and reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. That setter must therefore be called before any
     * session connects or is removed.
     */
    private lateinit var sessionsRaceLogger: StringBuilder

    init {
        // Every adapter comes from the same ServiceLocator instance. The thirteen locals are
        // passed positionally into HostLoader below, so their order has to match its constructor.
        val db = ServiceLocator.getInstance().hostsDbAdapter
        val gdb = ServiceLocator.getInstance().groupDbAdapter
        val ldb = ServiceLocator.getInstance().localConfigDbAdapter
        val sdb = ServiceLocator.getInstance().sshConfigDbAdapter
        val sidb = ServiceLocator.getInstance().sshConfigIdentityDbAdapter
        val tdb = ServiceLocator.getInstance().telnetConfigDbAdapter
        val tidb = ServiceLocator.getInstance().telnetConfigIdentityDbAdapter
        val idb = ServiceLocator.getInstance().identityDbAdapter
        val skdb = ServiceLocator.getInstance().sshKeyDbAdapter
        val pdb = ServiceLocator.getInstance().proxyDbAdapter
        val snippetDb = ServiceLocator.getInstance().snippetDbAdapter
        val sharedIdentityDb = ServiceLocator.getInstance().sharedSshConfigIdentityDbAdapter
        val sharedTelnetDb = ServiceLocator.getInstance().sharedTelnetConfigIdentityDbAdapter
        val hostLoader = HostLoader(
            db,
            gdb,
            ldb,
            sdb,
            sidb,
            tdb,
            tidb,
            idb,
            skdb,
            pdb,
            snippetDb,
            sharedIdentityDb,
            sharedTelnetDb,
        )
        // The resolver gets the host loader, the group and chain-host adapters, and this helper as
        // its callback. Because both callbacks do nothing, createTerminalSession relies only on
        // what getChainForHost returns.
        chainsInteractor = ChainResolver(
            hostLoader,
            ServiceLocator.getInstance().groupDbAdapter,
            ServiceLocator.getInstance().chainHostsDbAdapter,
            this,
        )
        snippetVariablesInteractor = SnippetVariablesInteractor(TermiusStorage.getInstance())
        certificateDBAdapter = ServiceLocator.getInstance().sshCertificateDbAdapter
    }

    /**
     * Parses the snippet's scriptStructure and counts its variables. The result is true for any
     * positive count, for example 2 gives true and 0 gives false. Despite its name, the local
     * holds the variable count from countVariables.
     */
    private fun checkIsStartupSnippetHasVariables(snippetItem: SnippetItem): Boolean {
        val snippetStructure = snippetVariablesInteractor.parseVariables(snippetItem.scriptStructure)
        val duplicates =
            snippetVariablesInteractor.countVariables(snippetStructure)
        return duplicates > 0
    }

    /**
     * Does nothing at all, and calls no listener, when the storage service is absent. Branches
     * that need user input call a prompt on sshOptions and return early. The matching callback of
     * libTermiusResultListener then re-enters this method with a fuller connection and the same
     * id; onRetry is the exception and uses a newly allocated id. Branches that finish choosing a
     * transport fall through to createSshShellTerminalSession.
     */
    fun createTerminalSession(
        connection: Connection,
        parameters: TerminalSettings,
        id: Int,
        onSessionCreatedListener: SessionListener,
        isOnlySnippet: Boolean,
    ) {
        // Each callback first checks that the storage service still exists and falls back to
        // onCancel if it does not. It then stores the updated ActiveConnection under id before
        // recursing, so anything that later looks the id up sees the new connection and not the
        // one that started the prompt.
        val libTermiusResultListener: SshOptions.LibTermiusResultListener =
            object : SshOptions.LibTermiusResultListener {
                override fun onConnectionTypeSelected(
                    connectionType: ConnectionType,
                    port: Int,
                    isUseMosh: Boolean,
                    charset: String?,
                ) {
                    val storage =
                        SessionManager.getInstance().mSessionStorageService
                    if (storage != null) {
                        // The prompt's answer (type, port, Mosh flag, charset) is applied to a
                        // fresh ActiveConnection built around the original connection.
                        // updateConnectionByType is called before the connection is stored and
                        // before the retry.
                        val activeConnection = ActiveConnection(connection)
                        updateConnectionByType(
                            activeConnection,
                            connectionType,
                            port,
                            isUseMosh,
                            charset,
                        )
                        storage.updateActiveConnection(id, activeConnection)
                        createTerminalSession(
                            activeConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet,
                        )
                    } else {
                        onCancel()
                    }
                }

                override fun onSetIdentity(identity: Identity) {
                    val storage =
                        SessionManager.getInstance().mSessionStorageService
                    if (storage != null) {
                        // getClonedConnection combines the chosen identity with the connection.
                        // Its result is reused as is when it is already an ActiveConnection, and
                        // is wrapped otherwise.
                        val clonedConnection =
                            getClonedConnection(identity, connection)
                        val activeConnection =
                            if (clonedConnection is ActiveConnection) clonedConnection else ActiveConnection(
                                clonedConnection,
                            )
                        storage.updateActiveConnection(id, activeConnection)
                        createTerminalSession(
                            activeConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet,
                        )
                    } else {
                        onCancel()
                    }
                }

                override fun onSetPassphrase(passphrase: String) {
                    val storage =
                        SessionManager.getInstance().mSessionStorageService
                    if (storage != null) {
                        // The passphrase is written to the sshKey of a new ActiveConnection built
                        // from cloneConnection(). When that connection has no SSH key there is
                        // nothing to unlock, so the attempt is cancelled rather than retried.
                        val activeConnection =
                            ActiveConnection(connection.cloneConnection())
                        val sshKeyModel = activeConnection.safeSshProperties.sshKey
                        if (sshKeyModel != null) {
                            sshKeyModel.passphrase = passphrase
                            storage.updateActiveConnection(id, activeConnection)
                            createTerminalSession(
                                activeConnection,
                                parameters,
                                id,
                                onSessionCreatedListener,
                                isOnlySnippet,
                            )
                        } else {
                            onCancel()
                        }
                    } else {
                        onCancel()
                    }
                }

                override fun onStartupSnippetVariablesChanged() {
                    val storage =
                        SessionManager.getInstance().mSessionStorageService
                    if (storage != null) {
                        // Unlike the other callbacks, this one stores and retries with the
                        // original connection object, cast to ActiveConnection, instead of
                        // building a new one.
                        val activeConnection = connection as ActiveConnection
                        storage.updateActiveConnection(id, activeConnection)
                        createTerminalSession(
                            activeConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet,
                        )
                    } else {
                        onCancel()
                    }
                }

                // After a host chain connects, the session is pointed at localHostAddress on the
                // port the chain supplies, and the real host and port are kept in metaHostAddress
                // and metaPort. Example: a host on port 22 behind a chain that returns 50000
                // retries with host localHostAddress, port 50000 and metaPort "22". The non-null
                // hostChainSessionId also stops the SSH branch from prompting for the chain a
                // second time.
                override fun onChainConnected(chainId: Int?, port: Int) {
                    val storage =
                        SessionManager.getInstance().mSessionStorageService
                    if (storage != null) {
                        val activeConnection =
                            ActiveConnection(connection.cloneConnection())
                        activeConnection.safeSshProperties.hostChainSessionId = chainId
                        activeConnection.host =
                            localHostAddress
                        activeConnection.safeSshProperties.port = port
                        activeConnection.metaHostAddress = connection.host
                        activeConnection.metaPort =
                            connection.safeSshProperties.port.toString()
                        storage.updateActiveConnection(id, activeConnection)
                        createTerminalSession(
                            activeConnection,
                            parameters,
                            id,
                            onSessionCreatedListener,
                            isOnlySnippet,
                        )
                    } else {
                        onCancel()
                    }
                }

                // Asks SessionManager for a new session id, derived from the previous one, and
                // retries with the connection originally passed in. Changes made by earlier
                // callbacks to stored copies are not carried into the retry.
                override fun onRetry(previousSessionId: Int?) {
                    val sessionManager = SessionManager.getInstance()
                    val sessionId =
                        sessionManager.allocateNextTerminalSessionId(
                            previousSessionId,
                            connection,
                        )
                    createTerminalSession(
                        connection,
                        parameters,
                        sessionId,
                        onSessionCreatedListener,
                        isOnlySnippet,
                    )
                }

                // Sets the stored connection to canceled before disconnecting. onDisconnect in
                // connectLibTermiusTerminalSession reads this status to mark sshOptions as
                // canceled. The listener receives failure code 0, and a HistoryUpdatedEvent is
                // posted once the disconnect has been requested.
                override fun onCancel() {
                    val sessionManager = SessionManager.getInstance()
                    val conn = sessionManager.getActiveConnection(id)
                    conn?.connectionStatus = ConnectionStatus.canceled
                    onSessionCreatedListener.onSessionConnectFailed(0)

                    disconnectTerminalSession(id)
                    ServiceHolder.getService()
                        .post(HistoryUpdatedEvent())
                }
            }
        val storage = SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            // SshOptions is built for every connection type, not only SSH, because the local and
            // type-less branches also prompt through it. The same instance later receives success,
            // failure and sign-request calls for the session.
            val sshOptions = SshOptions(
                connection,
                libTermiusResultListener,
                id,
                true,
            )
            sshOptions.setKeepAliveInterval(parameters.keepAliveInterval)
            sshOptions.setKeepAliveWantReply(parameters.keepAliveMaxCount)
            // Without premium features, agent forwarding and the proxy are cleared through
            // connection.safeSshProperties before any branch reads them. The SSH branch below then
            // sees no proxy and a false forwarding flag.
            if (!TermiusStorage.getInstance()
                    .isPremiumFeaturesAvailable()
            ) {
                connection.safeSshProperties.isUseAgentForwarding = false
                connection.safeSshProperties.proxy = null
            }
            // Declared without a value. Every when branch either assigns it or returns, so
            // Kotlin's definite-assignment check holds when it reaches
            // createSshShellTerminalSession.
            val transportFactory: TransportFactory?
            when (connection.type) {
                ConnectionType.ssh -> {
                    // When validateAddress fails, the chain lookup is skipped and the later check
                    // sends control to the else branch, which returns without creating a session.
                    val validAddress = validateAddress(
                        connection,
                        sshOptions,
                    )
                    val sshProperties = connection.safeSshProperties
                    // A chain is looked up only when all four conditions hold: the address is
                    // valid, premium features are on, the connection is not already routed through
                    // a chain (hostChainSessionId is null) and it belongs to a saved host. The
                    // third condition keeps the retry from onChainConnected from prompting again.
                    if (validAddress
                        && TermiusStorage.getInstance()
                            .isPremiumFeaturesAvailable() && sshProperties.hostChainSessionId == null && connection.hostId != null
                    ) {
                        val hostId = connection.hostId
                        val chainHost = chainsInteractor.getChainForHost(
                            hostId!!,
                            false,
                        )
                        // A chain with at least one host is offered to the user, and
                        // onChainConnected continues the flow later. A null chain or an empty host
                        // list falls through to a direct connection.
                        if (chainHost != null && !chainHost.hostList.isEmpty()) {
                            sshOptions.onPromptHostChain(chainHost)
                            return
                        }
                    }
                    // Both address validation and validateLibTermiusConnection must pass;
                    // otherwise the branch returns at the else below without calling the session
                    // listener.
                    if (validAddress && validateLibTermiusConnection(connection, sshOptions)) {
                        val proxy = connection.safeSshProperties.proxy
                        if (proxy != null) {
                            // Host and port are always copied from the proxy. A username and
                            // password are added only when the proxy has an identity attached.
                            val opt = ProxyOptions()
                            opt.setHost(proxy.host)
                            opt.setPort(proxy.port)
                            val identity = proxy.identity
                            if (identity != null) {
                                opt.setUsername(identity.username)
                                opt.setPassword(identity.password)
                            }
                            // libtermius proxy type codes
                            opt.setType(
                                when (proxy.type) {
                                    // A proxy whose type is null is given the same code as HTTP.
                                    ProxyType.http, null -> 1
                                    ProxyType.socks -> 3
                                    ProxyType.socks4 -> 2
                                },
                            )
                            sshOptions.setProxyOptions(opt)
                        }
                        // A Mosh session cannot be built yet, because its port and key come from
                        // the server's reply. execStartMoshServer runs the server command over SSH
                        // and creates the real session later, so this path returns without
                        // reaching the shared call at the end.
                        if (sshProperties.isUseMosh) {
                            execStartMoshServer(
                                connection,
                                parameters,
                                id,
                                onSessionCreatedListener,
                                sshOptions,
                            )
                            return
                        } else {
                            // The shell creator carries environment variables, the OS-type and
                            // history-parsing permissions and the PTY size. The PTY size is built
                            // from the emulation key, columns and rows in TerminalSettings.
                            val creator = ShellTransportCreator(sshOptions)
                            // The JSON environment string is parsed once for the creator here, and
                            // once more for sshOptions inside the premium block. A malformed value
                            // yields an empty map both times.
                            creator.setEnvVariables(getEnvVariablesMap(sshProperties))
                            creator.setCanGetOsType(parameters.isHostOsPermission)
                            creator.setCanParseHistory(parameters.isParseHistoryPermission)
                            creator.setPtyOptions(
                                PtyOptions(
                                    parameters.emulationKey,
                                    parameters.columns,
                                    parameters.rows,
                                ),
                            )
                            if (TermiusStorage.getInstance()
                                    .isPremiumFeaturesAvailable()
                            ) {
                                sshOptions.setEnvironmentVariables(
                                    getEnvVariablesMap(
                                        sshProperties,
                                    ),
                                )
                                // A null forwarding flag counts as disabled.
                                val useAgentForwarding =
                                    sshProperties.isUseAgentForwarding
                                        ?: false
                                // The agent storage must exist here, because the !! on the next
                                // use throws NullPointerException when it is null.
                                val sshAgentStorage = storage.getSshAgentStorage()
                                // The anonymous AgentOptions accepts every agent prompt without
                                // asking, forwards sign requests to sshOptions, and on completion
                                // loads the host's own key into the agent storage.
                                val authoriser: AgentOptions =
                                    object :
                                        AgentOptions(
                                            useAgentForwarding,
                                            sshAgentStorage!!,
                                        ) {
                                        override fun onPrompt(request: SshAgentPromptRequest) {
                                            request.accept()
                                        }

                                        override fun onSignRequest(request: SignRequest?) {
                                            sshOptions.onSignRequest(request)
                                        }

                                        // A false hasIdentities returns without adding any key.
                                        // Otherwise the host key is added in one of two ways. A
                                        // full key pair is added when the private key is present
                                        // and either unencrypted or opened by the stored
                                        // passphrase. Only the public key is added when the key
                                        // has a biometric alias and a non-empty public key.
                                        override fun onComplete(hasIdentities: Boolean) {
                                            if (!hasIdentities) {
                                                return
                                            }
                                            val nodeKeyModel = connection.safeSshProperties.sshKey
                                            if (nodeKeyModel != null
                                                && !TextUtils.isEmpty(
                                                    nodeKeyModel.privateKey,
                                                )
                                                && (!Keygen.checkPrivateKeyEncrypted(nodeKeyModel.privateKey) || Keygen.checkPrivateKeyEncryptedWithPassword(
                                                    nodeKeyModel.privateKey,
                                                    nodeKeyModel.passphrase,
                                                ))
                                            ) {
                                                // the most recently updated certificate of the key, if any
                                                val nodeCertificate =
                                                    certificateDBAdapter.getCertificatesBySshKeyId(
                                                        nodeKeyModel.idInDatabase,
                                                    ).maxByOrNull { it.updatedAtTime }
                                                // Certificate material, when present and non-empty,
                                                // replaces the key's public key in both branches
                                                // below. For example, a certificate with material
                                                // "X" puts "X" in the agent, while a null or empty
                                                // material falls back to the key's public key.
                                                val material =
                                                    nodeCertificate?.material
                                                // A PuTTY-format private key is first converted with
                                                // generateSshKeyFromPuttyKey using the stored
                                                // passphrase. The converted private key is then
                                                // added with a null passphrase.
                                                if (Keygen.checkPrivateKeyIsPuttyKey(nodeKeyModel.privateKey)) {
                                                    val sshKey = Keygen.generateSshKeyFromPuttyKey(
                                                        nodeKeyModel.privateKey,
                                                        nodeKeyModel.passphrase,
                                                        false,
                                                    )
                                                    val publicKey =
                                                        if (material != null
                                                            && !material.isEmpty()
                                                        ) material else sshKey.publicKey
                                                    storage.getSshAgentStorage().addKey(
                                                        publicKey,
                                                        sshKey.privateKey,
                                                        null,
                                                    )
                                                } else {
                                                    // A key that is not in PuTTY format is added
                                                    // unchanged, together with its stored passphrase.
                                                    val publicKey =
                                                        if (material != null
                                                            && !material.isEmpty()
                                                        ) material else nodeKeyModel.publicKey
                                                    storage.getSshAgentStorage().addKey(
                                                        publicKey,
                                                        nodeKeyModel.privateKey,
                                                        nodeKeyModel.passphrase,
                                                    )
                                                }
                                            } else if (nodeKeyModel != null
                                                && !TextUtils.isEmpty(
                                                    nodeKeyModel.publicKey,
                                                )
                                                && nodeKeyModel.getBiometricAlias() != null
                                            ) {
                                                // A biometric key is registered by its public key
                                                // only, with null for both the private key and the
                                                // passphrase.
                                                storage.getSshAgentStorage().addKey(
                                                    nodeKeyModel.publicKey,
                                                    null,
                                                    null,
                                                )
                                            }
                                        }
                                    }
                                // Agent options are attached only in the premium block. Without
                                // premium features the creator gets no AgentOptions at all.
                                creator.setAgentOptions(authoriser)
                            }
                            // When premium features are off, this proxy was set to null earlier in
                            // the method.
                            creator.setProxy(sshProperties.proxy)
                            // When isOnlySnippet is true, the startup-snippet variable check is
                            // skipped entirely and the shell starts straight away.
                            if (!isOnlySnippet) {
                                val startupSnippet =
                                    sshProperties.startupSnippet
                                // The prompt is shown only for a snippet that is restricted and
                                // has at least one variable. onStartupSnippetVariablesChanged then
                                // re-enters this method with the same connection.
                                if (startupSnippet != null && snippetVariablesInteractor.isStartupSnippetRestricted(startupSnippet)) {
                                    val hasVariables =
                                        checkIsStartupSnippetHasVariables(
                                            startupSnippet,
                                        )
                                    if (hasVariables) {
                                        sshOptions.onPromptStartupSnippetVariablesRestricted()
                                        return
                                    }
                                }
                            }
                            // ShellTransportCreator doubles as the TransportFactory handed to the
                            // session factory.
                            transportFactory = creator
                        }
                    } else {
                        return
                    }
                }

                // A connection with no local properties falls back to a LocalProperties created
                // with localShellPath "/system/bin/sh". The factory is then built from localPath.
                ConnectionType.local -> {
                    val localProperties =
                        connection.localProperties ?: LocalProperties(
                            localShellPath = "/system/bin/sh",
                        )
                    val snippetItem = localProperties.startupSnippet
                    // The local branch uses the global isStartupSnippetVariablesRestricted flag,
                    // where the SSH branch checks each snippet with isStartupSnippetRestricted.
                    // The local check is also applied even when isOnlySnippet is true.
                    if (snippetItem != null && TermiusStorage.getInstance()
                            .isStartupSnippetVariablesRestricted() && checkIsStartupSnippetHasVariables(snippetItem)
                    ) {
                        sshOptions.onPromptStartupSnippetVariablesRestricted()
                        return
                    }
                    transportFactory =
                        LocalTransportFactory(localProperties.localPath)
                }

                // A missing or ambiguous type cannot be connected, so the user is asked to choose
                // a type. onConnectionTypeSelected then retries.
                ConnectionType.both_ssh_telnet, ConnectionType.none, null -> {
                    sshOptions.onPromptConnectionType()
                    return
                }

                ConnectionType.telnet -> {
                    val telnetProperties = connection.safeTelnetProperties
                    val telnetIdentity = telnetProperties.identity
                    // Empty usernames and passwords are passed as null rather than as empty
                    // strings.
                    val username = if (telnetIdentity != null && !TextUtils.isEmpty(
                            telnetIdentity.username,
                        )
                    ) telnetIdentity.username else null
                    val password = if (telnetIdentity != null && !TextUtils.isEmpty(
                            telnetIdentity.password,
                        )
                    ) telnetIdentity.password else null
                    val host = connection.host
                    // A null telnet port falls back to 23.
                    val port =
                        telnetProperties.port ?: 23
                    val emulation = parameters.emulationKey.lowercase(Locale.getDefault())
                    val telnetOptions = TelnetOptions(
                        username,
                        password,
                        host,
                        port,
                        emulation,
                    )
                    transportFactory =
                        TelnetTransportFactoryHolder(
                            telnetOptions,
                        )
                }

                // A serial connection without serial properties throws IllegalArgumentException
                // out of this method, before any listener is called.
                ConnectionType.serial -> {
                    val serialProperties = connection.serialProperties
                    if (serialProperties == null) {
                        throw IllegalArgumentException()
                    }
                    transportFactory =
                        SerialTransportFactory(
                            serialProperties,
                        )
                }

                else -> {
                    // Any other connection type still reaches session creation, but with a null
                    // transport factory.
                    transportFactory = null
                }
            }
            // Only the SSH-shell, local, telnet, serial and other-type paths reach this call;
            // every prompt and the Mosh path have returned before it.
            createSshShellTerminalSession(
                transportFactory,
                id,
                parameters,
                connection,
                sshOptions,
                onSessionCreatedListener,
            )
        }
    }

    /**
     * Force-closes every session whose BaseSession reports the given network, except local, serial
     * and Mosh sessions. When the map is non-empty, the closed-connection notification, the
     * connections-changed callback and a HistoryUpdatedEvent follow even if nothing matched. Any
     * exception is reported and swallowed.
     */
    fun closeAllRemoteTerminalSessions(network: String) {
        try {
            val sessionManager = SessionManager.getInstance()
            val storage = sessionManager.mSessionStorageService ?: return
            // An empty session map returns without posting events or touching the notification.
            if (storage.mTerminalSessions.size() != 0) {
                val length = storage.mTerminalSessions.size()
                val sessionIds =
                    IntArray(length)
                // Keys are copied into an array first, because forceDisconnectTerminalSession
                // deletes entries from mTerminalSessions while the loop below runs.
                for (i in 0 until length) {
                    sessionIds[i] =
                        storage.mTerminalSessions.keyAt(i)
                }
                for (sessionId in sessionIds) {
                    val holder =
                        storage.mTerminalSessions[sessionId]
                    val activeConnection = holder?.getActiveConnection()
                    val baseSession = holder?.getTerminalSession()
                    if (activeConnection != null && baseSession != null &&
                        baseSession.network == network
                    ) {
                        // The Mosh flag is read from the SSH properties of the stored
                        // ActiveConnection; sessions with that flag set are left open.
                        if (!isLocalOrSerialConnection(
                                activeConnection,
                            ) && !activeConnection.safeSshProperties.isUseMosh
                        ) {
                            forceDisconnectTerminalSession(sessionId)
                        }
                    }
                }
                storage.updateNotification(
                    NotificationIds.NOTIFICATION_CONNECTION_CLOSED,
                )
                notifyConnectionsChanged()
                ServiceHolder.getService()
                    .post(HistoryUpdatedEvent())
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Compares enum constants by identity, which for enums gives the same result as equals.
     */
    private fun isLocalOrSerialConnection(connection: ActiveConnection): Boolean =
        connection.type === ConnectionType.local ||
            connection.type === ConnectionType.serial

    fun disconnectAllTerminalSessions() {
        try {
            val storage = SessionManager.getInstance().mSessionStorageService
            // Session ids are copied out first because disconnectTerminalSession may delete
            // entries from mTerminalSessions.
            if (storage != null && storage.mTerminalSessions.size() != 0) {
                val holders = storage.mTerminalSessions
                val sessionIds = holders.keyIterator().asSequence().toList()
                // Each id goes through the two-phase disconnectTerminalSession. A session not yet
                // disconnecting only has its disconnect started here, and its entry is removed
                // later by onDisconnect.
                for (sessionId in sessionIds) {
                    disconnectTerminalSession(sessionId)
                }
                // One HistoryUpdatedEvent and one history send are issued for the whole batch, not
                // one per session.
                ServiceHolder.getService()
                    .post(HistoryUpdatedEvent())
                ServiceLocator.getInstance().getSyncServiceHelper()
                    .startHistorySend()
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level; sessions later in the list are skipped once
            // one throws.
            Timber.d(e)
        }
    }

    /**
     * Returns a new list on every read, in the key order of the session map, leaving out holders
     * that have no active connection. An absent storage service gives an empty list.
     */
    val activeTerminalConnection: List<ActiveConnection>
        get() {
            val storage =
                SessionManager.getInstance().mSessionStorageService
                    ?: return ArrayList()
            val result: MutableList<ActiveConnection> =
                ArrayList(storage.mTerminalSessions.size())
            for (i in 0 until storage.mTerminalSessions.size()) {
                val holder =
                    storage.mTerminalSessions[storage.mTerminalSessions.keyAt(i)]
                if (holder.getActiveConnection() != null) {
                    result.add(holder.getActiveConnection())
                }
            }
            return result
        }
    /**
     * Returns the session keys in the map's own order; android.util.SparseArray keeps its keys
     * sorted ascending. An absent storage service gives an empty list.
     */
    val terminalSessionIds: List<Int>
        get() {
            val storage =
                SessionManager.getInstance().mSessionStorageService
                    ?: return ArrayList()
            val result: MutableList<Int> = ArrayList()
            for (i in 0 until storage.mTerminalSessions.size()) {
                result.add(storage.mTerminalSessions.keyAt(i))
            }
            return result
        }

    /**
     * Does nothing when no holder is stored under sessionId, so a repeated call for the same id is
     * harmless. The history event and notification removal need an active connection. The
     * SessionRequest post and the history send happen for any holder, before the entry is deleted.
     * isManually is passed on as deleteTerminalSession's updateNotification flag.
     */
    fun removeTerminalSession(sessionId: Int, isManually: Boolean) {
        val storage =
            SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            val holder =
                storage.mTerminalSessions[sessionId]
            if (holder != null) {
                val connection = holder.getActiveConnection()
                if (connection != null) {
                    ServiceHolder.getService()
                        .post(HistoryUpdatedEvent())
                    val notificationHelper =
                        storage.mNotificationHelper
                    notificationHelper?.removeConnectionNotification(connection, sessionId)
                }
                ServiceHolder.getService()
                    .post(SessionRequest(SessionType.Terminal, sessionId))
                ServiceLocator.getInstance().getSyncServiceHelper()
                    .startHistorySend()
                deleteTerminalSession(sessionId, isManually)
            }
        }
    }

    /**
     * Works in two phases, checking exec sessions before terminal sessions. On the first call for
     * a session not yet disconnecting, it only starts the disconnect; the entry stays until a
     * state callback removes it. If disconnect() throws, the session is removed at once. Once
     * disconnect has already started, a later call cleans up directly. For example, pressing close
     * twice first calls disconnect() and then forces removal on the second press.
     */
    fun disconnectTerminalSession(sessionId: Int) {
        val storage = SessionManager.getInstance().mSessionStorageService
            ?: return
        val execSession =
            storage.execSessions[sessionId]
        if (execSession != null) {
            if (!execSession.isDisconnectStarted) {
                try {
                    execSession.disconnect()
                } catch (e: Exception) {
                    Timber.d(e)
                    removeTerminalSession(sessionId, true)
                }
            } else {
                // Cleanup for an exec session that is already disconnecting: the notification is
                // removed, disconnect is called again, the terminal entry under the same id is
                // deleted, and a SessionRequest is posted.
                val holder =
                    storage.mTerminalSessions[sessionId]
                val connection = holder?.getActiveConnection()
                if (connection != null) {
                    ServiceHolder.getService()
                        .post(
                            HistoryUpdatedEvent(),
                        )
                    val notificationHelper =
                        storage.mNotificationHelper
                    notificationHelper?.removeConnectionNotification(connection, sessionId)
                    ServiceLocator.getInstance().getSyncServiceHelper()
                        .startHistorySend()
                }
                execSession.disconnect()
                deleteTerminalSession(sessionId, true)
                ServiceHolder.getService()
                    .post(SessionRequest(SessionType.Terminal, sessionId))
            }
        } else {
            // Without an exec session the terminal holder is used. A missing holder makes the call
            // a no-op.
            val holder =
                storage.mTerminalSessions[sessionId]
            if (holder != null) {
                val baseSession = holder.getTerminalSession()
                val connection = holder.getActiveConnection()
                // A holder whose terminal session is null skips the first branch and goes straight
                // to cleanup; the safe call to disconnect below then does nothing.
                if (baseSession != null && !baseSession.isDisconnectStarted) {
                    try {
                        baseSession.disconnect()
                    } catch (e: Exception) {
                        Timber.d(e)
                        removeTerminalSession(sessionId, true)
                    }
                } else {
                    if (connection != null) {
                        ServiceHolder.getService()
                            .post(
                                HistoryUpdatedEvent(),
                            )
                        val notificationHelper =
                            storage.mNotificationHelper
                        notificationHelper?.removeConnectionNotification(connection, sessionId)
                        ServiceLocator.getInstance().getSyncServiceHelper()
                            .startHistorySend()
                    }
                    baseSession?.disconnect()
                    deleteTerminalSession(sessionId, true)
                    ServiceHolder.getService()
                        .post(SessionRequest(SessionType.Terminal, sessionId))
                }
            }
        }
    }

    /**
     * Disconnects every session whose stored hostId equals connection.id after widening to Long.
     * For example, connection.id 42 matches any session with hostId 42. Matches are collected
     * first, because disconnectTerminalSession can delete map entries during the scan. A
     * closed-connection notification update follows whenever storage exists.
     */
    fun disconnectTerminalSession(connection: Connection) {
        val storage = SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            val hostIds = ArrayList<ActiveConnection>(storage.mTerminalSessions.size())
            for (i in 0 until storage.mTerminalSessions.size()) {
                val key = storage.mTerminalSessions.keyAt(i)
                val activeConnection =
                    storage.mTerminalSessions[key].getActiveConnection()
                if (activeConnection != null && activeConnection.hostId != null) {
                    val currentHostId = activeConnection.hostId
                    val hostId = connection.id
                    if (currentHostId != null && currentHostId.toLong() == hostId) {
                        hostIds.add(activeConnection)
                    }
                }
            }
            for (activeConnection in hostIds) {
                val status = activeConnection.connectionStatus
                // A session still connecting is switched to canceled, so its onDisconnect takes
                // the canceled path and sets isCanceled on sshOptions.
                if (status === ConnectionStatus.connecting) {
                    activeConnection.connectionStatus = ConnectionStatus.canceled
                }
                // The active connection's id, narrowed to Int, is passed as the session id.
                disconnectTerminalSession(activeConnection.id.toInt())
            }
            storage.updateNotification(
                NotificationIds.NOTIFICATION_CONNECTION_CLOSED,
            )
        }
    }

    /**
     * Unlike disconnectTerminalSession, this removes the session right after calling disconnect(),
     * whether or not the call throws, and does not wait for onDisconnect. When onDisconnect later
     * calls removeTerminalSession for the same id, that call returns without doing anything,
     * because no holder is stored any more.
     */
    private fun forceDisconnectTerminalSession(sessionId: Int) {
        val storage = SessionManager.getInstance().mSessionStorageService
            ?: return
        val execSession =
            storage.execSessions[sessionId]
        if (execSession != null) {
            try {
                execSession.disconnect()
                removeTerminalSession(sessionId, true)
            } catch (e: Exception) {
                Timber.d(e)
                removeTerminalSession(sessionId, true)
            }
        } else {
            val holder =
                storage.mTerminalSessions[sessionId]
            if (holder != null) {
                val baseSession = holder.getTerminalSession()
                val connection = holder.getActiveConnection()
                if (baseSession != null && !baseSession.isDisconnectStarted) {
                    try {
                        baseSession.disconnect()
                        removeTerminalSession(sessionId, true)
                    } catch (e: Exception) {
                        Timber.d(e)
                        removeTerminalSession(sessionId, true)
                    }
                } else {
                    if (connection != null) {
                        ServiceHolder.getService()
                            .post(
                                HistoryUpdatedEvent(),
                            )
                        val notificationHelper =
                            storage.mNotificationHelper
                        notificationHelper?.removeConnectionNotification(connection, sessionId)
                        ServiceLocator.getInstance().getSyncServiceHelper()
                            .startHistorySend()
                    }
                    baseSession?.disconnect()
                    deleteTerminalSession(sessionId, true)
                    ServiceHolder.getService()
                        .post(SessionRequest(SessionType.Terminal, sessionId))
                }
            }
        }
    }

    /**
     * Parses the stored JSON object of string keys and values; for example {"LANG":"C"} gives a
     * one-entry map. A null parse result becomes an empty HashMap, and any Throwable from Gson is
     * reported and also yields an empty map, so callers never receive null.
     */
    private fun getEnvVariablesMap(sshProperties: SshProperties): Map<String, String> {
        // A TypeToken keeps the generic Map<String, String> type, which a plain class literal
        // would lose to erasure.
        val token: Type = object : TypeToken<Map<String, String>>() {}.type
        val keyValues = sshProperties.environmentVariables
        return try {
            val environmentVariables = Gson().fromJson<Map<String, String>>(keyValues, token)
            environmentVariables ?: HashMap()
        } catch (t: Throwable) {
            ErrorLogger.report(t)
            HashMap()
        }
    }

    /**
     * Create connection with config ssh shell instance.
     */
    private fun createSshShellTerminalSession(
        transportFactory: TransportFactory?,
        id: Int,
        parameters: TerminalSettings,
        connection: Connection,
        sshOptions: SshOptions,
        onSessionCreatedListener: SessionListener,
    ) {
        // The colour scheme is looked up by its name in TerminalSettings; the result is passed to
        // the factory as is.
        val colorScheme = terminalSchemesRepository.findSchemeByName(
            parameters.colorScheme,
        )
        // The session id is widened to Long for the factory, which also receives the storage
        // service, the grid size in rows and columns, the pixel size and the chosen transport
        // factory.
        val defaultSession = TerminalSessionFactory(
            id.toLong(),
            SessionManager.getInstance()
                .mSessionStorageService,
            parameters.rows,
            parameters.columns,
            parameters.heightPx,
            parameters.widthPx,
            colorScheme,
            transportFactory,
        )
        // Passes connection.charset, or "UTF-8" when the charset is null or empty, since
        // TextUtils.isEmpty accepts null.
        defaultSession.setLabel(
            if (TextUtils.isEmpty(connection.charset)) "UTF-8" else connection.charset,
        )
        // The emulation key is lowercased with the default locale before being mapped through
        // TerminalType.fromString.
        defaultSession.setTerminalType(
            TerminalType.fromString(
                parameters.emulationKey.lowercase(
                    Locale.getDefault(),
                ),
            ),
        )
        defaultSession.setHistoryLimit(parameters.fontSize)
        defaultSession.setPersistent(true)
        val libTermiusSession: TerminalSession?
        try {
            // When create() throws, SSH connections also get an onFailed message from the string
            // resources. Every type reports failure code 0 to the listener, reports the error and
            // returns. When create() returns null, nothing further happens and no listener is
            // called.
            libTermiusSession =
                defaultSession.create() as TerminalSession?
        } catch (e: Exception) {
            if (connection.type === ConnectionType.ssh) {
                sshOptions.onFailed(
                    TermiusApplication.getAppContext()
                        .getString(R.string.failed_on_create_terminal_session),
                )
            }
            onSessionCreatedListener.onSessionConnectFailed(0)
            ErrorLogger.report(e)
            return
        }
        if (libTermiusSession != null) {
            // The host-chain logger step runs before the session is connected.
            maybeSetHostChainLogger<Transport>(connection, libTermiusSession)
            // A session already attached to these sshOptions is kept; only an unset slot gets the
            // new session.
            if (sshOptions.getSession() == null) {
                sshOptions.setSession(libTermiusSession)
            }
            connectLibTermiusTerminalSession(
                parameters,
                id,
                onSessionCreatedListener,
                sshOptions,
                libTermiusSession,
            )
        }
    }

    /**
     * Create connection with mosh shell instance.
     */
    private fun createMoshTerminalSession(
        transportFactory: TransportFactory?,
        id: Int,
        parameters: TerminalSettings,
        connection: Connection,
        sshOptions: SshOptions,
        onSessionCreatedListener: SessionListener,
    ) {
        // Same setup as createSshShellTerminalSession, but it runs from the main-looper post in
        // execStartMoshServer. It skips the host-chain logger step and never attaches the session
        // to sshOptions.
        val colorScheme = terminalSchemesRepository.findSchemeByName(
            parameters.colorScheme,
        )
        val defaultSession = TerminalSessionFactory(
            id.toLong(),
            SessionManager.getInstance()
                .mSessionStorageService,
            parameters.rows,
            parameters.columns,
            parameters.heightPx,
            parameters.widthPx,
            colorScheme,
            transportFactory,
        )
        defaultSession.setLabel(
            if (TextUtils.isEmpty(connection.charset)) "UTF-8" else connection.charset,
        )
        defaultSession.setTerminalType(
            TerminalType.fromString(
                parameters.emulationKey.lowercase(
                    Locale.getDefault(),
                ),
            ),
        )
        defaultSession.setHistoryLimit(parameters.fontSize)
        defaultSession.setPersistent(true)
        val libTermiusSession: TerminalSession?
        try {
            libTermiusSession =
                defaultSession.create() as TerminalSession?
        } catch (e: Exception) {
            // Logged at debug level here in addition to the error report below, unlike the SSH
            // shell path.
            Timber.d(e)
            if (connection.type === ConnectionType.ssh) {
                sshOptions.onFailed(
                    TermiusApplication.getAppContext()
                        .getString(R.string.failed_on_create_terminal_session),
                )
            }
            onSessionCreatedListener.onSessionConnectFailed(0)
            ErrorLogger.report(e)
            return
        }
        if (libTermiusSession != null) {
            connectLibTermiusTerminalSession(
                parameters,
                id,
                onSessionCreatedListener,
                sshOptions,
                libTermiusSession,
            )
        }
    }

    /**
     * Starts Mosh in two steps. An exec command runs the server command over SSH, and its reply
     * handler parses the port and key. On a well-formed reply, a Mosh session is built on the main
     * thread against the connection's host. Any other reply, or the failure state from the state
     * callback, removes the session and reports the collected error log through sshOptions.
     */
    private fun execStartMoshServer(
        connection: Connection,
        parameters: TerminalSettings,
        id: Int,
        onSessionCreatedListener: SessionListener,
        sshOptions: SshOptions,
    ) {
        val moshCommand: String
        // A null or empty per-host server command falls back to MOSH_SERVER_COMMAND_DEFAULT, so
        // the value is non-null at the !! below.
        var fullMoshCommand =
            connection.safeSshProperties.moshServerCommand
        fullMoshCommand =
            if (!TextUtils.isEmpty(fullMoshCommand)) {
                fullMoshCommand
            } else {
                MOSH_SERVER_COMMAND_DEFAULT
            }
        moshCommand = fullMoshCommand!!
        // The command is given the server command string, true, a handler for the reply text and a
        // handler for state changes.
        val command = StartMoshExecCommand(
            moshCommand,
            true,
            connectMoshListener@{ commandBuffer ->
                if (!TextUtils.isEmpty(commandBuffer)) {
                    // expected reply: "MOSH CONNECT <port> <key>"
                    val splitArgs = commandBuffer!!.trim { it <= ' ' }.split("\\s+".toRegex()).dropLastWhile {
                        // The reply is trimmed of leading and trailing characters up to the space
                        // and then split on runs of whitespace. Example: "MOSH CONNECT 60001
                        // <key>\n" gives four tokens, and trailing empty tokens are dropped.
                        it.isEmpty()
                    }.toTypedArray()
                    // The reply is accepted only with exactly four tokens, "MOSH" first and
                    // "CONNECT" second. A reply with extra words, or any other first two tokens,
                    // goes to the failure path.
                    if (splitArgs.size == COMMAND_MOSH_SPLIT_SIZE && MOSH_COMMAND == splitArgs[COMMAND_MOSH_POSITION] && CONNECT_COMMAND == splitArgs[COMMAND_CONNECT_POSITION]) {
                        val port = splitArgs[COMMAND_PORT_POSITION]
                        val userKey = splitArgs[COMMAND_KEY_POSITION]
                        Timber.d("---Sam: Mosh port: $port")
                        // The port token must contain only digits and the key token must be
                        // exactly COMMAND_KEY_LENGTH characters long. For example, a port of
                        // "60001" passes but "60001a" fails.
                        if (TextUtils.isDigitsOnly(port) && userKey.length == COMMAND_KEY_LENGTH
                        ) {
                            // Session creation is posted to the main looper, so it runs on the
                            // main thread instead of the thread that delivers the reply.
                            Handler(Looper.getMainLooper()).post {
                                createMoshTerminalSession(
                                    MoshTransportFactory(connection.host, port, userKey),
                                    id,
                                    parameters,
                                    connection,
                                    sshOptions,
                                    onSessionCreatedListener,
                                )
                            }
                            // Returns true once the Mosh session has been scheduled. Every other
                            // path, including a null or empty buffer, ends at the false below.
                            return@connectMoshListener true
                        }
                    }
                }
                // The error log is read before removeTerminalSession. Passing false means
                // deleteTerminalSession will not update the closed-connection notification.
                val errorMessage = getMoshCommandErrorLog(id)
                removeTerminalSession(id, false)
                sshOptions.onFailed(errorMessage)
                false
            },
            { state, _, _ ->
                if (state == 2) {
                    val errorMessage = getMoshCommandErrorLog(id)
                    removeTerminalSession(id, false)
                    sshOptions.onFailed(errorMessage)
                }
            },
        )
        val colorScheme = terminalSchemesRepository.findSchemeByName(
            parameters.colorScheme,
        )
        // Before the exec command starts, a session for the same id is created with
        // DefaultMoshTransportFactory. Any exception from create() is ignored, so the exec session
        // below is still started.
        val defaultSession =
            TerminalSessionFactory(
                id.toLong(),
                SessionManager.getInstance()
                    .mSessionStorageService,
                parameters.rows,
                parameters.columns,
                parameters.heightPx,
                parameters.widthPx,
                colorScheme,
                DefaultMoshTransportFactory(),
            )
        defaultSession.setTerminalType(
            TerminalType.fromString(
                parameters.emulationKey.lowercase(
                    Locale.getDefault(),
                ),
            ),
        )
        defaultSession.setHistoryLimit(parameters.fontSize)
        try {
            defaultSession.create()
        } catch (ignore: Exception) {
        }
        // The exec session's listener only logs connect and disconnect events; only a connect
        // failure is passed on to the caller's listener.
        SessionManager.getInstance().execSessionHelper.createExecSession(
            connection,
            command,
            id,
            object : SessionListener {
                override fun onSessionConnected(session: BaseSession?) {
                    Timber.d("Void onSessionConnected $session")
                }

                override fun onSessionDisconnected(session: BaseSession?) {
                    Timber.d("Void onSessionDisconnected")
                }

                override fun onSessionConnectFailed(session: Int) {
                    Timber.d("Void onSessionConnectFailed $session")
                    onSessionCreatedListener.onSessionConnectFailed(session)
                }
            },
            parameters,
        )
    }

    /**
     * Connect with libTermius shell instance.
     */
    private fun connectLibTermiusTerminalSession(
        parameters: TerminalSettings,
        id: Int,
        onSessionCreatedListener: SessionListener,
        sshOptions: SshOptions,
        terminalSession: TerminalSession,
    ) {
        // Emulator settings are applied to the terminal before the state listener is attached and
        // before connect() is called.
        terminalSession.getTerminal().applySettings(
            parameters.emulatorSettings,
        )
        val dispatchListener = object : SessionStateChangedListener {
            // Returns silently when no active connection is stored for id any more. Otherwise the
            // status becomes success, and a connect listener is registered on sshOptions before
            // onSuccess runs; that listener clears itself on its first call, so its body runs once
            // per registration.
            override fun onConnect() {
                val sessionManager = SessionManager.getInstance()
                val activeConnection = sessionManager.getActiveConnection(id)
                    ?: return
                activeConnection.connectionStatus = ConnectionStatus.success
                sshOptions.setConnectListener {
                    sshOptions.setConnectListener(null)
                    val holder =
                        SessionManager.getInstance()
                            .getTerminalSession(id)
                    // A missing holder means the session was removed between connect and this
                    // callback; nothing is posted in that case apart from the warning.
                    if (holder != null) {
                        StringBuilderLogger.log(
                            sessionsRaceLogger,
                            TAG,
                            String.format("onConnect session id %d", id),
                        )
                        // A saved host with a database row gets a notification with the row's OS
                        // type. A local session without such a row gets the Android OS type. A
                        // connection without a host id gets a notification only when it is local.
                        // An SSH session without a host id gets none here; onMetadataUpdate can
                        // show one later.
                        if (activeConnection.hostId != null) {
                            val hostDBAdapter = ServiceLocator.getInstance().hostsDbAdapter
                            val model =
                                hostDBAdapter.getItemByLocalId(activeConnection.hostId!!) as HostDBModel?
                            if (terminalSession.isConnected && model != null) {
                                val storage =
                                    SessionManager.getInstance().mSessionStorageService
                                if (storage != null) {
                                    val notificationHelper =
                                        storage.mNotificationHelper
                                    notificationHelper?.showConnectionNotification(
                                        activeConnection,
                                        id,
                                        model.osModelType,
                                    )
                                }
                            } else if (terminalSession.isConnected
                                && activeConnection.type === ConnectionType.local
                            ) {
                                val storage =
                                    SessionManager.getInstance().mSessionStorageService
                                if (storage != null) {
                                    val notificationHelper =
                                        storage.mNotificationHelper
                                    notificationHelper?.showConnectionNotification(
                                        activeConnection,
                                        id,
                                        ConnectionIcons.OsModelType.android,
                                    )
                                }
                            }
                        } else if (terminalSession.isConnected
                            && activeConnection.type === ConnectionType.local
                        ) {
                            val storage =
                                SessionManager.getInstance().mSessionStorageService
                            if (storage != null) {
                                val notificationHelper =
                                    storage.mNotificationHelper
                                notificationHelper?.showConnectionNotification(
                                    activeConnection,
                                    id,
                                    ConnectionIcons.OsModelType.android,
                                )
                            }
                        }
                        // The caller is told about the connection before SessionPlaceholder and
                        // then TerminalSessionConfig are posted.
                        onSessionCreatedListener.onSessionConnected(terminalSession)
                        StringBuilderLogger.log(
                            sessionsRaceLogger,
                            TAG,
                            String.format("after start session id %d", id),
                        )
                        ServiceHolder.getService()
                            .post(
                                SessionPlaceholder(),
                            )
                        ServiceHolder.getService()
                            .post(
                                TerminalSessionConfig(
                                    SessionType.Terminal,
                                    activeConnection,
                                    terminalSession,
                                    id,
                                ),
                            )
                    } else {
                        Timber.w("DisconnectRace useless onConnect call")
                    }
                }
                // SSH, local and telnet sessions report success, write a history record and start
                // a full sync when the saved host is shared. Serial sessions only report success,
                // and any other type does none of these.
                if (activeConnection.type === ConnectionType.ssh || activeConnection.type === ConnectionType.local || activeConnection.type === ConnectionType.telnet) {
                    sshOptions.onSuccess()
                    createHistoryRecord(activeConnection)
                    syncIfHostShared(activeConnection)
                } else if (activeConnection.type === ConnectionType.serial) {
                    sshOptions.onSuccess()
                }
            }

            override fun onDisconnect() {
                // The active connection is read before removeTerminalSession deletes the entry, so
                // its chain id and status can still be used afterwards.
                onSessionCreatedListener.onSessionDisconnected(terminalSession)
                val sessionManager = SessionManager.getInstance()
                val holder = sessionManager.getActiveConnection(id)
                removeTerminalSession(id, true)
                if (holder == null) {
                    return
                }
                val props = holder.safeSshProperties
                val chainSessionId = props.hostChainSessionId
                // A chain session is closed only when no other open terminal connection still uses
                // the same hostChainSessionId. For example, with two sessions on chain 7, the
                // first disconnect leaves the chain open and the second closes it.
                if (chainSessionId != null) {
                    val connections: List<ActiveConnection> =
                        sessionManager.getActiveTerminalConnection()
                    var closeHostChain = true
                    for (connection in connections) {
                        val connectionProps = connection.safeSshProperties
                        if (connectionProps.hostChainSessionId == chainSessionId) {
                            closeHostChain = false
                            break
                        }
                    }
                    if (closeHostChain) {
                        sessionManager.closeHostChainSession(chainSessionId)
                    }
                }
                // A connection still connecting, or one marked canceled, reports "Canceled by
                // user". Only the canceled case also sets isCanceled; a connection with success
                // status reports no failure.
                if (holder.connectionStatus === ConnectionStatus.connecting) {
                    sshOptions.onFailed("Canceled by user")
                } else if (holder.connectionStatus === ConnectionStatus.canceled) {
                    sshOptions.isCanceled = true
                    sshOptions.onFailed("Canceled by user")
                }
            }

            // For SSH, local and telnet sessions, all entries in the connection log are formatted
            // into the sshOptions failure message. For any stored connection, the last entry
            // becomes errorMessage and a history record with failed status is written. The session
            // is then removed, and the listener receives the second code b.
            override fun onFailed(a: Int, b: Int, error: String) {
                val sessionManger = SessionManager.getInstance()
                val holder = sessionManger.getActiveConnection(id)
                if (holder != null) {
                    if (holder.type === ConnectionType.ssh || holder.type === ConnectionType.local || holder.type === ConnectionType.telnet) {
                        val errors =
                            terminalSession.connectionLogger.logs
                        sshOptions.onFailed(LoggingUtils.FORMATTING.formatEntries(errors))
                    }
                    holder.connectionStatus = ConnectionStatus.failed
                    holder.errorMessage =
                        LoggingUtils.FORMATTING.formatEntry(
                            terminalSession.connectionLogger.lastEntry,
                        )
                    createHistoryRecord(holder)
                }
                removeTerminalSession(id, true)
                onSessionCreatedListener.onSessionConnectFailed(b)
            }

            override fun onMetadataUpdate() {
                val sessionManager = SessionManager.getInstance()
                val holder = sessionManager.getActiveConnection(id)
                if (holder != null) {
                    // The metadata is ignored for a connection with the Mosh flag set, before any
                    // OS type is stored.
                    val moshUsed = holder.safeSshProperties.isUseMosh
                    if (moshUsed) {
                        return
                    }
                    val osModelType: ConnectionIcons.OsModelType =
                        ConnectionIcons.toOsModelType(terminalSession.osType)
                    holder.osModelType = osModelType
                    // Telnet and Mosh transports keep the OS type on the connection but stop
                    // before notifications, host updates and history parsing.
                    if (terminalSession.getTransportType() === TransportType.Telnet
                        || terminalSession.getTransportType() === TransportType.MOSH
                    ) {
                        return
                    }
                    val osType = terminalSession.osType
                    // The notification is refreshed only while connected. onMetadataProcessed is
                    // called in that case too, after the notification.
                    if (terminalSession.isConnected) {
                        val storage =
                            SessionManager.getInstance().mSessionStorageService
                        if (storage != null) {
                            val notificationHelper =
                                storage.mNotificationHelper
                            notificationHelper?.showConnectionNotification(
                                holder,
                                id,
                                ConnectionIcons.toOsModelType(osType),
                            )
                        }
                        terminalSession.onMetadataProcessed()
                    }
                    // The saved host's OS type is updated and pushed through the hosts API
                    // adapter. A shared host is pushed only when shared hosts are editable. A host
                    // id without a database row returns here, so the history update below is
                    // skipped as well.
                    if (holder.hostId != null) {
                        val hostDBAdapter = ServiceLocator.getInstance().hostsDbAdapter
                        val host = hostDBAdapter.getItemByLocalId(holder.hostId!!) as HostDBModel?
                        if (host == null) {
                            return
                        }
                        host.osModelType =
                            ConnectionIcons.toOsModelType(
                                terminalSession.osType,
                            )
                        if (!host.isShared) {
                            ServiceLocator.getInstance().hostsApiAdapter.putItem(
                                host,
                            )
                        } else {
                            if (TermiusStorage.getInstance()
                                    .isSharedHostsEditable()
                            ) {
                                ServiceLocator.getInstance().hostsApiAdapter.putItem(
                                    host,
                                )
                            }
                        }
                    }
                    // History commands are stored on the connection, and CompletionHistoryUpdater
                    // processes them on a new background thread so this callback returns without
                    // waiting.
                    holder.historyCommands = terminalSession.getHistoryCommands()
                    val historyUpdateRunnable =
                        CompletionHistoryUpdater(
                            terminalSession.getHistoryCommands(),
                        )
                    val backgroundThread = Thread(historyUpdateRunnable)
                    backgroundThread.start()
                }
            }

            override fun onPause() {
                // Pausing or resuming only toggles the session flag and posts an
                // OnPauseResumeMoshEvent, for every transport type.
                terminalSession.setPaused(true)
                ServiceHolder.getService().post(MoshClientSessionTransport.OnPauseResumeMoshEvent())
            }

            override fun onResume() {
                terminalSession.setPaused(false)
                ServiceHolder.getService().post(MoshClientSessionTransport.OnPauseResumeMoshEvent())
            }
        }
        // The listener is attached before connect() so that the first state changes already reach
        // it.
        terminalSession.setOnSessionStateChangedListener(dispatchListener)
        terminalSession.connect()
    }

    /**
     * Deleting an id that is not in the map changes nothing. The connection flow queue is notified
     * only while the config store is not busy. The deletion is always written to the race logger,
     * which must already be set. notifyConnectionsChanged runs even when the storage service is
     * absent.
     */
    private fun deleteTerminalSession(sessionId: Int, updateNotification: Boolean) {
        val storage =
            SessionManager.getInstance().mSessionStorageService
        if (storage != null) {
            storage.mTerminalSessions.delete(sessionId)
            if (!ServiceLocator2.configStore.isBusy) {
                NewConnectionFlowQueue.onDisconnectTerminalSession(sessionId)
            }
            StringBuilderLogger.log(
                sessionsRaceLogger,
                TAG,
                String.format(
                    "delete session id %d in %s",
                    sessionId,
                    SessionManager.getInstance().sessionStorageServiceString,
                ),
            )
            if (updateNotification) {
                storage.updateNotification(
                    NotificationIds.NOTIFICATION_CONNECTION_CLOSED,
                )
            }
        }
        notifyConnectionsChanged()
    }

    /**
     * Must run before any session connects or is deleted, because the lateinit logger is written
     * on those paths.
     */
    fun setSessionsRaceLogger(sessionsRaceLogger: StringBuilder) {
        this.sessionsRaceLogger = sessionsRaceLogger
    }

    /**
     * Chain results are taken from getChainForHost's return value, so this callback has no body.
     */
    override fun onChainFound(chainingHost: ChainingHost) {
    }

    override fun onChainDidNotSet() {
    }

    /**
     * Posts a history item built from the connection and marks connection history as changed in
     * storage.
     */
    private fun createHistoryRecord(connection: ActiveConnection) {
        ServiceLocator.getInstance().getHistoryApiAdapter().postItem(LastConnectionDbModel(connection))
        TermiusStorage.getInstance().markConnectionHistoryChanged()
    }

    /**
     * A full sync starts only for a saved host that exists in the database, is shared, and while
     * the account is logged in.
     */
    private fun syncIfHostShared(connection: ActiveConnection) {
        if (connection.hostId == null) return
        val db =
            ServiceLocator.getInstance().hostsDbAdapter
        val model =
            db.getItemByLocalId(connection.hostId!!)
        if (model != null && model.isShared &&
            AccountStates.accountState.isLoggedIn()
        ) {
            ServiceLocator
                .getInstance()
                .syncServiceHelper
                .startFullSync()
        }
    }

    /**
     * The position constants index the reply tokens: 0 for "MOSH", 1 for "CONNECT", 2 for the port
     * and 3 for the key, out of exactly COMMAND_MOSH_SPLIT_SIZE tokens. The default server command
     * is public, and localHostAddress is the host that onChainConnected gives to chained sessions.
     */
    companion object {
        private const val TAG = "TerminalSessionHelper"
        private const val CONNECT_COMMAND = "CONNECT"
        private const val MOSH_COMMAND = "MOSH"
        const val MOSH_SERVER_COMMAND_DEFAULT = "mosh-server new -s -l LANG=en_US.UTF-8"
        private const val COMMAND_MOSH_POSITION = 0
        private const val COMMAND_CONNECT_POSITION = 1
        private const val COMMAND_PORT_POSITION = 2
        private const val COMMAND_KEY_POSITION = 3
        private const val COMMAND_KEY_LENGTH = 22
        private const val COMMAND_MOSH_SPLIT_SIZE = 4
        private const val localHostAddress = "127.0.0.1"
    }
}
