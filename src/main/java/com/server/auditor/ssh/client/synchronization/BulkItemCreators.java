/*
 * Each creator method builds one bulk item from a row's getters, turning every foreign key into a
 * reference through ref and the matching adapter of the shared ServiceLocator. Most creators then
 * pass the built item through encrypt, which hands it to the session and casts the result back.
 * The creators for link rows (tag-host, snippet-host, the four config-identity kinds and chain
 * hosts) return the item without encrypt. Every item also carries the row's local id, server id,
 * update time and encryptedWith value unchanged. References are read from the database when the
 * item is built, so they reflect the linked rows as they stand at that moment.
 */
package com.server.auditor.ssh.client.synchronization;

import android.text.TextUtils;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV3;

import java.util.ArrayList;
import java.util.List;

import app.crypto.CryptoSession;
import app.di.ServiceLocator;
import app.ui.DateTimeHelper;

/**
 * Makes the bulk item the sync sends for a local row, its marked fields encrypted with the
 * session. A link to another row is that row's server id, or, while the server has not seen it,
 * a resource path holding its local id ("host/12"), which the server resolves against the items
 * sent along.
 */
final class BulkItemCreators {

    /**
     * The one session every encrypt call of this instance uses; it is set in the constructor and
     * never replaced.
     */
    private final CryptoSession session;
    /**
     * Fetched once, when the instance is made; every adapter that ref consults comes from it.
     */
    private final ServiceLocator locator = ServiceLocator.getInstance();

    BulkItemCreators(CryptoSession session) {
        this.session = session;
    }

    /**
     * Gives the session the item's runtime class, such as HostBulkV3 rather than the declared
     * HostBulk, and casts the returned object back to T; a null item fails at getClass with a
     * NullPointerException.
     */
    private <T> T encrypt(T item) {
        @SuppressWarnings("unchecked")
        T encrypted = (T) session.encrypt(item, item.getClass());
        return encrypted;
    }

    /**
     * Returns Object because the reference is either a server id or a path string. A null local
     * id, or one the adapter has no row for, gives null. Example: group local id 7 with server id
     * 42 gives 42; with server id -1 it gives "group/7".
     */
    private static Object ref(DbAdapterAbstract<? extends SyncableModel> adapter, Long localId, String type) {
        if (localId == null) {
            return null;
        }
        // A local id with no row behind it gives null rather than a path to a row that is not
        // there.
        SyncableModel row = adapter.getItemByLocalId(localId);
        if (row == null) {
            return null;
        }
        // Any server id of zero or more counts as known; a negative one means the server has not
        // given the row an id yet, so the local id goes into the path.
        return row.getIdOnServer() >= 0 ? (Object) row.getIdOnServer() : type + "/" + localId;
    }

    /**
     * The OS type goes as its enum constant's name, or null when unset; the backspace flag maps
     * true to "legacy" and false to "default". The interaction date is normalised before sending.
     * The links to the SSH config, telnet config and group each go through ref.
     */
    HostBulk host(HostDBModel host) {
        return encrypt(new HostBulkV3(host.getTitle(), host.getAddress(),
                host.getOsModelType() == null ? null : host.getOsModelType().name(),
                DateTimeHelper.normalizeIsoTimestamp(host.getInteractionDate()),
                host.getBackspaceType() ? "legacy" : "default",
                ref(locator.getSshConfigDbAdapter(), host.getSshConfigId(), "ssh_config"),
                ref(locator.getTelnetConfigDbAdapter(), host.getTelnetConfigId(), "telnet_config"),
                ref(locator.getGroupDbAdapter(), host.getGroupId(), "group"),
                host.getIdInDatabase(), host.getIdOnServer(), host.getUpdatedAtTime(), host.getEncryptedWith(),
                host.getCredentialsMode()));
    }

    /**
     * The parent group uses the same "group" path as hosts, so a child may point at a parent sent
     * in the same bulk. The constructor is positional: credentials mode and sharing mode come
     * before encryptedWith here, so keep this order when changing it.
     */
    GroupBulk group(GroupDBModel group) {
        return encrypt(new GroupBulkV3(group.getTitle(),
                ref(locator.getSshConfigDbAdapter(), group.getSshConfigId(), "ssh_config"),
                ref(locator.getTelnetConfigDbAdapter(), group.getTelnetConfigId(), "telnet_config"),
                ref(locator.getGroupDbAdapter(), group.getParentGroupId(), "group"),
                group.getIdInDatabase(), group.getIdOnServer(), group.getUpdatedAtTime(),
                group.getCredentialsMode(), group.getSharingMode(), group.getEncryptedWith()));
    }

    /**
     * The proxy link uses the path type "proxycommand", not "proxy"; the startup snippet link uses
     * "snippet".
     */
    SshConfigBulk sshConfig(SshRemoteConfigDBModel config) {
        return encrypt(new SshConfigBulkV3(config.isUseMosh(), config.isUseAgentForwarding(),
                config.getMoshServerCommand(), config.getEnvironmentVariables(), config.getPort(),
                config.getCharset(), config.getColorScheme(),
                ref(locator.getProxyDbAdapter(), config.getProxyId(), "proxycommand"),
                ref(locator.getSnippetDbAdapter(), config.getStartupSnippetId(), "snippet"),
                config.getIdInDatabase(), config.getIdOnServer(), config.getUpdatedAtTime(), config.getEncryptedWith()));
    }

    /**
     * Telnet configs link to nothing, so only their own fields and bookkeeping are sent.
     */
    TelnetConfigBulk telnetConfig(TelnetRemoteConfigDBModel config) {
        return encrypt(new TelnetConfigBulkV3(config.getPort(), config.getCharset(), config.getColorScheme(),
                config.getIdInDatabase(), config.getIdOnServer(), config.getUpdatedAtTime(), config.getEncryptedWith()));
    }

    /**
     * The password and the other fields go in as stored; whatever the session encrypts is decided
     * there. The key link is an "ssh_key" reference.
     */
    IdentityBulk identity(IdentityDBModel identity) {
        return encrypt(new IdentityBulkV3(identity.getUsername(), identity.getTitle(), identity.getPassword(),
                identity.isVisible(), ref(locator.getSshKeyDbAdapter(), identity.getSshKeyId(), "ssh_key"),
                identity.getIdInDatabase(), identity.getIdOnServer(), identity.getUpdatedAtTime(), identity.getEncryptedWith()));
    }

    /**
     * Passphrase, private and public key go into the item before encrypt; no links.
     */
    SshKeyBulk sshKey(SshKeyDBModel key) {
        return encrypt(new SshKeyBulkV3(key.getLabel(), key.getPassphrase(), key.getPrivateKey(), key.getPublicKey(),
                key.getIdInDatabase(), key.getIdOnServer(), key.getUpdatedAtTime(), key.getEncryptedWith()));
    }

    /**
     * The certificate's key link resolves against the same SSH key adapter the identity uses.
     */
    CertificateBulk certificate(SshCertificateDBModel certificate) {
        return encrypt(new CertificateBulkV3(certificate.getMaterial(),
                ref(locator.getSshKeyDbAdapter(), certificate.getKeyId(), "ssh_key"),
                certificate.getIdInDatabase(), certificate.getIdOnServer(), certificate.getUpdatedAtTime(), certificate.getEncryptedWith()));
    }

    /**
     * The proxy's identity link is an "identity" reference and may be null when the proxy has
     * none.
     */
    ProxyBulk proxy(ProxyDBModel proxy) {
        return encrypt(new ProxyBulkV3(proxy.getType(), proxy.getHost(), proxy.getPort(),
                ref(locator.getIdentityDbAdapter(), proxy.getIdentityId(), "identity"),
                proxy.getIdInDatabase(), proxy.getIdOnServer(), proxy.getUpdatedAtTime(), proxy.getEncryptedWith()));
    }

    /**
     * The rule's host link is a "host" reference; the plain host field is sent beside it as
     * stored.
     */
    RuleBulk rule(RuleDBModel rule) {
        return encrypt(new RuleBulkV3(rule.getType(), rule.getBoundAddress(), rule.getLocalPort(), rule.getRemotePort(),
                rule.getHost(), rule.getLabel(), ref(locator.getHostsDbAdapter(), rule.getHostId(), "host"),
                rule.getIdInDatabase(), rule.getIdOnServer(), rule.getUpdatedAtTime(), rule.getEncryptedWith()));
    }

    /**
     * Tags carry only a title and bookkeeping fields.
     */
    TagBulk tag(TagDBModel tag) {
        return encrypt(new TagBulkV3(tag.getTitle(), tag.getIdInDatabase(), tag.getIdOnServer(),
                tag.getUpdatedAtTime(), tag.getEncryptedWith()));
    }

    /**
     * Not passed through encrypt: the item holds only the two references and bookkeeping fields.
     * Either end is null when its local row is missing.
     */
    TagHostBulk tagHost(TagHostDBModel link) {
        return new TagHostBulk(ref(locator.getTagDbAdapter(), link.getTagId(), "tag"),
                ref(locator.getHostsDbAdapter(), link.getHostId(), "host"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * Hostname and public key are the only data fields.
     */
    KnownHostBulk knownHost(KnownHostsDBModel knownHost) {
        return encrypt(new KnownHostBulkV3(knownHost.getHostname(), knownHost.getPublicKey(),
                knownHost.getIdInDatabase(), knownHost.getIdOnServer(), knownHost.getUpdatedAtTime(), knownHost.getEncryptedWith()));
    }

    /**
     * Packages have no links; snippets point at them through the "package" path.
     */
    PackageBulk snippetPackage(SnippetPackageDBModel snippetPackage) {
        return encrypt(new PackageBulkV3(snippetPackage.getLabel(), snippetPackage.getIdInDatabase(),
                snippetPackage.getIdOnServer(), snippetPackage.getUpdatedAtTime(), snippetPackage.getEncryptedWith()));
    }

    /**
     * The package reference sits between the update time and encryptedWith, unlike the other
     * creators' order, which this positional constructor requires.
     */
    SnippetBulk snippet(SnippetDBModel snippet) {
        return encrypt(new SnippetBulkV3(snippet.getTitle(), snippet.getExpression(), snippet.getCloseAfterRunDefault(),
                snippet.getIdInDatabase(), snippet.getIdOnServer(), snippet.getUpdatedAtTime(),
                ref(locator.getSnippetPackageDbAdapter(), snippet.getPackageId(), "package"), snippet.getEncryptedWith()));
    }

    /**
     * Built like tagHost: a "snippet" and a "host" reference, no encrypt.
     */
    SnippetHostBulk snippetHost(SnippetHostDBModel link) {
        return new SnippetHostBulk(ref(locator.getSnippetDbAdapter(), link.getSnippetId(), "snippet"),
                ref(locator.getHostsDbAdapter(), link.getHostId(), "host"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * The identity is an "identity" reference and the SSH config an "ssh_config" reference; the
     * item is returned without encrypt.
     */
    SshConfigIdentityBulk sshConfigIdentity(SshConfigIdentityDBModel link) {
        return new SshConfigIdentityBulk(ref(locator.getIdentityDbAdapter(), link.getIdentityId(), "identity"),
                ref(locator.getSshConfigDbAdapter(), link.getSshConfigId(), "ssh_config"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * Same shape as sshConfigIdentity, with the telnet config adapter and the "telnet_config"
     * path.
     */
    TelnetConfigIdentityBulk telnetConfigIdentity(TelnetConfigIdentityDBModel link) {
        return new TelnetConfigIdentityBulk(ref(locator.getIdentityDbAdapter(), link.getIdentityId(), "identity"),
                ref(locator.getTelnetConfigDbAdapter(), link.getTelnetConfigId(), "telnet_config"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * Resolves against the same identity and SSH config adapters as the unshared link; only the
     * bulk type differs.
     */
    SharedSshConfigIdentityBulk sharedSshConfigIdentity(SharedSshConfigIdentityDBModel link) {
        return new SharedSshConfigIdentityBulk(ref(locator.getIdentityDbAdapter(), link.getIdentityId(), "identity"),
                ref(locator.getSshConfigDbAdapter(), link.getSshConfigId(), "ssh_config"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * Telnet counterpart of the shared SSH link, with the same adapters as telnetConfigIdentity.
     */
    SharedTelnetConfigIdentityBulk sharedTelnetConfigIdentity(SharedTelnetConfigIdentityDBModel link) {
        return new SharedTelnetConfigIdentityBulk(ref(locator.getIdentityDbAdapter(), link.getIdentityId(), "identity"),
                ref(locator.getTelnetConfigDbAdapter(), link.getTelnetConfigId(), "telnet_config"),
                link.getIdInDatabase(), link.getIdOnServer(), link.getUpdatedAtTime(), link.getEncryptedWith());
    }

    /**
     * The chain is stored as local host ids separated by single spaces; each becomes one
     * reference, in the same order. Example: "3 5" with host 3 known as server id 17 and host 5
     * unsent gives [17, "host/5"].
     */
    ChainHostBulk chainHost(ChainHostsDBModel chain) {
        List<Object> hosts = new ArrayList<>();
        // A null or empty chain string leaves the list empty instead of parsing.
        if (!TextUtils.isEmpty(chain.getChainigHosts())) {
            for (String id : chain.getChainigHosts().trim().split(" ")) {
                // Each token must be a decimal local id for Long.parseLong; an id with no host row
                // adds a null, so later hosts keep their positions.
                hosts.add(ref(locator.getHostsDbAdapter(), Long.parseLong(id), "host"));
            }
        }
        // Like the other link creators, the chain item is returned without encrypt.
        return new ChainHostBulk(ref(locator.getSshConfigDbAdapter(), chain.getSshConfigId(), "ssh_config"), hosts,
                chain.getIdInDatabase(), chain.getIdOnServer(), chain.getUpdatedAtTime(), chain.getEncryptedWith());
    }
}
