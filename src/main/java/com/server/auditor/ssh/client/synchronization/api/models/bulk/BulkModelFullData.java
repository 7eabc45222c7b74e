/*
 * Receives the server's answer to a bulk sync through Gson: each JSON array under a set key fills
 * the matching list of FullData models, and delete_sets fills a DeleteSet with the removed ids. It
 * uses BulkModel's keys for the same types and adds multi_key_set, which has no item list in the
 * request.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a bulk sync: the items of the account changed since the last sync (with
 * the local ids of those this device has just sent), the ids deleted since, and the server's time
 * of this sync.
 */
public class BulkModelFullData {

    /**
     * The server's clock, read from the "now" key and kept as a string, so comparing or storing it
     * is left to the caller.
     */
    @SerializedName("now")
    public String lastSync;

    /**
     * Gson builds this class through its implicit no-arg constructor, so these initializers run
     * first. A set key missing from the response leaves an empty list, while an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("ssh_key_set")
    public List<SshKeyFullData> sshKeys = new ArrayList<>();

    /**
     * Field names here do not all match the request's: certificateSet, sshConfigIdentitySet and
     * the other ...Set fields read the same keys that BulkModel writes as certificates,
     * sshConfigIdentities and so on.
     */
    @SerializedName("certificate_set")
    public List<SshCertificateFullData> certificateSet = new ArrayList<>();

    /**
     * sshIdentities reads identity_set, the key BulkModel writes from identities.
     */
    @SerializedName("identity_set")
    public List<IdentityFullData> sshIdentities = new ArrayList<>();

    @SerializedName("ssh_config_set")
    public List<SshConfigFullData> sshConfigs = new ArrayList<>();

    @SerializedName("telnet_config_set")
    public List<TelnetConfigFullData> telnetConfigs = new ArrayList<>();

    @SerializedName("proxy_set")
    public List<ProxyFullData> proxies = new ArrayList<>();

    @SerializedName("group_set")
    public List<GroupFullData> groups = new ArrayList<>();

    @SerializedName("host_set")
    public List<HostFullData> hosts = new ArrayList<>();

    @SerializedName("pf_rule_set")
    public List<RuleFullData> pfRules = new ArrayList<>();

    @SerializedName("tag_set")
    public List<TagFullData> tags = new ArrayList<>();

    @SerializedName("tag_host_set")
    public List<TagHostFullData> tagHosts = new ArrayList<>();

    @SerializedName("known_host_set")
    public List<KnownHostFullData> knownHosts = new ArrayList<>();

    @SerializedName("package_set")
    public List<PackageFullData> packages = new ArrayList<>();

    @SerializedName("snippet_set")
    public List<SnippetFullData> snippets = new ArrayList<>();

    @SerializedName("snippet_host_set")
    public List<SnippetHostFullData> snippetHosts = new ArrayList<>();

    /**
     * ChainHostFullData items carry is_shared and encrypted_with, so shared and private chains
     * arrive mixed in this one list.
     */
    @SerializedName("host_chain_set")
    public List<ChainHostFullData> chainHosts = new ArrayList<>();

    @SerializedName("ssh_config_identity_set")
    public List<SshConfigIdentityFullData> sshConfigIdentitySet = new ArrayList<>();

    @SerializedName("telnet_config_identity_set")
    public List<TelnetConfigIdentityFullData> telnetConfigIdentitySet = new ArrayList<>();

    @SerializedName("shared_ssh_config_identity_set")
    public List<SharedSshConfigIdentityFullData> sharedSshConfigIdentitySet = new ArrayList<>();

    @SerializedName("shared_telnet_config_identity_set")
    public List<SharedTelnetConfigIdentityFullData> sharedTelnetConfigIdentitySet = new ArrayList<>();

    /**
     * Exists only in the response; BulkModel has no matching item list, though DeleteSet has
     * multiKeys for deletions.
     */
    @SerializedName("multi_key_set")
    public List<MultiKeyFullData> multiKeySet = new ArrayList<>();

    /**
     * The same class as the request's, so its keys must stay valid in both directions.
     */
    @SerializedName("delete_sets")
    public DeleteSet deleteSet = new DeleteSet();
}
