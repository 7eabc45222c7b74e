/*
 * Builds a Host model from the local database for one host row id by following the row's stored
 * ids through the group, config, identity, key, proxy and snippet adapters. loadHost is the entry
 * point: if the row's local config loads, a local host is built; otherwise a remote host is built
 * from its SSH and Telnet configs. In the credentials_sharing mode, identities come from the
 * shared link adapters instead of the configs' own link tables. Each lookup returns null for a
 * missing id or row, and the builders then leave out the matching part. The class keeps no state
 * beyond the injected adapters, so every call reads the database afresh.
 */
package sync3

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import proxy.ProxyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives all thirteen adapters through the constructor and caches nothing between calls, so two
 * loadHost calls for the same id do two full sets of reads.
 */
internal class HostLoader(
    private val hostsAdapter: HostsDBAdapter,
    private val groupAdapter: GroupDBAdapter,
    private val localConfigAdapter: LocalConfigDBAdapter,
    private val sshConfigAdapter: SshConfigDBAdapter,
    private val sshConfigIdentityAdapter: SshConfigIdentityDBAdapter,
    private val telnetConfigAdapter: TelnetConfigDBAdapter,
    private val telnetConfigIdentityAdapter: TelnetConfigIdentityDBAdapter,
    private val identityAdapter: IdentityDBAdapter,
    private val sshKeyAdapter: SshKeyDBAdapter,
    private val proxyAdapter: ProxyDBAdapter,
    private val snippetAdapter: SnippetDBAdapter,
    private val sharedSshConfigIdentityAdapter: SharedSshConfigIdentityDBAdapter,
    private val sharedTelnetConfigIdentityAdapter: SharedTelnetConfigIdentityDBAdapter
) {

    /**
     * Returns null when id is null or no host row exists. The branch tests whether a local config
     * actually loaded, not whether localConfigId is set, so a host whose localConfigId points at a
     * missing row is built as a remote host. Unlike getAllHosts, this method does not switch
     * dispatchers itself and reads on the caller's thread.
     */
    fun loadHost(id: Long?): Host? {
        val hostDbModel = loadHostModel(id) ?: return null

        val groupDb = loadGroup(hostDbModel.groupId)

        val localConfigDbModel = loadLocalConfig(hostDbModel.localConfigId)
        // Loaded before the branch, but only the local path uses it; it is null whenever no local
        // config loaded.
        val startupSnippetDbModel = loadStartupSnippet(localConfigDbModel)

        return if (localConfigDbModel != null) {
            createLocalHost(hostDbModel, groupDb, localConfigDbModel, startupSnippetDbModel)
        } else {
            createRemoteHost(hostDbModel, groupDb)
        }
    }

    /**
     * Produces a host that carries localProperties only; no SSH or Telnet properties are attached
     * on this path.
     */
    private fun createLocalHost(
        hostDd: HostDBModel,
        group: GroupDBModel?,
        localConfigDbModel: LocalConfigDBModel,
        startupSnippetDbModel: SnippetDBModel?
    ): Host {
        val localProperties = LocalProperties(
            id = localConfigDbModel.id,
            colorScheme = localConfigDbModel.colorScheme,
            charset = localConfigDbModel.charset,
            startupSnippetItem = startupSnippetDbModel?.run {
                SnippetItem(
                    title = title,
                    expression = expression,
                    idInDatabase = idInDatabase,
                    packageId = packageId,
                    structure = scriptStructure,
                    idOnServer = idOnServer,
                    encryptedWith = encryptedWith
                )
            },
            localShellPath = localConfigDbModel.localShellPath,
            localShellArgs = localConfigDbModel.localShellArgc?.joinToString(" ") ?: ""
        )

        return Host(
            address = hostDd.address,
            title = hostDd.title,
            localProperties = localProperties,
            group = group,
            osType = hostDd.osModelType.name,
            idInDb = hostDd.idInDatabase,
            lastSuccessFullConnectionDate = hostDd.recentConnectionDate,
            interactionDate = hostDd.interactionDate,
            useCounter = hostDd.useCounter.toInt(),
            backspaceType = hostDd.backspaceType,
        )
    }

    private fun loadLocalConfig(id: Long?): LocalConfigDBModel? {
        if (id == null) return null

        return localConfigAdapter.getItemByLocalId(id)
    }

    private fun loadStartupSnippet(localConfigModel: LocalConfigDBModel?): SnippetDBModel? {
        // Skips the adapter call when there is no config or no snippet id. If the adapter returns
        // a non-null item that is not a SnippetDBModel, the cast throws ClassCastException.
        if (localConfigModel == null || localConfigModel.startupSnippetId == null) return null

        return snippetAdapter.getItemByLocalId(localConfigModel.startupSnippetId!!) as SnippetDBModel?
    }

    private fun loadGroup(id: Long?): GroupDBModel? {
        if (id == null) return null

        return groupAdapter.getItemByLocalId(id)
    }

    private fun loadHostModel(id: Long?): HostDBModel? {
        if (id == null) return null

        return hostsAdapter.getItemByLocalId(id) ?: return null
    }

    /**
     * Steps run in a fixed order: load the configs, load their own identities, replace those
     * identities in sharing mode, resolve the SSH key from the final SSH identity, then load the
     * proxy and snippet from the SSH config. Returns null when the Host constructor rejects the
     * values.
     */
    private fun createRemoteHost(hostDbModel: HostDBModel, group: GroupDBModel?): Host? {
        var sshConfigDbModel = loadSshConfig(hostDbModel.sshConfigId)
        var sshIdentityModel = loadSshIdentity(sshConfigDbModel)
        var telnetConfigDbModel = loadTelnetConfig(hostDbModel.telnetConfigId)
        var telnetIdentityModel = loadTelnetIdentity(telnetConfigDbModel)

        // shared credentials take the place of the configs' own identities
        if ("credentials_sharing" == hostDbModel.credentialsMode) {
            // The shared results replace the earlier identities unconditionally, so a missing
            // shared link yields a null identity even when the config's own link exists.
            sshIdentityModel = loadSharedSshIdentity(sshConfigDbModel)
            telnetIdentityModel = loadSharedTelnetIdentity(telnetConfigDbModel)
        }

        // The biometric key id takes precedence. If it is set but its row is missing, the elvis on
        // the next line falls back to the identity's sshKeyId.
        var sshKeyModel = getSshKeyByBiometricKey(sshIdentityModel)
        sshKeyModel = sshKeyModel ?: loadSshKeyById(sshIdentityModel)

        // The proxy is read only from the SSH config, so a host without an SSH config never gets a
        // proxy.
        val proxyModel = loadProxy(sshConfigDbModel)
        val proxyIdentityModel = loadProxyIdentity(proxyModel)
        val startupSnippetDbModel = loadSshStartupSnippet(sshConfigDbModel)
        val sshProperties = createSshProperties(
            sshConfig = sshConfigDbModel,
            identityModel = sshIdentityModel,
            sshKeyModel = sshKeyModel,
            proxyModel = proxyModel,
            proxyIdentityModel = proxyIdentityModel,
            snippetModel = startupSnippetDbModel
        )

        val telnetProperties = createTelnetProperties(
            telnetConfig = telnetConfigDbModel,
            identityModel = telnetIdentityModel
        )

        var host: Host? = null

        // An IllegalArgumentException from Host is swallowed and host stays null. Exceptions
        // thrown earlier, such as from ProxyType.valueOf, are outside this try and reach
        // loadHost's caller.
        try {
            host = Host(
                sshProperties = sshProperties,
                telnetProperties = telnetProperties,
                address = hostDbModel.address,
                title = hostDbModel.title,
                osType = hostDbModel.osModelType.name,
                group = group,
                idInDb = hostDbModel.idInDatabase,
                lastSuccessFullConnectionDate = hostDbModel.recentConnectionDate,
                interactionDate = hostDbModel.interactionDate,
                useCounter = hostDbModel.useCounter.toInt(),
                backspaceType = hostDbModel.backspaceType,
                encryptedWith = hostDbModel.encryptedWith
            )
        } catch (ignored: IllegalArgumentException) {
        }

        // Set only after a successful construction; the safe calls skip both assignments when
        // construction failed.
        host?.isShared = hostDbModel.isShared

        host?.credentialsMode = hostDbModel.credentialsMode

        return host
    }

    private fun loadSshConfig(id: Long?): SshRemoteConfigDBModel? {
        if (id == null) {
            return null
        }

        return sshConfigAdapter.getItemByLocalId(id)
    }

    /**
     * Requires the config's idInDatabase to be non-null: the !! throws NullPointerException for an
     * unsaved config. Only the single link row returned by findItemBySshConfigId is used.
     */
    private fun loadSshIdentity(sshConfigDbModel: SshRemoteConfigDBModel?): IdentityDBModel? {
        if (sshConfigDbModel == null) return null

        val sshConfigIdentitiesDbModel =
            sshConfigIdentityAdapter.findItemBySshConfigId(sshConfigDbModel.idInDatabase!!)

        return if (sshConfigIdentitiesDbModel != null) {
            identityAdapter.getItemByLocalId(sshConfigIdentitiesDbModel.identityId)
        } else null
    }

    /**
     * Follows the same null-id rule as loadSshConfig.
     */
    private fun loadTelnetConfig(id: Long?): TelnetRemoteConfigDBModel? {
        if (id == null) {
            return null
        }

        return telnetConfigAdapter.getItemByLocalId(id)
    }

    /**
     * Mirrors loadSshIdentity for Telnet, with the same non-null idInDatabase requirement.
     */
    private fun loadTelnetIdentity(telnetConfig: TelnetRemoteConfigDBModel?): IdentityDBModel? {
        if (telnetConfig == null) return null

        val telnetConfigIdentity =
            telnetConfigIdentityAdapter.findItemByTelnetConfigId(telnetConfig.idInDatabase!!)

        return if (telnetConfigIdentity != null) {
            identityAdapter.getItemByLocalId(telnetConfigIdentity.identityId)
        } else null

    }

    /**
     * Same shape as loadSshIdentity, but it resolves the identity through the shared SSH link
     * table.
     */
    private fun loadSharedSshIdentity(sshConfigDbModel: SshRemoteConfigDBModel?): IdentityDBModel? {
        if (sshConfigDbModel == null) return null

        val sharedSshConfigIdentityDbModel =
            sharedSshConfigIdentityAdapter.findItemBySharedSshConfigId(sshConfigDbModel.idInDatabase!!)

        return if (sharedSshConfigIdentityDbModel != null) {
            identityAdapter.getItemByLocalId(sharedSshConfigIdentityDbModel.identityId)
        } else null
    }

    /**
     * Same shape as loadTelnetIdentity, but it resolves the identity through the shared Telnet
     * link table.
     */
    private fun loadSharedTelnetIdentity(telnetConfig: TelnetRemoteConfigDBModel?): IdentityDBModel? {
        if (telnetConfig == null) return null

        val sharedTelnetIdentity =
            sharedTelnetConfigIdentityAdapter.findItemBySharedTelnetConfigId(telnetConfig.idInDatabase!!)

        return if (sharedTelnetIdentity != null) {
            identityAdapter.getItemByLocalId(sharedTelnetIdentity.identityId)
        } else null

    }

    /**
     * load ssh key of the identity which was binded by biometric key
     */
    private fun getSshKeyByBiometricKey(sshIdentityModel: IdentityDBModel?): SshKeyDBModel? {
        // Both a non-null identity and a non-null biometricKeyId are needed before any adapter
        // call is made.
        if (sshIdentityModel != null && sshIdentityModel.biometricKeyId != null) {
            return sshKeyAdapter.getItemByLocalId(sshIdentityModel.biometricKeyId!!)
        }

        return null
    }

    /**
     * load ssh key of the identity binded by id (sshKeyId field of the identity)
     */
    private fun loadSshKeyById(identityModel: IdentityDBModel?): SshKeyDBModel? {
        if (identityModel != null && identityModel.sshKeyId != null) {
            // The key id is converted with toLong before the lookup, matching the Long ids passed
            // to the other getItemByLocalId calls.
            return sshKeyAdapter.getItemByLocalId(identityModel.sshKeyId?.toLong()!!)
        }

        return null
    }

    private fun loadProxy(sshConfigModel: SshRemoteConfigDBModel?): ProxyDBModel? {
        if (sshConfigModel == null || sshConfigModel.proxyId == null) return null

        // As with the snippet lookups, a non-null item of another type makes this cast throw
        // ClassCastException.
        return proxyAdapter.getItemByLocalId(sshConfigModel.proxyId!!) as ProxyDBModel?
    }

    /**
     * Returns the identity referenced by the proxy row itself, which is independent of the host's
     * SSH identity.
     */
    private fun loadProxyIdentity(proxyConfigModel: ProxyDBModel?): IdentityDBModel? {
        if (proxyConfigModel == null || proxyConfigModel.identityId == null) return null

        return identityAdapter.getItemByLocalId(proxyConfigModel.identityId!!)
    }

    private fun loadSshStartupSnippet(sshConfigDbModel: SshRemoteConfigDBModel?): SnippetDBModel? {
        if (sshConfigDbModel == null || sshConfigDbModel.startupSnippetId == null) return null

        return snippetAdapter.getItemByLocalId(sshConfigDbModel.startupSnippetId!!) as SnippetDBModel?
    }

    /**
     * Returns null when there is no SSH config, which discards any identity, key, proxy or snippet
     * passed in. Only the main identity receives sshKeyModel.
     */
    private fun createSshProperties(
        sshConfig: SshRemoteConfigDBModel?,
        identityModel: IdentityDBModel?,
        sshKeyModel: SshKeyDBModel?,
        proxyModel: ProxyDBModel?,
        proxyIdentityModel: IdentityDBModel?,
        snippetModel: SnippetDBModel?
    ): SshProperties? {
        if (sshConfig == null) {
            return null
        }

        val identity = identityModel?.let {
            Identity(
                title = it.title,
                username = it.username,
                password = it.password,
                sshKey = sshKeyModel,
                idInDatabase = it.idInDatabase,
                isActive = it.isVisible,
                encryptedWith = it.encryptedWith
            )
        }

        val snippetItem = snippetModel?.let {
            SnippetItem(
                title = it.title,
                expression = it.expression,
                idInDatabase = it.idInDatabase,
                packageId = it.packageId,
                structure = it.scriptStructure,
                idOnServer = it.idOnServer,
                encryptedWith = it.encryptedWith
            )
        }

        // Built from the proxy's identity and attached only to the Proxy below. It carries no SSH
        // key.
        val identityWithSharedCredentials = proxyIdentityModel?.let {
            Identity(
                title = it.title,
                username = it.username,
                password = it.password,
                idInDatabase = it.idInDatabase,
                isActive = it.isVisible,
                encryptedWith = it.encryptedWith
            )
        }

        val proxy = proxyModel?.let {
            Proxy(
                idInDb = it.idInDatabase,
                proxyType = ProxyType.valueOf(it.type),
                address = it.host,
                port = it.port,
                identity = identityWithSharedCredentials
            )
        }

        return SshProperties(
            port = sshConfig.port,
            colorScheme = sshConfig.colorScheme,
            charset = sshConfig.charset,
            identity = identity,
            idInDatabase = sshConfig.idInDatabase,
            startupSnippetItem = snippetItem,
            proxySettingsProperties = proxy,
            isUseMosh = sshConfig.isUseMosh,
            moshServerCommand = sshConfig.moshServerCommand,
            environmentVariables = sshConfig.environmentVariables,
            isUseAgentForwarding = sshConfig.isUseAgentForwarding
        )
    }

    /**
     * Returns null when there is no Telnet config. The identity built here never carries an SSH
     * key.
     */
    private fun createTelnetProperties(
        telnetConfig: TelnetRemoteConfigDBModel?,
        identityModel: IdentityDBModel?
    ): TelnetProperties? {
        if (telnetConfig == null) {
            return null
        }

        val identity = identityModel?.let {
            Identity(
                title = it.title,
                username = it.username,
                password = it.password,
                idInDatabase = it.idInDatabase,
                isActive = it.isVisible,
                encryptedWith = it.encryptedWith
            )
        }

        return TelnetProperties(
            idInDatabase = telnetConfig.idInDatabase,
            colorScheme = telnetConfig.colorScheme,
            charset = telnetConfig.charset,
            port = telnetConfig.port,
            identity = identity
        )
    }

    /**
     * Moves the read onto Dispatchers.IO and returns the raw database models of hosts that are not
     * marked deleted, without building Host objects.
     */
    suspend fun getAllHosts(): List<HostDBModel> = withContext(Dispatchers.IO) {
        hostsAdapter.itemListWhichNotDeleted
    }
}
