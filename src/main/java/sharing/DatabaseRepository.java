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
 * Gathers the database adapters behind one set of lookups by local id. Lookups taking a boxed id
 * return null for a null id without touching the adapter.
 */
public final class DatabaseRepository {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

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

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns only snippet packages from a mixed list of syncable models, in input order;
         * other types are dropped. Every element must be a syncable model, or the loop throws a
         * class cast error.
         */
        public final List filterSnippetPackages(List list) {
            Intrinsics.checkNotNullParameter(list, "modelsList");
            List list2 = new ArrayList();
            for (SyncableModel obj : (List<SyncableModel>) list) {
                if (obj instanceof SnippetPackageDBModel) {
                    list2.add(obj);
                }
            }
            return list2;
        }

        /**
         * Same filter as for packages but keeps snippets; an empty input yields an empty list.
         */
        public final List filterSnippets(List list) {
            Intrinsics.checkNotNullParameter(list, "modelsList");
            List list2 = new ArrayList();
            for (SyncableModel obj : (List<SyncableModel>) list) {
                if (obj instanceof SnippetDBModel) {
                    list2.add(obj);
                }
            }
            return list2;
        }

        /**
         * Keeps models whose encryption key id differs from the given one; equality is null-aware,
         * so a null id removes unencrypted models and keeps every encrypted one. The input list is
         * not changed; a new list is returned.
         */
        public final List excludeEncryptedWith(List list, Long l) {
            Intrinsics.checkNotNullParameter(list, "modelsToMove");
            List list2 = new ArrayList();
            for (Object obj : list) {
                if (!Intrinsics.areEqual(((SyncableModel) obj).getEncryptedWith(), l)) {
                    list2.add(obj);
                }
            }
            return list2;
        }
    }

    /**
     * Every adapter is required; a null argument throws before any field is set, so a built
     * repository never holds a null adapter.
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

    public final SshConfigIdentityDBModel findSshConfigIdentity(long j) {
        return this.sshConfigIdentityAdapter.findItemBySshConfigId(j);
    }

    /**
     * Keeps only SSH configs using the snippet as startup whose encryption key id equals the given
     * one; a null id matches only unencrypted configs. A null result from the adapter fails the
     * not-null check instead of yielding an empty list.
     */
    public final List getStartupConfigsEncryptedWith(long j, Long l) {
        Iterable configsUseStartupSnippet = this.sshConfigAdapter.getConfigsUseStartupSnippet(j);
        Intrinsics.checkNotNull(configsUseStartupSnippet);
        List list = new ArrayList();
        for (Object obj : configsUseStartupSnippet) {
            if (Intrinsics.areEqual(((SshRemoteConfigDBModel) obj).getEncryptedWith(), l)) {
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * A null id yields null; a non-null id is unboxed and passed on, and a missing row also yields
     * null as the adapter returns it.
     */
    public final SshKeyDBModel getSshKeyByLocalId(Long l) {
        return l != null ? this.sshKeyAdapter.getItemByLocalId(l.longValue()) : null;
    }

    /**
     * The rows from the adapter are filtered again on host id, so only links for this host survive
     * even if the query returns more. Tags missing locally or with a null title are dropped
     * silently, so the result can be shorter than the link count; order follows the link rows.
     */
    public final List getTagTitlesByHostId(long j) {
        Iterable tagHostsByHostId = this.tagHostAdapter.getTagHostsByHostId(j);
        Intrinsics.checkNotNullExpressionValue(tagHostsByHostId, "getTagHostsByHostId(...)");
        List list = new ArrayList();
        for (Object obj : tagHostsByHostId) {
            if (((TagHostDBModel) obj).getHostId() == j) {
                list.add(obj);
            }
        }
        List list2 = new ArrayList();
        for (TagHostDBModel tagHostDBModel : (List<TagHostDBModel>) list) {
            TagDBModel tagDBModel = this.tagAdapter.getItemByLocalId(tagHostDBModel.getTagId());
            String title = tagDBModel != null ? tagDBModel.getTitle() : null;
            if (title != null) {
                list2.add(title);
            }
        }
        return list2;
    }

    public final TelnetRemoteConfigDBModel getTelnetConfigByLocalId(Long l) {
        return l != null ? this.telnetConfigAdapter.getItemByLocalId(l.longValue()) : null;
    }

    public final List listTelnetConfigIdentities(long j) {
        return this.telnetConfigIdentityAdapter.listItemsByIdentityId(j);
    }

    /**
     * Loads every telnet config-identity row and filters in memory, so the cost grows with the
     * whole table, not with the matches. Both ids must match; the result is empty when none do and
     * can hold several rows if duplicates exist.
     */
    public final List findTelnetConfigIdentity(long j, long j2) {
        Iterable itemList = this.telnetConfigIdentityAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        List list = new ArrayList();
        for (Object obj : itemList) {
            TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = (TelnetConfigIdentityDBModel) obj;
            if (telnetConfigIdentityDBModel.getIdentityId() == j && telnetConfigIdentityDBModel.getTelnetConfigId() == j2) {
                list.add(obj);
            }
        }
        return list;
    }

    public final TelnetConfigIdentityDBModel findTelnetConfigIdentityByConfigId(long j) {
        return this.telnetConfigIdentityAdapter.findItemByTelnetConfigId(j);
    }

    /**
     * Uses the same adapter query as the listing by SSH key below, so both return the same
     * certificates.
     */
    public final List listCertificatesBySshKeyId(long j) {
        return this.sshCertificateAdapter.getCertificatesBySshKeyId(j);
    }

    /**
     * Same matching rule as for startup configs: chains using the host are kept only when their
     * encryption key id equals the second argument, with null matching null. The host id is handed
     * to the adapter as is, even when null.
     */
    public final List getChainHostsEncryptedWith(Long l, Long l2) {
        Iterable chainsWhichUsedHost = this.chainHostsAdapter.getChainsWhichUsedHost(l);
        Intrinsics.checkNotNull(chainsWhichUsedHost);
        List list = new ArrayList();
        for (Object obj : chainsWhichUsedHost) {
            if (Intrinsics.areEqual(((ChainHostsDBModel) obj).getEncryptedWith(), l2)) {
                list.add(obj);
            }
        }
        return list;
    }

    public final ChainHostsDBModel getChainHostByConfigId(Long l) {
        return l != null ? this.chainHostsAdapter.getChainHostByConfigId(l.longValue()) : null;
    }

    public final GroupDBModel getGroupById(long j) {
        return this.groupAdapter.getItemByLocalId(j);
    }

    public final HostDBModel getHostById(long j) {
        return this.hostsAdapter.getItemByLocalId(j);
    }

    public final HostDBModel getHostBySshConfigId(long j) {
        return this.hostsAdapter.getHostBySshConfigId(j);
    }

    public final HostDBModel getHostByTelnetConfigId(long j) {
        return this.hostsAdapter.getHostByTelnetConfigId(j);
    }

    /**
     * Fails on a null list from the adapter, so callers always get a list, possibly empty.
     */
    public final List listIdentitiesBySshKeyId(long j) {
        List listItemsBySshKeyId = this.identityAdapter.listItemsBySshKeyId(j);
        Intrinsics.checkNotNullExpressionValue(listItemsBySshKeyId, "listItemsBySshKeyId(...)");
        return listItemsBySshKeyId;
    }

    /**
     * Written out as an if, but behaves like the other boxed-id lookups: null in, null out.
     */
    public final IdentityDBModel getIdentityByLocalId(Long l) {
        if (l != null) {
            return this.identityAdapter.getItemByLocalId(l.longValue());
        }
        return null;
    }

    /**
     * Lists groups held under the given parent group id; a null adapter result fails the check
     * instead of reaching callers.
     */
    public final List listGroups(long j) {
        List itemsListByGroupId = this.groupAdapter.getItemsListByGroupId(j);
        Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "getItemsListByGroupId(...)");
        return itemsListByGroupId;
    }

    /**
     * Lists hosts under the group; fails fast if the adapter returns null.
     */
    public final List listHostsByGroupId(long j) {
        List itemsListByGroupId = this.hostsAdapter.getItemsListByGroupId(j);
        Intrinsics.checkNotNullExpressionValue(itemsListByGroupId, "getItemsListByGroupId(...)");
        return itemsListByGroupId;
    }

    /**
     * Proxies of the identity are kept only when their encryption key id equals the given one;
     * null selects unencrypted proxies. A null adapter result fails the not-null check.
     */
    public final List getProxiesEncryptedWith(long j, Long l) {
        Iterable proxiesByIdentityId = this.proxyAdapter.getProxiesByIdentityId(j);
        Intrinsics.checkNotNull(proxiesByIdentityId);
        List list = new ArrayList();
        for (Object obj : proxiesByIdentityId) {
            if (Intrinsics.areEqual(((ProxyDBModel) obj).getEncryptedWith(), l)) {
                list.add(obj);
            }
        }
        return list;
    }

    public final ProxyDBModel getProxyByLocalId(Long l) {
        return l != null ? this.proxyAdapter.getItemByLocalId(l.longValue()) : null;
    }

    public final List listSharedSshConfigIdentities(long j) {
        return this.sharedSshConfigIdentityAdapter.listItemsByIdentityId(j);
    }

    public final SharedSshConfigIdentityDBModel findSharedSshConfigIdentity(long j) {
        return this.sharedSshConfigIdentityAdapter.findItemBySharedSshConfigId(j);
    }

    public final List listSharedTelnetConfigIdentities(long j) {
        return this.sharedTelnetConfigIdentityAdapter.listItemsByIdentityId(j);
    }

    public final SharedTelnetConfigIdentityDBModel findSharedTelnetConfigIdentity(long j) {
        return this.sharedTelnetConfigIdentityAdapter.findItemBySharedTelnetConfigId(j);
    }

    public final SnippetDBModel getSnippetByLocalId(Long l) {
        return l != null ? this.snippetAdapter.getItemByLocalId(l.longValue()) : null;
    }

    /**
     * Returns the snippet-host links for one host; a null result from the adapter throws.
     */
    public final List listSnippetHostsByHostId(long j) {
        List snippetHostsByHostId = this.snippetHostAdapter.getSnippetHostsByHostId(j);
        Intrinsics.checkNotNullExpressionValue(snippetHostsByHostId, "getSnippetHostsByHostId(...)");
        return snippetHostsByHostId;
    }

    /**
     * Returns the snippet-host links for one snippet; a null result from the adapter throws.
     */
    public final List listSnippetHostsBySnippetId(long j) {
        List snippetHostsBySnippetId = this.snippetHostAdapter.getSnippetHostsBySnippetId(j);
        Intrinsics.checkNotNullExpressionValue(snippetHostsBySnippetId, "getSnippetHostsBySnippetId(...)");
        return snippetHostsBySnippetId;
    }

    /**
     * Returns snippets belonging to one package; a null result from the adapter throws rather than
     * passing through.
     */
    public final List listSnippetsByPackageId(long j) {
        List snippetModelsByPackageId = this.snippetAdapter.getSnippetModelsByPackageId(j);
        Intrinsics.checkNotNullExpressionValue(snippetModelsByPackageId, "getSnippetModelsByPackageId(...)");
        return snippetModelsByPackageId;
    }

    public final List listCertificatesForSshKey(long j) {
        return this.sshCertificateAdapter.getCertificatesBySshKeyId(j);
    }

    public final SshRemoteConfigDBModel getSshConfigByLocalId(Long l) {
        return l != null ? this.sshConfigAdapter.getItemByLocalId(l.longValue()) : null;
    }

    public final SshRemoteConfigDBModel getSshConfigByProxyId(long j) {
        return this.sshConfigAdapter.getConfigByProxyId(j);
    }

    public final List listSshConfigIdentities(long j) {
        return this.sshConfigIdentityAdapter.listItemsByIdentityId(j);
    }

    /**
     * Same in-memory scan as the telnet lookup, over all SSH config-identity rows; an identity id
     * with no link to the given SSH config id yields an empty list, never null.
     */
    public final List findSshConfigIdentityByIds(long j, long j2) {
        Iterable itemList = this.sshConfigIdentityAdapter.getItemList(null);
        Intrinsics.checkNotNullExpressionValue(itemList, "getItemList(...)");
        List list = new ArrayList();
        for (Object obj : itemList) {
            SshConfigIdentityDBModel sshConfigIdentityDBModel = (SshConfigIdentityDBModel) obj;
            if (sshConfigIdentityDBModel.getIdentityId() == j && sshConfigIdentityDBModel.getSshConfigId() == j2) {
                list.add(obj);
            }
        }
        return list;
    }

    // Each bit set in the mask replaces the matching argument with the adapter from the service locator.
    public DatabaseRepository(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter, TagHostDBAdapter tagHostDBAdapter, TagDBAdapter tagDBAdapter, SnippetDBAdapter snippetsDBAdapter, SshKeyDBAdapter sshKeyDBAdapter, SnippetHostDBAdapter snippetHostDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter, SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter, TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter, SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, ProxyDBAdapter proxyDBAdapter, IdentityDBAdapter identityDBAdapter, ChainHostsDBAdapter chainHostDBAdapter, SshCertificateDBAdapter sshCertificateDBAdapter, PFRulesDBAdapter portForwardingRuleDBAdapter, int mask, DefaultConstructorMarker marker) {
        // Bit values are fixed per position: 1 selects the group adapter, 0x2 hosts, 0x4 tag-host,
        // and so on doubling up to 0x20000 for port-forwarding rules, 18 bits in all. A mask of
        // 0x3 fills only the first two arguments from the service locator and passes the other
        // sixteen through unchanged. Reordering parameters without shifting the bits would wire
        // the wrong adapter. A locator lookup that yields null fails here, before the primary
        // constructor runs.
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
     * Returns the adapter unchanged after a null check; the expression string only labels the
     * failure, so a wrong label changes the error text, not the behavior.
     */
    private static <T> T checkedDefault(T adapter, String expression) {
        Intrinsics.checkNotNullExpressionValue(adapter, expression);
        return adapter;
    }

    // Every adapter takes its default (the no-argument constructor that a class whose parameters
    // all have defaults has).
    public DatabaseRepository() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);
    }
}
