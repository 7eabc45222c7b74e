/*
 * Gathers eighteen database adapters for groups, hosts, tags, snippets, keys, identities, SSH and
 * Telnet configs, proxies, chains and certificates behind one lookup object, and adds static
 * helpers that filter lists of syncable models. Most instance methods forward a single call to one
 * adapter. Several then filter the adapter's rows in memory, either by an encryptedWith key or by
 * a pair of ids, and return a new ArrayList. The adapters come in through the main constructor, or
 * through a mask constructor that fetches each one whose bit is set from the service locator; the
 * no-argument constructor takes all of them from there. No state is shared besides the adapter
 * references, which are fixed at construction.
 */
package sharing;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Methods that take a nullable Long id return null at once when it is null and never reach the
 * adapter; methods that take a primitive long always pass the id through.
 */
public final class DatabaseRepository {

    /**
     * Single shared instance of the static helpers; it is built through the public marker
     * constructor, which ignores its argument.
     */
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Each of the eighteen adapter fields is assigned exactly once, in the main constructor, after
     * a non-null check, so the methods below call them without further null checks.
     */
    private final GroupDBAdapter groupAdapter;
    private final HostsDBAdapter hostsAdapter;
    private final TagHostDBAdapter tagHostAdapter;
    private final TagDBAdapter tagAdapter;
    private final SnippetDBAdapter snippetAdapter;
    private final SshKeyDBAdapter sshKeyAdapter;
    private final SnippetHostDBAdapter snippetHostAdapter;
    private final SshConfigDBAdapter sshConfigAdapter;
    private final SshConfigIdentityDBAdapter sshConfigIdentityAdapter;
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityAdapter;
    private final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityAdapter;
    private final TelnetConfigDBAdapter telnetConfigAdapter;
    private final ProxyDBAdapter proxyAdapter;
    private final IdentityDBAdapter identityAdapter;
    private final ChainHostsDBAdapter chainHostsAdapter;
    private final SshCertificateDBAdapter sshCertificateAdapter;
    private final PFRulesDBAdapter portForwardingRuleAdapter;

    /**
     * Holds stateless list filters that need no adapters, so callers can use them without building
     * a repository.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Takes a marker only to pick this overload; the argument is never read, which lets the
         * static field be initialised with a null marker.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns a new list holding only the SnippetPackageDBModel elements, in input order; the
         * input list is left unchanged and an empty input gives an empty list. Each element is
         * cast to SyncableModel as the loop reads it, so a foreign element throws
         * ClassCastException, while a null element passes the cast and is skipped by instanceof.
         */
        public final List filterSnippetPackages(List modelsList) {
            Intrinsics.checkNotNullParameter(modelsList, "modelsList");
            List snippetPackages = new ArrayList();
            for (SyncableModel model : (List<SyncableModel>) modelsList) {
                if (model instanceof SnippetPackageDBModel) {
                    snippetPackages.add(model);
                }
            }
            return snippetPackages;
        }

        /**
         * Same scan as filterSnippetPackages but keeps SnippetDBModel elements; a null list
         * argument throws from the parameter check before any work is done.
         */
        public final List filterSnippets(List modelsList) {
            Intrinsics.checkNotNullParameter(modelsList, "modelsList");
            List snippets = new ArrayList();
            for (SyncableModel model : (List<SyncableModel>) modelsList) {
                if (model instanceof SnippetDBModel) {
                    snippets.add(model);
                }
            }
            return snippets;
        }

        /**
         * Keeps every model whose encryptedWith differs from the given key. Intrinsics.areEqual
         * treats two nulls as equal and otherwise compares with equals. For keys [5, null, 7],
         * passing 5 keeps null and 7, while passing null keeps 5 and 7.
         */
        public final List excludeEncryptedWith(List modelsToMove, Long encryptedWith) {
            Intrinsics.checkNotNullParameter(modelsToMove, "modelsToMove");
            List remaining = new ArrayList();
            for (Object model : modelsToMove) {
                // Compares boxed Longs by value rather than by reference, so equal keys match even
                // when they are separate Long objects.
                if (!Intrinsics.areEqual(((SyncableModel) model).getEncryptedWith(), encryptedWith)) {
                    remaining.add(model);
                }
            }
            return remaining;
        }
    }

    /**
     * All eighteen arguments are checked before any field is set, so a null adapter throws with
     * its parameter name and no partly built repository escapes.
     */
    public DatabaseRepository(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter, TagHostDBAdapter tagHostDBAdapter, TagDBAdapter tagDBAdapter, SnippetDBAdapter snippetsDBAdapter, SshKeyDBAdapter sshKeyDBAdapter, SnippetHostDBAdapter snippetHostDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter, SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter, TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter, SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, ProxyDBAdapter proxyDBAdapter, IdentityDBAdapter identityDBAdapter, ChainHostsDBAdapter chainHostDBAdapter, SshCertificateDBAdapter sshCertificateDBAdapter, PFRulesDBAdapter portForwardingRuleDBAdapter) {
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBAdapter, "hostDBAdapter");
        Intrinsics.checkNotNullParameter(tagHostDBAdapter, "tagHostDBAdapter");
        Intrinsics.checkNotNullParameter(tagDBAdapter, "tagDBAdapter");
        Intrinsics.checkNotNullParameter(snippetsDBAdapter, "snippetsDBAdapter");
        Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
        Intrinsics.checkNotNullParameter(snippetHostDBAdapter, "snippetHostDBAdapter");
        Intrinsics.checkNotNullParameter(sshConfigDBAdapter, "sshConfigDBAdapter");
        Intrinsics.checkNotNullParameter(sshConfigIdentityDBAdapter, "sshConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(sharedSshConfigIdentityDBAdapter, "sharedSshConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(telnetConfigIdentityDBAdapter, "telnetConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(sharedTelnetConfigIdentityDBAdapter, "sharedTelnetConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(telnetConfigDBAdapter, "telnetConfigDBAdapter");
        Intrinsics.checkNotNullParameter(proxyDBAdapter, "proxyDBAdapter");
        Intrinsics.checkNotNullParameter(identityDBAdapter, "identityDBAdapter");
        Intrinsics.checkNotNullParameter(chainHostDBAdapter, "chainHostDBAdapter");
        Intrinsics.checkNotNullParameter(sshCertificateDBAdapter, "sshCertificateDBAdapter");
        Intrinsics.checkNotNullParameter(portForwardingRuleDBAdapter, "portForwardingRuleDBAdapter");
        this.groupAdapter = groupDBAdapter;
        this.hostsAdapter = hostDBAdapter;
        this.tagHostAdapter = tagHostDBAdapter;
        this.tagAdapter = tagDBAdapter;
        this.snippetAdapter = snippetsDBAdapter;
        this.sshKeyAdapter = sshKeyDBAdapter;
        this.snippetHostAdapter = snippetHostDBAdapter;
        this.sshConfigAdapter = sshConfigDBAdapter;
        this.sshConfigIdentityAdapter = sshConfigIdentityDBAdapter;
        this.sharedSshConfigIdentityAdapter = sharedSshConfigIdentityDBAdapter;
        this.telnetConfigIdentityAdapter = telnetConfigIdentityDBAdapter;
        this.sharedTelnetConfigIdentityAdapter = sharedTelnetConfigIdentityDBAdapter;
        this.telnetConfigAdapter = telnetConfigDBAdapter;
        this.proxyAdapter = proxyDBAdapter;
        this.identityAdapter = identityDBAdapter;
        this.chainHostsAdapter = chainHostDBAdapter;
        this.sshCertificateAdapter = sshCertificateDBAdapter;
        this.portForwardingRuleAdapter = portForwardingRuleDBAdapter;
    }

    /**
     * Forwards straight to the SSH config identity adapter; whatever the adapter returns for an
     * unknown id is passed back unchanged.
     */
    public final SshConfigIdentityDBModel findSshConfigIdentity(long sshConfigId) {
        return this.sshConfigIdentityAdapter.findItemBySshConfigId(sshConfigId);
    }

    /**
     * Asks the SSH config adapter for the configs that use the snippet as their startup snippet,
     * then keeps those whose encryptedWith equals the given key. With configs keyed [3, null, 3]
     * and a key of 3, two configs come back; a null key keeps only the unencrypted one.
     */
    public final List getStartupConfigsEncryptedWith(long snippetId, Long encryptedWith) {
        Iterable configsUseStartupSnippet = this.sshConfigAdapter.getConfigsUseStartupSnippet(snippetId);
        // Fails here if the adapter returns null, rather than with a less clear error inside the
        // loop.
        Intrinsics.checkNotNull(configsUseStartupSnippet);
        List matchingConfigs = new ArrayList();
        for (Object config : configsUseStartupSnippet) {
            if (Intrinsics.areEqual(((SshRemoteConfigDBModel) config).getEncryptedWith(), encryptedWith)) {
                matchingConfigs.add(config);
            }
        }
        return matchingConfigs;
    }

    /**
     * A null id yields null without a lookup; otherwise the adapter's result is returned as is.
     */
    public final SshKeyDBModel getSshKeyByLocalId(Long localId) {
        return localId != null ? this.sshKeyAdapter.getItemByLocalId(localId.longValue()) : null;
    }

    /**
     * Two passes: the first keeps the tag-host links whose host id equals hostId, and the second
     * resolves each link's tag and collects its title.
     */
    public final List getTagTitlesByHostId(long hostId) {
        Iterable tagHostsByHostId = this.tagHostAdapter.getTagHostsByHostId(hostId);
        Intrinsics.checkNotNullExpressionValue(tagHostsByHostId, "getTagHostsByHostId(...)");
        List hostTagLinks = new ArrayList();
        for (Object tagHost : tagHostsByHostId) {
            // Filters again on the host id even though the adapter was queried by it, so only
            // links for this exact host reach the title lookup.
            if (((TagHostDBModel) tagHost).getHostId() == hostId) {
                hostTagLinks.add(tagHost);
            }
        }
        List titles = new ArrayList();
        for (TagHostDBModel tagHostDBModel : (List<TagHostDBModel>) hostTagLinks) {
            // One tag lookup per link; if two links point to the same tag, its title appears twice
            // in the result.
            TagDBModel tagDBModel = this.tagAdapter.getItemByLocalId(tagHostDBModel.getTagId());
            String title = tagDBModel != null ? tagDBModel.getTitle() : null;
            // A link whose tag is missing, or whose tag has a null title, is skipped, so the list
            // can be shorter than the number of links; the order follows the link order.
            if (title != null) {
                titles.add(title);
            }
        }
        return titles;
    }

    /**
     * Returns null for a null id without a lookup.
     */
    public final TelnetRemoteConfigDBModel getTelnetConfigByLocalId(Long localId) {
        return localId != null ? this.telnetConfigAdapter.getItemByLocalId(localId.longValue()) : null;
    }

    /**
     * Returns the adapter's list unchecked, so it may be null if the adapter returns null.
     */
    public final List listTelnetConfigIdentities(long identityId) {
        return this.telnetConfigIdentityAdapter.listItemsByIdentityId(identityId);
    }

    /**
     * Fetches the adapter's item list with a null argument and scans it in memory, so the cost
     * grows with the number of rows returned. The result is empty when nothing matches and holds
     * every matching row when there are several.
     */
    public final List findTelnetConfigIdentity(long identityId, long telnetConfigId) {
        Iterable itemList = this.telnetConfigIdentityAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        List matches = new ArrayList();
        for (Object row : itemList) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = (TelnetConfigIdentityDBModel) row;
            // A row counts only when both its identity id and its Telnet config id match; matching
            // on one id alone is not enough.
            if (telnetConfigIdentityDBModel.getIdentityId() == identityId && telnetConfigIdentityDBModel.getTelnetConfigId() == telnetConfigId) {
                matches.add(row);
            }
        }
        return matches;
    }

    /**
     * Forwards to the adapter's lookup by Telnet config id and returns its result unchanged.
     */
    public final TelnetConfigIdentityDBModel findTelnetConfigIdentityByConfigId(long telnetConfigId) {
        return this.telnetConfigIdentityAdapter.findItemByTelnetConfigId(telnetConfigId);
    }

    /**
     * Forwards to the certificate adapter without a null check on the returned list.
     */
    public final List listCertificatesBySshKeyId(long sshKeyId) {
        return this.sshCertificateAdapter.getCertificatesBySshKeyId(sshKeyId);
    }

    /**
     * Unlike getChainHostByConfigId, a null hostId is passed to the adapter rather than
     * short-circuited. The chains found are then kept only if their encryptedWith equals the given
     * key, with null matching null.
     */
    public final List getChainHostsEncryptedWith(Long hostId, Long encryptedWith) {
        Iterable chainsWhichUsedHost = this.chainHostsAdapter.getChainsWhichUsedHost(hostId);
        // Throws here if the adapter returns null, so the loop below always has a collection to
        // iterate.
        Intrinsics.checkNotNull(chainsWhichUsedHost);
        List matchingChains = new ArrayList();
        for (Object chainHost : chainsWhichUsedHost) {
            if (Intrinsics.areEqual(((ChainHostsDBModel) chainHost).getEncryptedWith(), encryptedWith)) {
                matchingChains.add(chainHost);
            }
        }
        return matchingChains;
    }

    /**
     * A null config id returns null without asking the chain adapter.
     */
    public final ChainHostsDBModel getChainHostByConfigId(Long configId) {
        return configId != null ? this.chainHostsAdapter.getChainHostByConfigId(configId.longValue()) : null;
    }

    /**
     * Direct lookups by primitive id; each passes the adapter's result through, including any null
     * for a missing row.
     */
    public final GroupDBModel getGroupById(long groupId) {
        return this.groupAdapter.getItemByLocalId(groupId);
    }

    public final HostDBModel getHostById(long hostId) {
        return this.hostsAdapter.getItemByLocalId(hostId);
    }

    public final HostDBModel getHostBySshConfigId(long sshConfigId) {
        return this.hostsAdapter.getHostBySshConfigId(sshConfigId);
    }

    public final HostDBModel getHostByTelnetConfigId(long telnetConfigId) {
        return this.hostsAdapter.getHostByTelnetConfigId(telnetConfigId);
    }

    /**
     * The non-null check throws, naming the adapter call, if the identity adapter returns null, so
     * callers always get a list.
     */
    public final List listIdentitiesBySshKeyId(long sshKeyId) {
        List listItemsBySshKeyId = this.identityAdapter.listItemsBySshKeyId(sshKeyId);
        Intrinsics.checkNotNullExpressionValue(listItemsBySshKeyId, "listItemsBySshKeyId(...)");
        return listItemsBySshKeyId;
    }

    /**
     * Same null short-circuit as the other nullable-id lookups, written as an if instead of a
     * conditional expression.
     */
    public final IdentityDBModel getIdentityByLocalId(Long localId) {
        if (localId != null) {
            return this.identityAdapter.getItemByLocalId(localId.longValue());
        }
        return null;
    }

    /**
     * The given id is passed as the group id to the adapter's by-group query, and the returned
     * list is checked non-null.
     */
    public final List listGroups(long parentGroupId) {
        List itemsListByGroupId = this.groupAdapter.getItemsListByGroupId(parentGroupId);
        Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "getItemsListByGroupId(...)");
        return itemsListByGroupId;
    }

    /**
     * Returns the hosts the host adapter lists for the group id; a null list throws instead of
     * being returned.
     */
    public final List listHostsByGroupId(long groupId) {
        List itemsListByGroupId = this.hostsAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "getItemsListByGroupId(...)");
        return itemsListByGroupId;
    }

    /**
     * Takes the proxies linked to the identity, then keeps those whose encryptedWith equals the
     * given key. With proxies keyed [4, 9] and a key of 9, one proxy is returned.
     */
    public final List getProxiesEncryptedWith(long identityId, Long encryptedWith) {
        Iterable proxiesByIdentityId = this.proxyAdapter.getProxiesByIdentityId(identityId);
        // Throws if the proxy adapter returns null before the filter runs.
        Intrinsics.checkNotNull(proxiesByIdentityId);
        List matchingProxies = new ArrayList();
        for (Object proxy : proxiesByIdentityId) {
            if (Intrinsics.areEqual(((ProxyDBModel) proxy).getEncryptedWith(), encryptedWith)) {
                matchingProxies.add(proxy);
            }
        }
        return matchingProxies;
    }

    /**
     * Returns null for a null id; otherwise returns the proxy adapter's result.
     */
    public final ProxyDBModel getProxyByLocalId(Long localId) {
        return localId != null ? this.proxyAdapter.getItemByLocalId(localId.longValue()) : null;
    }

    /**
     * The shared SSH and Telnet identity methods below forward directly to their adapters with no
     * null checks on the results.
     */
    public final List listSharedSshConfigIdentities(long identityId) {
        return this.sharedSshConfigIdentityAdapter.listItemsByIdentityId(identityId);
    }

    public final SharedSshConfigIdentityDBModel findSharedSshConfigIdentity(long sharedSshConfigId) {
        return this.sharedSshConfigIdentityAdapter.findItemBySharedSshConfigId(sharedSshConfigId);
    }

    public final List listSharedTelnetConfigIdentities(long identityId) {
        return this.sharedTelnetConfigIdentityAdapter.listItemsByIdentityId(identityId);
    }

    public final SharedTelnetConfigIdentityDBModel findSharedTelnetConfigIdentity(long sharedTelnetConfigId) {
        return this.sharedTelnetConfigIdentityAdapter.findItemBySharedTelnetConfigId(sharedTelnetConfigId);
    }

    public final SnippetDBModel getSnippetByLocalId(Long localId) {
        return localId != null ? this.snippetAdapter.getItemByLocalId(localId.longValue()) : null;
    }

    /**
     * The non-null checks on these three lists mean callers never receive null from them; a null
     * from the adapter throws instead.
     */
    public final List listSnippetHostsByHostId(long hostId) {
        List snippetHostsByHostId = this.snippetHostAdapter.getSnippetHostsByHostId(hostId);
        Intrinsics.checkNotNullExpressionValue(snippetHostsByHostId, "getSnippetHostsByHostId(...)");
        return snippetHostsByHostId;
    }

    public final List listSnippetHostsBySnippetId(long snippetId) {
        List snippetHostsBySnippetId = this.snippetHostAdapter.getSnippetHostsBySnippetId(snippetId);
        Intrinsics.checkNotNullExpressionValue(snippetHostsBySnippetId, "getSnippetHostsBySnippetId(...)");
        return snippetHostsBySnippetId;
    }

    public final List listSnippetsByPackageId(long packageId) {
        List snippetModelsByPackageId = this.snippetAdapter.getSnippetModelsByPackageId(packageId);
        Intrinsics.checkNotNullExpressionValue(snippetModelsByPackageId, "getSnippetModelsByPackageId(...)");
        return snippetModelsByPackageId;
    }

    /**
     * Calls the same adapter method as listCertificatesBySshKeyId, so both return the same result
     * for a given key id.
     */
    public final List listCertificatesForSshKey(long sshKeyId) {
        return this.sshCertificateAdapter.getCertificatesBySshKeyId(sshKeyId);
    }

    /**
     * Returns null for a null id without touching the SSH config adapter.
     */
    public final SshRemoteConfigDBModel getSshConfigByLocalId(Long localId) {
        return localId != null ? this.sshConfigAdapter.getItemByLocalId(localId.longValue()) : null;
    }

    /**
     * Forwards the proxy id to the SSH config adapter and returns the single config it finds, if
     * any.
     */
    public final SshRemoteConfigDBModel getSshConfigByProxyId(long proxyId) {
        return this.sshConfigAdapter.getConfigByProxyId(proxyId);
    }

    /**
     * Returns the adapter's list of SSH config identities for the identity, without a null check.
     */
    public final List listSshConfigIdentities(long identityId) {
        return this.sshConfigIdentityAdapter.listItemsByIdentityId(identityId);
    }

    /**
     * Fetches the SSH config identity list with a null argument and keeps rows whose identity id
     * and SSH config id both match; the result is empty when nothing matches.
     */
    public final List findSshConfigIdentityByIds(long identityId, long sshConfigId) {
        Iterable itemList = this.sshConfigIdentityAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        List matches = new ArrayList();
        for (Object row : itemList) {
            SshConfigIdentityDBModel sshConfigIdentityDBModel = (SshConfigIdentityDBModel) row;
            if (sshConfigIdentityDBModel.getIdentityId() == identityId && sshConfigIdentityDBModel.getSshConfigId() == sshConfigId) {
                matches.add(row);
            }
        }
        return matches;
    }

    // Each bit set in the mask replaces the matching argument with the adapter from the service locator.
    public DatabaseRepository(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter, TagHostDBAdapter tagHostDBAdapter, TagDBAdapter tagDBAdapter, SnippetDBAdapter snippetsDBAdapter, SshKeyDBAdapter sshKeyDBAdapter, SnippetHostDBAdapter snippetHostDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter, SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter, TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter, SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, ProxyDBAdapter proxyDBAdapter, IdentityDBAdapter identityDBAdapter, ChainHostsDBAdapter chainHostDBAdapter, SshCertificateDBAdapter sshCertificateDBAdapter, PFRulesDBAdapter portForwardingRuleDBAdapter, int mask, DefaultConstructorMarker marker) {
        // The bits run from 1 for the group adapter up to 0x20000 for the port-forwarding adapter,
        // in parameter order. With a mask of 0x5, the group and tag-host adapters come from the
        // service locator and the other sixteen come from the arguments. The marker is never read,
        // and each fetched adapter is null-checked before the main constructor checks it again.
        this((mask & 1) != 0 ? checkedDefault(ServiceLocator.getInstance().getGroupDbAdapter(), "getGroupDBAdapter(...)") : groupDBAdapter,
                (mask & 2) != 0 ? checkedDefault(ServiceLocator.getInstance().getHostsDbAdapter(), "getHostDBAdapter(...)") : hostDBAdapter,
                (mask & 4) != 0 ? checkedDefault(ServiceLocator.getInstance().getTagHostDbAdapter(), "getTagHostDBAdapter(...)") : tagHostDBAdapter,
                (mask & 8) != 0 ? checkedDefault(ServiceLocator.getInstance().getTagDbAdapter(), "getTagDBAdapter(...)") : tagDBAdapter,
                (mask & 0x10) != 0 ? checkedDefault(ServiceLocator.getInstance().getSnippetDbAdapter(), "getSnippetDBAdapter(...)") : snippetsDBAdapter,
                (mask & 0x20) != 0 ? checkedDefault(ServiceLocator.getInstance().getSshKeyDbAdapter(), "getSshKeyDBAdapter(...)") : sshKeyDBAdapter,
                (mask & 0x40) != 0 ? checkedDefault(ServiceLocator.getInstance().getSnippetHostDbAdapter(), "getSnippetHostDBAdapter(...)") : snippetHostDBAdapter,
                (mask & 0x80) != 0 ? checkedDefault(ServiceLocator.getInstance().getSshConfigDbAdapter(), "getSshConfigDBAdapter(...)") : sshConfigDBAdapter,
                (mask & 0x100) != 0 ? checkedDefault(ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(), "getSshConfigIdentityDBAdapter(...)") : sshConfigIdentityDBAdapter,
                (mask & 0x200) != 0 ? checkedDefault(ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(), "getSharedSshConfigIdentityDBAdapter(...)") : sharedSshConfigIdentityDBAdapter,
                (mask & 0x400) != 0 ? checkedDefault(ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(), "getTelnetConfigIdentityDBAdapter(...)") : telnetConfigIdentityDBAdapter,
                (mask & 0x800) != 0 ? checkedDefault(ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter(), "getSharedTelnetConfigIdentityDBAdapter(...)") : sharedTelnetConfigIdentityDBAdapter,
                (mask & 0x1000) != 0 ? checkedDefault(ServiceLocator.getInstance().getTelnetConfigDbAdapter(), "getTelnetConfigDBAdapter(...)") : telnetConfigDBAdapter,
                (mask & 0x2000) != 0 ? checkedDefault(ServiceLocator.getInstance().getProxyDbAdapter(), "getProxyDBAdapter(...)") : proxyDBAdapter,
                (mask & 0x4000) != 0 ? checkedDefault(ServiceLocator.getInstance().getIdentityDbAdapter(), "getIdentityDBAdapter(...)") : identityDBAdapter,
                (mask & 0x8000) != 0 ? checkedDefault(ServiceLocator.getInstance().getChainHostsDbAdapter(), "getChainHostsDBAdapter(...)") : chainHostDBAdapter,
                (mask & 0x10000) != 0 ? checkedDefault(ServiceLocator.getInstance().getSshCertificateDbAdapter(), "getSshCertificateDBAdapter(...)") : sshCertificateDBAdapter,
                (mask & 0x20000) != 0 ? checkedDefault(ServiceLocator.getInstance().getPfRulesDbAdapter(), "getPFRulesDBAdapter(...)") : portForwardingRuleDBAdapter);
    }

    /**
     * Returns the adapter unchanged after a non-null check whose message uses the given expression
     * text, so a missing service-locator adapter fails with the name of the getter that returned
     * null.
     */
    private static <T> T checkedDefault(T adapter, String expression) {
        Intrinsics.checkNotNullExpressionValue(adapter, expression);
        return adapter;
    }

    // Every adapter takes its default (the no-argument constructor that a class whose parameters
    // all have defaults has).
    public DatabaseRepository() {
        // 262143 is 0x3FFFF, the lowest eighteen bits set (2^18 - 1), one per adapter, so every
        // null passed here is replaced from the service locator. A smaller mask would leave some
        // nulls, and the main constructor's checks would then throw.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);
    }
}
