/*
 * Carries one upload of a bulk sync as a Gson object. Each list field becomes the JSON array under
 * its @SerializedName key, holding that type's new or changed items, and deleteSet nests the
 * deleted ids under the same keys. Callers fill the public fields directly; the class adds no
 * checks or ordering of its own.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;

import java.util.ArrayList;
import java.util.List;

/**
 * A bulk sync request: the time of this device's last sync (none for its first), the items it
 * made or changed since, by type, and the server ids of those it deleted. The server answers
 * with a {@link BulkModelFullData}.
 */
public class BulkModel {

    /**
     * Kept as a plain string, so its format is whatever the caller sets; Gson neither parses nor
     * reformats it.
     */
    @SerializedName("last_synced")
    public String lastSynced;

    /**
     * Every list starts empty, so a type with no changes goes out as an empty array instead of
     * null, and callers can add to any list without a null check.
     */
    @SerializedName("ssh_key_set")
    public List<SshKeyBulk> sshKeys = new ArrayList<>();

    /**
     * The request sends certificates as CertificateBulk, while the response reads the same
     * certificate_set key as SshCertificateFullData.
     */
    @SerializedName("certificate_set")
    public List<CertificateBulk> certificates = new ArrayList<>();

    @SerializedName("identity_set")
    public List<IdentityBulk> identities = new ArrayList<>();

    @SerializedName("ssh_config_set")
    public List<SshConfigBulk> sshConfigs = new ArrayList<>();

    @SerializedName("telnet_config_set")
    public List<TelnetConfigBulk> telnetConfigs = new ArrayList<>();

    @SerializedName("proxy_set")
    public List<ProxyBulk> proxies = new ArrayList<>();

    @SerializedName("group_set")
    public List<GroupBulk> groups = new ArrayList<>();

    @SerializedName("host_set")
    public List<HostBulk> hosts = new ArrayList<>();

    @SerializedName("pf_rule_set")
    public List<RuleBulk> pfRules = new ArrayList<>();

    @SerializedName("tag_set")
    public List<TagBulk> tags = new ArrayList<>();

    @SerializedName("tag_host_set")
    public List<TagHostBulk> tagHosts = new ArrayList<>();

    @SerializedName("known_host_set")
    public List<KnownHostBulk> knownHosts = new ArrayList<>();

    @SerializedName("package_set")
    public List<PackageBulk> packages = new ArrayList<>();

    @SerializedName("snippet_set")
    public List<SnippetBulk> snippets = new ArrayList<>();

    @SerializedName("snippet_host_set")
    public List<SnippetHostBulk> snippetHosts = new ArrayList<>();

    /**
     * The field name and the key differ here: chainHosts is sent as host_chain_set.
     */
    @SerializedName("host_chain_set")
    public List<ChainHostBulk> chainHosts = new ArrayList<>();

    /**
     * Links between SSH configs and identities; telnet_config_identity_set below is the Telnet
     * counterpart.
     */
    @SerializedName("ssh_config_identity_set")
    public List<SshConfigIdentityBulk> sshConfigIdentities = new ArrayList<>();

    @SerializedName("telnet_config_identity_set")
    public List<TelnetConfigIdentityBulk> telnetConfigIdentities = new ArrayList<>();

    /**
     * The shared-credential link sets sit beside the private ones under separate keys, and
     * DeleteSet keeps their deletions apart the same way.
     */
    @SerializedName("shared_ssh_config_identity_set")
    public List<SharedSshConfigIdentityBulk> sharedSshConfigIdentities = new ArrayList<>();

    @SerializedName("shared_telnet_config_identity_set")
    public List<SharedTelnetConfigIdentityBulk> sharedTelnetConfigIdentities = new ArrayList<>();

    /**
     * Starts as an object holding empty lists, so delete_sets is sent even when nothing was
     * deleted, unless a caller replaces it with null.
     */
    @SerializedName("delete_sets")
    public DeleteSet deleteSet = new DeleteSet();
}
