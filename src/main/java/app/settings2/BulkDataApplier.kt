/*
 * Copies the server's updated-at timestamps from a bulk sync payload onto matching local records,
 * one category at a time. applyBulkData moves onto the injected dispatcher and hands each non-null
 * list in the payload to that category's private updater. Every updater takes the same path: look
 * up the local row by the item's remote id, set updatedAtTime on the loaded model, then write the
 * model back through the same adapter by its local database id. Items with no local match are
 * skipped, so nothing is inserted or deleted here.
 */
package app.settings2

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds one adapter per synced category plus the dispatcher for database work. Each adapter is
 * used both to find a row by remote id and to write it back by local id, so a category's read and
 * write always go through the same adapter.
 */
class BulkDataApplier(
    private val groupDBAdapter: GroupDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val tagHostDBAdapter: TagHostDBAdapter,
    private val snippetHostDBAdapter: SnippetHostDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter,
    private val chainHostsDBAdapter: ChainHostsDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Suspends the caller until every category present in the payload has been processed. A null
     * list means the category is absent and is skipped, while an empty list runs its updater with
     * no effect. Categories run one after another in the order below, and an exception from any
     * lookup or write stops the remaining ones, leaving earlier categories already written.
     */
    suspend fun applyBulkData(data: BulkModelFullData) {
        // withContext runs the adapter calls on ioDispatcher instead of the caller's thread and
        // returns only after the whole block finishes.
        withContext(ioDispatcher) {
            // یک‌طرفه: فقط updated_at سمت لوکال سینک می‌شود
            data.groups?.let { updateGroups(it) }
            data.sshConfigs?.let { updateSshConfigs(it) }
            data.telnetConfigs?.let { updateTelnetConfigs(it) }
            data.hosts?.let { updateHosts(it) }
            data.sshIdentities?.let { updateIdentities(it) }
            data.pfRules?.let { updatePfRules(it) }
            data.tags?.let { updateTags(it) }
            data.tagHosts?.let { updateTagHosts(it) }
            data.snippetHosts?.let { updateSnippetHosts(it) }
            data.proxies?.let { updateProxies(it) }
            data.snippets?.let { updateSnippets(it) }
            data.knownHosts?.let { updateKnownHosts(it) }
            data.chainHosts?.let { updateChainHosts(it) }
            data.sshKeys?.let { updateSshKeys(it) }
        }
    }

    /**
     * The lookup result is cast to a nullable GroupDBModel, and a null result ends the chain at
     * the safe call, so groups unknown locally are ignored. If the payload lists the same id
     * twice, both entries are applied in order and the later entry's write comes last.
     */
    private fun updateGroups(list: List<GroupFullData>) = list.forEach { data ->
        (groupDBAdapter.getItemByRemoteId(data.id) as GroupDBModel?)?.apply {
            // apply mutates the loaded model and returns it, so the value passed to also already
            // carries the new timestamp. toContentValues must run after this assignment, or the
            // old time would be written.
            updatedAtTime = data.updatedAt
        }?.also { model ->
            groupDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * SSH configs follow the same lookup, stamp and write pattern. Because of the cast to
     * SshRemoteConfigDBModel?, a non-null item of another type would raise ClassCastException.
     */
    private fun updateSshConfigs(list: List<SshConfigFullData>) = list.forEach { data ->
        (sshConfigDBAdapter.getItemByRemoteId(data.id) as SshRemoteConfigDBModel?)?.apply {
            // Example: a config stored with local id 7 and remote id 42 is matched by payload id
            // 42. Its updatedAtTime is replaced by the payload's updatedAt, and it is then edited
            // at local id 7.
            updatedAtTime = data.updatedAt
        }?.also { model ->
            sshConfigDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Only Telnet config rows found by remote id are touched. The write targets idInDatabase, the
     * local key, not the remote id used for the lookup.
     */
    private fun updateTelnetConfigs(list: List<TelnetConfigFullData>) = list.forEach { data ->
        (telnetConfigDBAdapter.getItemByRemoteId(data.id) as TelnetRemoteConfigDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            telnetConfigDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Hosts are stamped one at a time, each with its own read and write. A list therefore costs
     * two adapter calls per matched host and one per unmatched host.
     */
    private fun updateHosts(list: List<HostFullData>) = list.forEach { data ->
        (hostsDBAdapter.getItemByRemoteId(data.id) as HostDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            hostsDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Only updatedAtTime is changed on the identity model before writing. Its other values are the
     * ones just read, so they are passed back as stored.
     */
    private fun updateIdentities(list: List<IdentityFullData>) = list.forEach { data ->
        (identityDBAdapter.getItemByRemoteId(data.id) as IdentityDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            identityDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * The write sits inside also, which is reached only when the lookup and cast produce a
     * non-null rule model.
     */
    private fun updatePfRules(list: List<RuleFullData>) = list.forEach { data ->
        (pfRulesDBAdapter.getItemByRemoteId(data.id) as RuleDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            pfRulesDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Tags are matched solely by data.id. No other field of TagFullData is read here.
     */
    private fun updateTags(list: List<TagFullData>) = list.forEach { data ->
        (tagDBAdapter.getItemByRemoteId(data.id) as TagDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            tagDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Tag-host records are matched by their own remote id, not by the ids of any records they may
     * point to.
     */
    private fun updateTagHosts(list: List<TagHostFullData>) = list.forEach { data ->
        (tagHostDBAdapter.getItemByRemoteId(data.id) as TagHostDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            tagHostDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Snippet-host records use the same chain. An unmatched id produces no write and no error.
     */
    private fun updateSnippetHosts(list: List<SnippetHostFullData>) = list.forEach { data ->
        (snippetHostDBAdapter.getItemByRemoteId(data.id) as SnippetHostDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            snippetHostDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * For proxies, as for every category, updatedAt is copied as given, with no comparison against
     * the local updatedAtTime, so an older server value replaces a newer local one.
     */
    private fun updateProxies(list: List<ProxyFullData>) = list.forEach { data ->
        (proxyDBAdapter.getItemByRemoteId(data.id) as ProxyDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            proxyDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Snippets are processed after proxies because of the call order in applyBulkData. Each
     * snippet is still looked up and written independently.
     */
    private fun updateSnippets(list: List<SnippetFullData>) = list.forEach { data ->
        (snippetDBAdapter.getItemByRemoteId(data.id) as SnippetDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            snippetDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Known hosts follow the same pattern. A failure in editByLocalId propagates out of forEach
     * and stops the rest of this list and all later categories.
     */
    private fun updateKnownHosts(list: List<KnownHostFullData>) = list.forEach { data ->
        (knownHostsDBAdapter.getItemByRemoteId(data.id) as KnownHostsDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            knownHostsDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * Chain-host records are stamped by remote id, like the categories above.
     */
    private fun updateChainHosts(list: List<ChainHostFullData>) = list.forEach { data ->
        (chainHostsDBAdapter.getItemByRemoteId(data.id) as ChainHostsDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            chainHostsDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

    /**
     * SSH keys are the last category applied. Once this loop finishes, withContext returns and
     * applyBulkData resumes its caller.
     */
    private fun updateSshKeys(list: List<SshKeyFullData>) = list.forEach { data ->
        (sshKeyDBAdapter.getItemByRemoteId(data.id) as SshKeyDBModel?)?.apply {
            updatedAtTime = data.updatedAt
        }?.also { model ->
            sshKeyDBAdapter.editByLocalId(model.idInDatabase, model.toContentValues())
        }
    }

}
