/*
 * Builds lists of change-password API models from local database records, one getter per record
 * type. Each getter skips records whose SyncableModel reports shared, converts the rest with the
 * matching converter, and drops any record that converts to null. Each surviving model is
 * encrypted in place by the shared CryptoSession, using the model's own class, and then added to
 * the list. Groups and hosts also look up their linked SSH config row and attach its encrypted API
 * model. SSH keys are the only records read with a selection clause.
 */
package app.settings2;

import com.server.auditor.ssh.client.database.adapters.AdapterInterface;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagChangePasswordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.crypto.CryptoSession;
import app.view.common.ContentValuesSerializable;

/**
 * Converts local records that are not shared into change-password API models,
 * encrypting each model by its annotations.
 */
public final class ChangePasswordExporter {
    private final ChangePasswordConverters.IdentityConverter identityConverter;
    private final IdentityDBAdapter identityDBAdapter;
    private final ChangePasswordConverters.KnownHostConverter knownHostConverter;
    private final KnownHostsDBAdapter knownHostDBAdapter;
    private final ChangePasswordConverters.RuleConverter ruleConverter;
    private final PFRulesDBAdapter ruleDBAdapter;
    private final ChangePasswordConverters.ProxyConverter proxyConverter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;
    private final ChangePasswordConverters.SnippetConverter snippetConverter;
    private final ChangePasswordConverters.SshKeyConverter sshKeyConverter;
    private final SshKeyDBAdapter sshKeyDBAdapter;
    private final TagDBAdapter tagDBAdapter;
    private final ChangePasswordConverters.TagConverter tagConverter;
    private final GroupDBAdapter groupDBAdapter;
    private final ChangePasswordConverters.GroupConverter groupConverter;
    private final HostsDBAdapter hostDBAdapter;
    private final ChangePasswordConverters.HostConverter hostConverter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    /**
     * Shared by every getter; encrypt's return value is never used, so each listed object is the
     * same instance the converter returned.
     */
    private final CryptoSession encryptor;

    /**
     * Some parameter names differ from the fields they fill, for example
     * portForwardingRuleConverter is stored as ruleConverter. No argument is checked for null
     * here.
     */
    public ChangePasswordExporter(
            CryptoSession encryptByAnnotation,
            ChangePasswordConverters.SshKeyConverter sshKeyConverter,
            ChangePasswordConverters.IdentityConverter identityConverter,
            ChangePasswordConverters.HostConverter hostConverter,
            ChangePasswordConverters.RuleConverter portForwardingRuleConverter,
            ChangePasswordConverters.GroupConverter groupConverter,
            ChangePasswordConverters.TagConverter tagConverter,
            ChangePasswordConverters.SnippetConverter snippetConverter,
            ChangePasswordConverters.KnownHostConverter knownHostConverter,
            ChangePasswordConverters.ProxyConverter proxyConverter,
            SshKeyDBAdapter sshKeyDBAdapter,
            IdentityDBAdapter identityDBAdapter,
            HostsDBAdapter hostDBAdapter,
            PFRulesDBAdapter portForwardingRuleDBAdapter,
            GroupDBAdapter groupDBAdapter, TagDBAdapter tagDBAdapter,
            SnippetDBAdapter snippetDBAdapter,
            KnownHostsDBAdapter knownHostDBAdapter,
            ProxyDBAdapter proxyDBAdapter,
            SshConfigDBAdapter sshConfigDbAdapter) {
        this.encryptor = encryptByAnnotation;
        this.sshKeyConverter = sshKeyConverter;
        this.identityConverter = identityConverter;
        this.hostConverter = hostConverter;
        this.ruleConverter = portForwardingRuleConverter;
        this.groupConverter = groupConverter;
        this.tagConverter = tagConverter;
        this.snippetConverter = snippetConverter;
        this.knownHostConverter = knownHostConverter;
        this.proxyConverter = proxyConverter;
        this.sshKeyDBAdapter = sshKeyDBAdapter;
        this.identityDBAdapter = identityDBAdapter;
        this.hostDBAdapter = hostDBAdapter;
        this.ruleDBAdapter = portForwardingRuleDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
        this.tagDBAdapter = tagDBAdapter;
        this.snippetDBAdapter = snippetDBAdapter;
        this.knownHostDBAdapter = knownHostDBAdapter;
        this.proxyDBAdapter = proxyDBAdapter;
        this.sshConfigDBAdapter = sshConfigDbAdapter;
    }

    /**
     * Any object that is not a SyncableModel counts as not shared, so it is exported.
     */
    private final boolean isSharedModel(Object obj) {
        return obj instanceof SyncableModel ? ((SyncableModel) obj).isShared() : false;
    }

    /**
     * Reads group rows, skips shared ones, and converts each remaining row together with the SSH
     * config it links to. Only group models are added to the list; an SSH config travels inside
     * its group.
     */
    private final List collectGroups(
            ChangePasswordConverters.GroupConverter converter,
            GroupDBAdapter adapter,
            SshConfigDBAdapter sshConfigAdapter) {
        ArrayList list = new ArrayList();
        for (GroupDBModel group : adapter.getItemList(null)) {
            // A null row throws NullPointerException and ends the whole export; it is not skipped.
            Objects.requireNonNull(group);
            if (isSharedModel(group)) {
                continue;
            } else {

                SshRemoteConfigDBModel item = null;
                // A null config id means no lookup is made. An id with no matching row also leaves
                // item null, so that group gets no SSH config.
                if (group.getSshConfigId() != null) {
                    Number sshConfigId = group.getSshConfigId();
                    item = sshConfigAdapter.getItemByLocalId(sshConfigId.longValue());
                }
                GroupChangePasswordModel apiModel = converter.toApiModel(group);
                GroupChangePasswordModel.SshConfig sshConfigApiModel = null;
                if (item != null) {
                    sshConfigApiModel = converter.toSshConfigApiModel(item);
                }
                // The model is added before its config is attached. The list holds the same
                // reference, so the assignment further down still reaches the listed object.
                if (apiModel != null) {
                    encryptor.encrypt(apiModel, GroupChangePasswordModel.class);
                    list.add(apiModel);
                }
                // The config is encrypted against its own nested class. This runs even when the
                // group model is null, and that config is then thrown away by the continue below.
                if (sshConfigApiModel != null) {
                    encryptor.encrypt(sshConfigApiModel, GroupChangePasswordModel.SshConfig.class);
                }
                if (apiModel == null) {
                    continue;
                }

                // Runs only for a non-null model; a null config leaves mSshConfig null.
                apiModel.mSshConfig = sshConfigApiModel;
            }
        }
        return list;
    }

    /**
     * Same steps as collectGroups, applied to host rows and their linked SSH config rows.
     */
    private final List collectHosts(
            ChangePasswordConverters.HostConverter converter,
            HostsDBAdapter adapter,
            SshConfigDBAdapter sshConfigAdapter) {
        ArrayList list = new ArrayList();
        for (HostDBModel host : adapter.getItemList(null)) {
            Objects.requireNonNull(host);
            if (isSharedModel(host)) {
                continue;
            } else {
                SshRemoteConfigDBModel item = null;
                // Example: a host whose config id is 5 loads local config row 5. If that row
                // exists, its converted and encrypted model becomes the host's mSshConfig.
                if (host.getSshConfigId() != null) {
                    Number sshConfigId = host.getSshConfigId();
                    item = sshConfigAdapter.getItemByLocalId(sshConfigId.longValue());
                }
                HostChangePasswordModel apiModel = converter.toApiModel(host);
                HostChangePasswordModel.SshConfig sshConfigApiModel = null;
                if (item != null) {
                    sshConfigApiModel = converter.toSshConfigApiModel(item);
                }
                if (apiModel != null) {
                    encryptor.encrypt(apiModel, HostChangePasswordModel.class);
                    list.add(apiModel);
                }
                if (sshConfigApiModel != null) {
                    encryptor.encrypt(sshConfigApiModel, HostChangePasswordModel.SshConfig.class);
                }
                if (apiModel == null) {
                    continue;
                }

                apiModel.mSshConfig = sshConfigApiModel;
            }
        }
        return list;
    }

    /**
     * Groups and hosts both resolve configs through the same SshConfigDBAdapter.
     */
    public final List getGroups() {
        return collectGroups(groupConverter, groupDBAdapter, sshConfigDBAdapter);
    }

    public final List getHosts() {
        return collectHosts(hostConverter, hostDBAdapter, sshConfigDBAdapter);
    }

    /**
     * Uses the generic ConverterToApi type and raw lists; the cast on the item list is unchecked,
     * so a row of another type fails only when it is used.
     */
    public final List getIdentities() {
        ChangePasswordConverters.ConverterToApi converter = identityConverter;
        AdapterInterface adapter = identityDBAdapter;
        ArrayList list = new ArrayList();
        // Passes null where getSshKeys passes a selection clause.
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                // A record whose conversion returns null is left out of the result without any
                // error.
                if (obj != null) {
                    encryptor.encrypt(obj, IdentityChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Same pattern as getIdentities, using the known-host converter and encrypting against
     * KnownHostChangePasswordModel.
     */
    public final List getKnownHosts() {
        ChangePasswordConverters.ConverterToApi converter = knownHostConverter;
        AdapterInterface adapter = knownHostDBAdapter;
        ArrayList list = new ArrayList();
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, KnownHostChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Same pattern for port forwarding rules, which are stored in ruleDBAdapter and converted by
     * ruleConverter.
     */
    public final List getRules() {
        ChangePasswordConverters.ConverterToApi converter = ruleConverter;
        AdapterInterface adapter = ruleDBAdapter;
        ArrayList list = new ArrayList();
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, RuleChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Same pattern for proxies, encrypting against ProxyChangePasswordModel.
     */
    public final List getProxies() {
        ChangePasswordConverters.ConverterToApi converter = proxyConverter;
        AdapterInterface adapter = proxyDBAdapter;
        ArrayList list = new ArrayList();
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, ProxyChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Same pattern for snippets, encrypting against SnippetChangePasswordModel.
     */
    public final List getSnippets() {
        ChangePasswordConverters.ConverterToApi converter = snippetConverter;
        AdapterInterface adapter = snippetDBAdapter;
        ArrayList list = new ArrayList();
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, SnippetChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Exports only SSH keys without a biometric alias. Keys that have one are never read, so they
     * are not in the returned list.
     */
    public final List getSshKeys() {
        ChangePasswordConverters.ConverterToApi converter = sshKeyConverter;
        AdapterInterface adapter = sshKeyDBAdapter;
        ArrayList list = new ArrayList();

        // Builds the clause "biometric_alias IS NULL". Arrays.copyOf only copies the one-element
        // argument array, so the formatted text does not change.
        String format = String.format("%s IS NULL", Arrays.copyOf(new Object[]{"biometric_alias"}, 1));
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(format)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, SshKeyChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * Same pattern for tags, encrypting against TagChangePasswordModel.
     */
    public final List getTags() {
        ChangePasswordConverters.ConverterToApi converter = tagConverter;
        AdapterInterface adapter = tagDBAdapter;
        ArrayList list = new ArrayList();
        for (ContentValuesSerializable item : (List<ContentValuesSerializable>) adapter.getItemList(null)) {
            Objects.requireNonNull(item);
            if (isSharedModel(item)) {
                continue;
            } else {
                Object obj = converter.toApiModel(item);
                if (obj != null) {
                    encryptor.encrypt(obj, TagChangePasswordModel.class);
                    list.add(obj);
                }
            }
        }
        return list;
    }
}
