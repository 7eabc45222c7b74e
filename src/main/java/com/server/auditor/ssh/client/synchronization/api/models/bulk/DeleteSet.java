/*
 * Groups the ids of deleted items into one JSON object, with a Long list for each type key. It
 * uses the same keys that BulkModel and BulkModelFullData use for their item sets, and both bulk
 * classes embed it under delete_sets.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server ids of the items deleted, by type: in a bulk request what this device deleted, in a
 * bulk response what was deleted on the server since the last sync.
 */
public class DeleteSet {

    /**
     * Lists start empty. A direction with no deletions of a type sends an empty array, and a key
     * missing from a response stays empty because Gson runs these initializers through the default
     * constructor.
     */
    @SerializedName("ssh_key_set")
    public List<Long> sshKeys = new ArrayList<>();

    @SerializedName("certificate_set")
    public List<Long> certificates = new ArrayList<>();

    @SerializedName("identity_set")
    public List<Long> identities = new ArrayList<>();

    @SerializedName("ssh_config_set")
    public List<Long> sshConfigs = new ArrayList<>();

    @SerializedName("telnet_config_set")
    public List<Long> telnetConfigs = new ArrayList<>();

    @SerializedName("proxy_set")
    public List<Long> proxies = new ArrayList<>();

    @SerializedName("group_set")
    public List<Long> groups = new ArrayList<>();

    @SerializedName("host_set")
    public List<Long> hosts = new ArrayList<>();

    @SerializedName("pf_rule_set")
    public List<Long> pfRules = new ArrayList<>();

    @SerializedName("tag_set")
    public List<Long> tags = new ArrayList<>();

    @SerializedName("tag_host_set")
    public List<Long> tagHosts = new ArrayList<>();

    @SerializedName("known_host_set")
    public List<Long> knownHosts = new ArrayList<>();

    @SerializedName("package_set")
    public List<Long> packages = new ArrayList<>();

    @SerializedName("snippet_set")
    public List<Long> snippets = new ArrayList<>();

    @SerializedName("snippet_host_set")
    public List<Long> snippetHosts = new ArrayList<>();

    /**
     * Named hostChains here but chainHosts in the bulk classes; all of them read host_chain_set.
     */
    @SerializedName("host_chain_set")
    public List<Long> hostChains = new ArrayList<>();

    @SerializedName("ssh_config_identity_set")
    public List<Long> sshConfigIdentities = new ArrayList<>();

    @SerializedName("telnet_config_identity_set")
    public List<Long> telnetConfigIdentities = new ArrayList<>();

    @SerializedName("shared_ssh_config_identity_set")
    public List<Long> sharedSshConfigIdentities = new ArrayList<>();

    @SerializedName("shared_telnet_config_identity_set")
    public List<Long> sharedTelnetConfigIdentities = new ArrayList<>();

    /**
     * BulkModel has no item list for this type, so in a request this list stays empty unless a
     * caller fills it directly.
     */
    @SerializedName("multi_key_set")
    public List<Long> multiKeys = new ArrayList<>();
}
