/*
 * Drops a device's team state when an account sync shows the account is no longer in the stored
 * team. The single public entry, handleBulkAccountResponse, compares the team id held in
 * TermiusStorage with the team in a BulkAccountResponse. On a mismatch it runs three private steps
 * in a fixed order: disconnect and empty the in-memory caches, delete every shared row from the
 * local database tables, then erase the stored team keys and preference flags. The constructors
 * only gather the storage, sixteen database adapters and three cache or connection objects. The
 * shorter ones fill every omitted dependency from the two service locators, keyed by bits of an
 * int mask.
 */
package app.teammember;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.interactors.CentrifugeClientInteractor;
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;

import app.di.ServiceLocator2;
import app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;

import sync3.AvatarCache;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only final references set once in the constructor, so repeated calls to
 * handleBulkAccountResponse share no state beyond what the storage and adapters themselves keep.
 */
public final class TeamSwitchCleaner {
    /**
     * Emptied by clearCaches together with the online-members cache.
     */
    private final AvatarCache avatarsCache;
    /**
     * Only used to disconnect, before any database rows are touched.
     */
    private final CentrifugeClientInteractor centrifugeClientInteractor;
    /**
     * Each of these fourteen adapters, from chain hosts through telnet configs, is first listed
     * with getItemList(null) and then filtered by isShared before its rows are deleted. The two
     * shared-identity adapters below are handled differently.
     */
    private final ChainHostsDBAdapter chainHostsAdapter;
    private final GroupDBAdapter groupAdapter;
    private final HostsDBAdapter hostsAdapter;
    private final IdentityDBAdapter identityAdapter;
    private final KnownHostsDBAdapter knownHostsAdapter;
    private final PFRulesDBAdapter pfRulesAdapter;
    private final ProxyDBAdapter proxyAdapter;
    /**
     * These two link tables are read whole and every row is deleted, with no isShared filter.
     */
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityAdapter;
    private final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityAdapter;
    private final SnippetDBAdapter snippetAdapter;
    private final SnippetPackageDBAdapter snippetPackageAdapter;
    private final SshConfigDBAdapter sshConfigAdapter;
    private final SshKeyDBAdapter sshKeyAdapter;
    private final TagDBAdapter tagAdapter;
    private final TagHostDBAdapter tagHostAdapter;
    private final TelnetConfigDBAdapter telnetConfigAdapter;
    /**
     * Cleared alongside the avatar cache.
     */
    private final TeamMembersOnlineCacheRepository teamMembersOnlineCache;
    /**
     * Both the source of the team id compared in handleBulkAccountResponse and the target that
     * clearTeamPreferences wipes. It is the one dependency that the default-mask constructor never
     * supplies.
     */
    private final TermiusStorage storage;

    /**
     * Every argument is null-checked before any field is assigned, so a single missing dependency
     * stops construction with no partially built cleaner. Each check reports the parameter's name.
     */
    public TeamSwitchCleaner(TermiusStorage termiusStorage, SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter, TagDBAdapter tagDBAdapter, TagHostDBAdapter tagHostDBAdapter, ProxyDBAdapter proxyDBAdapter, SnippetPackageDBAdapter packageDBAdapter, SnippetDBAdapter snippetDBAdapter, IdentityDBAdapter identityDBAdapter, SshKeyDBAdapter keyDBAdapter, PFRulesDBAdapter pfRuleDBAdapter, KnownHostsDBAdapter knownHostsDBAdapter, ChainHostsDBAdapter chainHostsDBAdapter, SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter, SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter, CentrifugeClientInteractor centrifugeClientInteractor, AvatarCache avatarsCacheRepository, TeamMembersOnlineCacheRepository teamMembersOnlineCacheRepository) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(sshConfigDBAdapter, "sshConfigDBAdapter");
        Intrinsics.checkNotNullParameter(telnetConfigDBAdapter, "telnetConfigDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBAdapter, "hostDBAdapter");
        Intrinsics.checkNotNullParameter(tagDBAdapter, "tagDBAdapter");
        Intrinsics.checkNotNullParameter(tagHostDBAdapter, "tagHostDBAdapter");
        Intrinsics.checkNotNullParameter(proxyDBAdapter, "proxyDBAdapter");
        Intrinsics.checkNotNullParameter(packageDBAdapter, "packageDBAdapter");
        Intrinsics.checkNotNullParameter(snippetDBAdapter, "snippetDBAdapter");
        Intrinsics.checkNotNullParameter(identityDBAdapter, "identityDBAdapter");
        Intrinsics.checkNotNullParameter(keyDBAdapter, "keyDBAdapter");
        Intrinsics.checkNotNullParameter(pfRuleDBAdapter, "pfRuleDBAdapter");
        Intrinsics.checkNotNullParameter(knownHostsDBAdapter, "knownHostsDBAdapter");
        Intrinsics.checkNotNullParameter(chainHostsDBAdapter, "chainHostsDBAdapter");
        Intrinsics.checkNotNullParameter(sharedSshConfigIdentityDBAdapter, "sharedSshConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(sharedTelnetConfigIdentityDBAdapter, "sharedTelnetConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(centrifugeClientInteractor, "centrifugeClientInteractor");
        Intrinsics.checkNotNullParameter(avatarsCacheRepository, "avatarsCacheRepository");
        Intrinsics.checkNotNullParameter(teamMembersOnlineCacheRepository, "teamMembersOnlineCacheRepository");
        // Plain assignments. Nothing is copied, so the cleaner acts directly on the shared storage
        // and adapter instances it is given.
        this.storage = termiusStorage;
        this.sshConfigAdapter = sshConfigDBAdapter;
        this.telnetConfigAdapter = telnetConfigDBAdapter;
        this.groupAdapter = groupDBAdapter;
        this.hostsAdapter = hostDBAdapter;
        this.tagAdapter = tagDBAdapter;
        this.tagHostAdapter = tagHostDBAdapter;
        this.proxyAdapter = proxyDBAdapter;
        this.snippetPackageAdapter = packageDBAdapter;
        this.snippetAdapter = snippetDBAdapter;
        this.identityAdapter = identityDBAdapter;
        this.sshKeyAdapter = keyDBAdapter;
        this.pfRulesAdapter = pfRuleDBAdapter;
        this.knownHostsAdapter = knownHostsDBAdapter;
        this.chainHostsAdapter = chainHostsDBAdapter;
        this.sharedSshConfigIdentityAdapter = sharedSshConfigIdentityDBAdapter;
        this.sharedTelnetConfigIdentityAdapter = sharedTelnetConfigIdentityDBAdapter;
        this.centrifugeClientInteractor = centrifugeClientInteractor;
        this.avatarsCache = avatarsCacheRepository;
        this.teamMembersOnlineCache = teamMembersOnlineCacheRepository;
    }

    /**
     * Runs last in the wipe, after the shared rows are gone. The stored team id is therefore still
     * intact while removeSharedItems runs.
     */
    private final void clearTeamPreferences() {
        // Clears the team name and three team keys through the storage's own setters. Each setter
        // returns an object that the next one is chained on, and null is the value written for all
        // four.
        this.storage.setTeamName(null).setTeamPublicKey(null).setTeamPrivateKey(null).setTeamEncryptionKey(null);
        // Removes eight raw keys, including team_id and the owner, two-factor and edit-permission
        // flags, in one editor batch. apply() updates the in-memory preferences at once and writes
        // to disk in the background, so no success flag comes back. Keys that are absent are
        // simply skipped by remove.
        this.storage.getPreferences().edit().remove("key_is_team_owner").remove("team_slots_count").remove("team_data_encryption_schema").remove("has_edit_shared_entities_permission").remove("key_is_team_require_two_factor_auth").remove("team_id").remove("team_owner_id").remove("key_account_has_team").apply();
    }

    /**
     * The connection is dropped first, then the avatar cache and the online-members cache are
     * emptied. It runs before any rows are deleted, so nothing is fed from the old connection
     * while the tables are being cleaned.
     */
    private final void clearCaches() {
        this.centrifugeClientInteractor.disconnect();
        this.avatarsCache.clear();
        this.teamMembersOnlineCache.clear();
    }

    /**
     * Works in two phases. First it reads every table and collects the shared rows into lists.
     * Only after all reads are done does it delete them by local id. Every filter therefore sees
     * the database as it was before this call, and a deletion in one table cannot change what a
     * later table's filter selects.
     */
    private final void removeSharedItems() {
        // Each block below follows the same pattern: fetch the full list, fail fast if the adapter
        // returned null, and keep only items whose isShared() is true. An empty table gives an
        // empty list and no deletions later.
        Iterable<SshRemoteConfigDBModel> itemList = this.sshConfigAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        // The lists are raw ArrayLists, so each element is cast back to its model type when it is
        // deleted.
        ArrayList sharedSshConfigs = new ArrayList();
        for (Object sshConfig : itemList) {
            if (((SshRemoteConfigDBModel) sshConfig).isShared()) {
                sharedSshConfigs.add(sshConfig);
            }
        }
        Iterable<TelnetRemoteConfigDBModel> itemList2 = this.telnetConfigAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList2, "getItemList(...)");
        ArrayList sharedTelnetConfigs = new ArrayList();
        for (Object telnetConfig : itemList2) {
            if (((TelnetRemoteConfigDBModel) telnetConfig).isShared()) {
                sharedTelnetConfigs.add(telnetConfig);
            }
        }
        Iterable<GroupDBModel> itemList3 = this.groupAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList3, "getItemList(...)");
        ArrayList sharedGroups = new ArrayList();
        for (Object group : itemList3) {
            if (((GroupDBModel) group).isShared()) {
                sharedGroups.add(group);
            }
        }
        Iterable<HostDBModel> itemList4 = this.hostsAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList4, "getItemList(...)");
        ArrayList sharedHosts = new ArrayList();
        for (Object host : itemList4) {
            if (((HostDBModel) host).isShared()) {
                sharedHosts.add(host);
            }
        }
        Iterable<TagDBModel> itemList5 = this.tagAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList5, "getItemList(...)");
        ArrayList sharedTags = new ArrayList();
        for (Object tag : itemList5) {
            if (((TagDBModel) tag).isShared()) {
                sharedTags.add(tag);
            }
        }
        Iterable<TagHostDBModel> itemList6 = this.tagHostAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList6, "getItemList(...)");
        ArrayList sharedTagHosts = new ArrayList();
        for (Object tagHost : itemList6) {
            if (((TagHostDBModel) tagHost).isShared()) {
                sharedTagHosts.add(tagHost);
            }
        }
        Iterable<ProxyDBModel> itemList7 = this.proxyAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList7, "getItemList(...)");
        ArrayList sharedProxies = new ArrayList();
        for (Object proxy : itemList7) {
            if (((ProxyDBModel) proxy).isShared()) {
                sharedProxies.add(proxy);
            }
        }
        Iterable<SnippetPackageDBModel> itemList8 = this.snippetPackageAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList8, "getItemList(...)");
        ArrayList sharedSnippetPackages = new ArrayList();
        for (Object snippetPackage : itemList8) {
            if (((SnippetPackageDBModel) snippetPackage).isShared()) {
                sharedSnippetPackages.add(snippetPackage);
            }
        }
        Iterable<SnippetDBModel> itemList9 = this.snippetAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList9, "getItemList(...)");
        ArrayList sharedSnippets = new ArrayList();
        for (Object snippet : itemList9) {
            if (((SnippetDBModel) snippet).isShared()) {
                sharedSnippets.add(snippet);
            }
        }
        Iterable<IdentityDBModel> itemList10 = this.identityAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList10, "getItemList(...)");
        ArrayList sharedIdentities = new ArrayList();
        for (Object identity : itemList10) {
            if (((IdentityDBModel) identity).isShared()) {
                sharedIdentities.add(identity);
            }
        }
        Iterable<SshKeyDBModel> itemList11 = this.sshKeyAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList11, "getItemList(...)");
        ArrayList sharedSshKeys = new ArrayList();
        for (Object sshKey : itemList11) {
            if (((SshKeyDBModel) sshKey).isShared()) {
                sharedSshKeys.add(sshKey);
            }
        }
        Iterable<RuleDBModel> itemList12 = this.pfRulesAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList12, "getItemList(...)");
        ArrayList sharedPortForwardingRules = new ArrayList();
        for (Object rule : itemList12) {
            if (((RuleDBModel) rule).isShared()) {
                sharedPortForwardingRules.add(rule);
            }
        }
        Iterable<KnownHostsDBModel> itemList13 = this.knownHostsAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList13, "getItemList(...)");
        ArrayList sharedKnownHosts = new ArrayList();
        for (Object knownHost : itemList13) {
            if (((KnownHostsDBModel) knownHost).isShared()) {
                sharedKnownHosts.add(knownHost);
            }
        }
        // Unlike the lists above, this one is read through a raw Iterable, and each element is
        // cast to ChainHostsDBModel in the filter.
        Iterable itemList14 = this.chainHostsAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList14, "getItemList(...)");
        ArrayList sharedChainHosts = new ArrayList();
        for (Object chainHost : itemList14) {
            if (((ChainHostsDBModel) chainHost).isShared()) {
                sharedChainHosts.add(chainHost);
            }
        }
        // Both link lists are fetched here, before any deletion begins, and are kept whole with no
        // isShared filter. They are null-checked only later, just before use.
        Iterable itemList15 = this.sharedSshConfigIdentityAdapter.getItemList(null);
        Iterable itemList16 = this.sharedTelnetConfigIdentityAdapter.getItemList(null);
        // Deletion order: ssh configs, telnet configs, groups, hosts, tags, tag-host links,
        // proxies, snippet packages, snippets, identities, ssh keys, port-forwarding rules, known
        // hosts, chain hosts, and finally the two shared-identity link tables. Reordering changes
        // which rows still exist while another table is being cleaned.
        Iterator it2 = sharedSshConfigs.iterator();
        while (it2.hasNext()) {
            // Rows are removed by getIdInDatabase, the local row id, rather than by any remote id.
            // Each element passes through SyncableModel before the model-specific cast.
            this.sshConfigAdapter.removeItemByLocalId(((SshRemoteConfigDBModel) ((SyncableModel) it2.next())).getIdInDatabase());
        }
        Iterator it3 = sharedTelnetConfigs.iterator();
        while (it3.hasNext()) {
            this.telnetConfigAdapter.removeItemByLocalId(((TelnetRemoteConfigDBModel) ((SyncableModel) it3.next())).getIdInDatabase());
        }
        Iterator it4 = sharedGroups.iterator();
        while (it4.hasNext()) {
            this.groupAdapter.removeItemByLocalId(((GroupDBModel) ((SyncableModel) it4.next())).getIdInDatabase());
        }
        Iterator it5 = sharedHosts.iterator();
        while (it5.hasNext()) {
            this.hostsAdapter.removeItemByLocalId(((HostDBModel) ((SyncableModel) it5.next())).getIdInDatabase());
        }
        Iterator it6 = sharedTags.iterator();
        while (it6.hasNext()) {
            this.tagAdapter.removeItemByLocalId(((TagDBModel) ((SyncableModel) it6.next())).getIdInDatabase());
        }
        Iterator it7 = sharedTagHosts.iterator();
        while (it7.hasNext()) {
            this.tagHostAdapter.removeItemByLocalId(((TagHostDBModel) ((SyncableModel) it7.next())).getIdInDatabase());
        }
        Iterator it8 = sharedProxies.iterator();
        while (it8.hasNext()) {
            this.proxyAdapter.removeItemByLocalId(((ProxyDBModel) ((SyncableModel) it8.next())).getIdInDatabase());
        }
        Iterator it9 = sharedSnippetPackages.iterator();
        while (it9.hasNext()) {
            this.snippetPackageAdapter.removeItemByLocalId(((SnippetPackageDBModel) ((SyncableModel) it9.next())).getIdInDatabase());
        }
        Iterator it10 = sharedSnippets.iterator();
        while (it10.hasNext()) {
            this.snippetAdapter.removeItemByLocalId(((SnippetDBModel) ((SyncableModel) it10.next())).getIdInDatabase());
        }
        Iterator it11 = sharedIdentities.iterator();
        while (it11.hasNext()) {
            this.identityAdapter.removeItemByLocalId(((IdentityDBModel) ((SyncableModel) it11.next())).getIdInDatabase());
        }
        Iterator it12 = sharedSshKeys.iterator();
        while (it12.hasNext()) {
            this.sshKeyAdapter.removeItemByLocalId(((SshKeyDBModel) ((SyncableModel) it12.next())).getIdInDatabase());
        }
        Iterator it13 = sharedPortForwardingRules.iterator();
        while (it13.hasNext()) {
            this.pfRulesAdapter.removeItemByLocalId(((RuleDBModel) ((SyncableModel) it13.next())).getIdInDatabase());
        }
        Iterator it14 = sharedKnownHosts.iterator();
        while (it14.hasNext()) {
            this.knownHostsAdapter.removeItemByLocalId(((KnownHostsDBModel) ((SyncableModel) it14.next())).getIdInDatabase());
        }
        Iterator it15 = sharedChainHosts.iterator();
        while (it15.hasNext()) {
            this.chainHostsAdapter.removeItemByLocalId(((ChainHostsDBModel) ((SyncableModel) it15.next())).getIdInDatabase());
        }
        // This null check comes after fifteen tables have already been cleaned. If the ssh link
        // list is null, the method stops here with those earlier deletions kept and neither link
        // table cleared.
        Intrinsics.checkNotNull(itemList15);
        Iterator it16 = itemList15.iterator();
        while (it16.hasNext()) {
            this.sharedSshConfigIdentityAdapter.removeItemByLocalId(((SharedSshConfigIdentityDBModel) ((SyncableModel) it16.next())).getIdInDatabase());
        }
        // If this list is null, the method stops after the ssh link rows have been deleted,
        // leaving only the telnet link table untouched.
        Intrinsics.checkNotNull(itemList16);
        Iterator it17 = itemList16.iterator();
        while (it17.hasNext()) {
            this.sharedTelnetConfigIdentityAdapter.removeItemByLocalId(((SharedTelnetConfigIdentityDBModel) ((SyncableModel) it17.next())).getIdInDatabase());
        }
    }

    // Wipes local team data when the account no longer belongs to the stored team.
    public final void handleBulkAccountResponse(BulkAccountResponse bulkAccountResponse) {
        // A null response is rejected before storage is read, so nothing is cleared.
        Intrinsics.checkNotNullParameter(bulkAccountResponse, "bulkAccountResponse");
        // Read before any cleanup step runs, since clearTeamPreferences later removes the team_id
        // preference.
        int teamId = this.storage.getTeamId();
        // The null test comes first, so getTeam() is never dereferenced when it is null. With a
        // stored id of 42, a response team id of 42 leaves everything in place. A response team id
        // of 7, or no team at all, triggers the full wipe.
        if (bulkAccountResponse.getTeam() == null || bulkAccountResponse.getTeam().getId() != teamId) {
            // The three steps run in this order with no try block. If one throws, the steps after
            // it do not run; for example, a failure while deleting rows leaves the team
            // preferences in place.
            clearCaches();
            removeSharedItems();
            clearTeamPreferences();
        }
    }

    /** Every dependency but the storage from the service locator (all default-mask bits set). */
    public TeamSwitchCleaner(TermiusStorage termiusStorage) {
        // The mask 1048574 is 2^20 − 2: every bit from 2 up to 524288 is set and bit 1 is clear.
        // So each of the nineteen tests in the masked constructor picks its locator default, and
        // the nineteen nulls passed here are never used.
        this(termiusStorage, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048574, null);
    }

    // Bits in the mask select the default instance for the matching parameter.
    public /* synthetic */ TeamSwitchCleaner(TermiusStorage termiusStorage, SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, GroupDBAdapter groupDBAdapter, HostsDBAdapter hostsDBAdapter, TagDBAdapter tagDBAdapter, TagHostDBAdapter tagHostDBAdapter, ProxyDBAdapter proxyDBAdapter, SnippetPackageDBAdapter snippetPackageDBAdapter, SnippetDBAdapter snippetDBAdapter, IdentityDBAdapter identityDBAdapter, SshKeyDBAdapter sshKeyDBAdapter, PFRulesDBAdapter pFRulesDBAdapter, KnownHostsDBAdapter knownHostsDBAdapter, ChainHostsDBAdapter chainHostsDBAdapter, SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter, SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter, CentrifugeClientInteractor centrifugeClientInteractor, AvatarCache avatarCache, TeamMembersOnlineCacheRepository teamMembersOnlineCacheRepository, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 selects the ssh config adapter, and each higher power of two selects the next
        // parameter in order, up to 524288 for the online-members cache. The sixteen adapters come
        // from ServiceLocator.getInstance(); the interactor, avatar cache and online cache come
        // from ServiceLocator2.INSTANCE. No bit covers the storage. For example, a mask of 6 looks
        // up only the ssh and telnet config adapters and takes every other argument as passed. A
        // null left in an unmasked slot is then rejected by the main constructor's checks. The
        // trailing marker argument is not read.
        this(termiusStorage, (mask & 2) != 0 ? ServiceLocator.getInstance().getSshConfigDbAdapter() : sshConfigDBAdapter, (mask & 4) != 0 ? ServiceLocator.getInstance().getTelnetConfigDbAdapter() : telnetConfigDBAdapter, (mask & 8) != 0 ? ServiceLocator.getInstance().getGroupDbAdapter() : groupDBAdapter, (mask & 16) != 0 ? ServiceLocator.getInstance().getHostsDbAdapter() : hostsDBAdapter, (mask & 32) != 0 ? ServiceLocator.getInstance().getTagDbAdapter() : tagDBAdapter, (mask & 64) != 0 ? ServiceLocator.getInstance().getTagHostDbAdapter() : tagHostDBAdapter, (mask & 128) != 0 ? ServiceLocator.getInstance().getProxyDbAdapter() : proxyDBAdapter, (mask & 256) != 0 ? ServiceLocator.getInstance().getSnippetPackageDbAdapter() : snippetPackageDBAdapter, (mask & 512) != 0 ? ServiceLocator.getInstance().getSnippetDbAdapter() : snippetDBAdapter, (mask & 1024) != 0 ? ServiceLocator.getInstance().getIdentityDbAdapter() : identityDBAdapter, (mask & 2048) != 0 ? ServiceLocator.getInstance().getSshKeyDbAdapter() : sshKeyDBAdapter, (mask & 4096) != 0 ? ServiceLocator.getInstance().getPfRulesDbAdapter() : pFRulesDBAdapter, (mask & 8192) != 0 ? ServiceLocator.getInstance().getKnownHostsDbAdapter() : knownHostsDBAdapter, (mask & 16384) != 0 ? ServiceLocator.getInstance().getChainHostsDbAdapter() : chainHostsDBAdapter, (32768 & mask) != 0 ? ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter() : sharedSshConfigIdentityDBAdapter, (65536 & mask) != 0 ? ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter() : sharedTelnetConfigIdentityDBAdapter, (131072 & mask) != 0 ? ServiceLocator2.INSTANCE.getCentrifugeClientInteractor() : centrifugeClientInteractor, (262144 & mask) != 0 ? ServiceLocator2.INSTANCE.getAvatarCache() : avatarCache, (mask & 524288) != 0 ? ServiceLocator2.INSTANCE.getTeamMembersOnlineCache() : teamMembersOnlineCacheRepository);
    }
}
