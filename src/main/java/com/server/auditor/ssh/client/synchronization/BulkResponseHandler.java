/*
 * Applies a bulk synchronisation response from the server to the local database and records the
 * server's time. handleBulkResponse first checks that sync is enabled, then branches on the HTTP
 * status. On success, handleBulkBody stores the server time, calls mergeFromBulk, and then runs a
 * sharing-mode migration and a snippet fix-up over the merged rows. On a 400, the error body is
 * decoded into the caller's Bundle, or, if that decoding throws, handleErrorBody still saves the
 * server time from the body. mergeFromBulk builds one merge service per entity type and runs them
 * in a fixed order; all of them share one CryptoSession, the caller's vault keys, the response's
 * delete set and one merge type.
 */
package com.server.auditor.ssh.client.synchronization;

import android.os.Bundle;

import okhttp3.ResponseBody;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesWorkaround;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequestWithNow;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.ReorderGroupUtil;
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
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.synchronization.merge.BulkDataMergeService;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeChainHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeGroups;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeKnownHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeMultiKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergePackages;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeProxies;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeRule;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippetHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippets;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshCertificates;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigs;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTagHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTags;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigs;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;

import app.di.KeyValueRepository;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;

import logging.ErrorLogger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.SharedIdentityHelper;

import app.analytics.Analytics;

import retrofit2.Converter;
import retrofit2.Response;

import app.crypto.CryptoSession;
import app.crypto.EncryptionKeyManager;
import app.crypto.VersionedCipher;

import timber.log.Timber;

import app.vault2.VaultKeyData;

/**
 * Keeps no state besides the key-value repository. Each call builds its own date formatter, crypto
 * session and merge services, so separate calls share nothing through this object.
 */
class BulkResponseHandler {

    /**
     * Receives the server time under "Last Synced Time for bulk". It is written after a successful
     * bulk and also from a 400 body that carries the server's current time.
     */
    private final KeyValueRepository mSharedPreferences;

    /* default */ BulkResponseHandler(KeyValueRepository sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /* default */ int handleBulkResponse(String action,
                                         Response<BulkModelFullData> serverResponse,
                                         Bundle status,
                                         List<VaultKeyData> vaultKeyModels) {
        //http response code
        int statusCode = serverResponse.code();

        // Every path returns the HTTP status code. When sync is disabled, nothing is parsed,
        // stored, merged or reported, and the caller still gets the code.
        if (!AppStorage.getInstance().isSyncEnabled()) {
            return statusCode;
        }
        //for server time
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both 200 and 201 count as success and lead to a merge. A 400 whose errorBody is null
        // skips the next branch and falls through to the full-sync check below, like any other
        // status.
        if (statusCode == 200 || statusCode == 201) {
            handleBulkBody(action, serverResponse, formatter, vaultKeyModels);
        } else if (statusCode == 400 && serverResponse.errorBody() != null) {
            // The error body is decoded with the shared Retrofit instance's converter for
            // BulkBadRequest. The empty annotation array means the converter is looked up with no
            // extra annotations.
            try {
                Converter<ResponseBody, BulkBadRequest> converter =
                        RetrofitHelper.getRetrofit().responseBodyConverter(
                                BulkBadRequest.class,
                                new Annotation[0]);
                // If this conversion throws, the catch below logs the failure and tries the same
                // body again as BulkBadRequestWithNow, so the server time can still be saved.
                BulkBadRequest errorModel = converter.convert(serverResponse.errorBody());
                if (errorModel != null) {
                    String errorMessage = errorModel.getErrorMessage();
                    // Only this exact permission message is sent to analytics as text. Every other
                    // 400, including one with a null message, is reported with a null message, so
                    // only the status code is recorded.
                    if (errorMessage != null && errorMessage.contains("User does not have permission to create shared data.")) {
                        Analytics.getInstance().reportBulkError(statusCode, errorMessage);
                    } else {
                        Analytics.getInstance().reportBulkError(statusCode, null);
                    }
                    // Callers read the decoded model from status under "bad_request_error_model".
                    // When the converter returns null, nothing is stored and nothing is reported.
                    status.putParcelable("bad_request_error_model", errorModel);
                }
            } catch (Exception e) {
                // A failure to decode BulkBadRequest is logged first, and then the fallback parse
                // is attempted.
                ErrorLogger.INSTANCE.logException(e);
                try {
                    // Failures inside the fallback are logged as well and not rethrown, so
                    // handleBulkResponse still returns the status code.
                    handleErrorBody(serverResponse, formatter);
                } catch (IOException | ParseException ex) {
                    ErrorLogger.INSTANCE.logException(ex);
                }
            }
        } else if ("action_full_sync".equals(action)) {
            // Statuses other than 200, 201 and 400 (and a 400 without an error body) are reported
            // only for the "action_full_sync" action. For every other action they are ignored
            // here.
            Analytics.getInstance().reportBulkError(statusCode, null);
        }

        // The same code returned by serverResponse.code() goes back to the caller whatever branch
        // ran.
        return statusCode;
    }

    /**
     * The order is: save the server time, merge the entities, migrate the sharing mode, then fix
     * snippet scripts. The last two read the database, so they run after the merge has written
     * this response's rows.
     */
    private void handleBulkBody(final String action, Response<BulkModelFullData> serverResponse,
                                SimpleDateFormat formatter, List<VaultKeyData> vaultKeyModels) {

        BulkModelFullData serverResponseModel = serverResponse.body();

        // With a null body, nothing is stored and no merge, migration or snippet fix-up runs.
        if (serverResponseModel == null) {
            return;
        }

        Date dat;
        try {
            // Replacing 'T' with a space lets a value shaped like "YYYY-MM-DDThh:mm:ss…" match the
            // pattern. SimpleDateFormat.parse reads from the start and ignores trailing text such
            // as fractions or a zone suffix, so the stored value is reformatted to exactly
            // "yyyy-MM-dd HH:mm:ss".
            dat = formatter.parse(serverResponseModel.lastSync.replace('T', ' '));
            if (dat != null) {
                long serverTime = dat.getTime();
                dat.setTime(serverTime);
                Timber.e("Sync Now: %s", serverResponseModel.lastSync);
                // Parsing and formatting both use the formatter's default time zone, so the stored
                // text keeps the server's wall-clock digits. apply() writes the preference
                // asynchronously.
                mSharedPreferences.edit().putString("Last Synced Time for bulk", formatter.format(dat)).apply();
            }
        } catch (ParseException exception) {
            // A bad timestamp only skips saving the time; the merge below still runs.
            ErrorLogger.INSTANCE.logException(exception);
        }
        mergeFromBulk(action, serverResponseModel, vaultKeyModels);
        migrateSharingModeToCredentialsMode();
        applySnippetsVariablesOddScriptStructureWorkaround();
    }

    /**
     * Runs only as the fallback for a 400 whose body could not be decoded as BulkBadRequest. It
     * reads mNow from the body and saves it under the same key as a successful sync. Its
     * exceptions are caught and logged by handleBulkResponse.
     */
    private void handleErrorBody(Response<BulkModelFullData> serverResponse,
                                 SimpleDateFormat formatter) throws IOException, ParseException {
        Converter<ResponseBody, BulkBadRequestWithNow> converter =
                RetrofitHelper.getRetrofit().responseBodyConverter(
                        BulkBadRequestWithNow.class,
                        new Annotation[0]);

        ResponseBody errorBody = serverResponse.errorBody();
        BulkBadRequestWithNow model = null;
        // A null error body leaves model null, so nothing is parsed or stored.
        if (errorBody != null) {
            model = converter.convert(errorBody);
        }
        Date dat;
        if (model != null) {
            // Uses the same 'T' replacement and pattern as the success path, so both paths store
            // the time in the same text form.
            dat = formatter.parse(model.mNow.replace('T', ' '));
            if (dat != null) {
                long serverTime = dat.getTime();
                dat.setTime(serverTime);
                Timber.e("Sync Now: %s", model.mNow);
                mSharedPreferences.edit().putString("Last Synced Time for bulk", formatter.format(dat)).apply();
            }
        }
    }

    /**
     * Reads every entity list and the delete set from the response, then merges them type by type.
     * Later services are handed the database adapters of types merged earlier, and the order below
     * follows that: keys and identities, packages, snippets, proxies, configs, groups, hosts,
     * rules, tags, links, known hosts, then multi keys.
     */
    private void mergeFromBulk(String action, BulkModelFullData serverResponseModel, List<VaultKeyData> vaultKeyModels) {

        List<SshKeyFullData> sshKeyModels = serverResponseModel.sshKeys;
        List<SshCertificateFullData> sshCertificateModels = serverResponseModel.certificateSet;

        List<IdentityFullData> identityModels = serverResponseModel.sshIdentities;

        List<SshConfigFullData> sshConfigModels = serverResponseModel.sshConfigs;
        List<TelnetConfigFullData> telnetConfigModels = serverResponseModel.telnetConfigs;
        List<ProxyFullData> proxyModels = serverResponseModel.proxies;
        List<GroupFullData> groupModels = serverResponseModel.groups;

        List<HostFullData> hostModels = serverResponseModel.hosts;
        List<RuleFullData> ruleModels = serverResponseModel.pfRules;
        List<TagFullData> tagModels = serverResponseModel.tags;
        List<KnownHostFullData> knownHostModels = serverResponseModel.knownHosts;
        List<TagHostFullData> tagHostModels = serverResponseModel.tagHosts;
        List<PackageFullData> packageModels = serverResponseModel.packages;
        List<SnippetHostFullData> snippetHostModels = serverResponseModel.snippetHosts;

        List<ChainHostFullData> chainHostModels = serverResponseModel.chainHosts;
        List<SnippetFullData> snippetModels = serverResponseModel.snippets;
        List<SshConfigIdentityFullData> sshConfigIdentityModels = serverResponseModel.sshConfigIdentitySet;
        List<SharedSshConfigIdentityFullData> sharedSshConfigIdentityModels = serverResponseModel.sharedSshConfigIdentitySet;
        List<TelnetConfigIdentityFullData> telnetConfigIdentityModels = serverResponseModel.telnetConfigIdentitySet;
        List<SharedTelnetConfigIdentityFullData> sharedTelnetConfigIdentityModels = serverResponseModel.sharedTelnetConfigIdentitySet;
        List<MultiKeyFullData> multiKeyModels = serverResponseModel.multiKeySet;
        //delete set
        DeleteSet serverDeleteSet = serverResponseModel.deleteSet;

        // Only "action_get_first_bulk" selects FirstMerge; every other action, including full
        // sync, uses DefaultMerge. action must not be null, because equals is called on it.
        SyncIntentService.MergeType mergeType = action.equals("action_get_first_bulk") ? SyncIntentService.MergeType.FirstMerge
                : SyncIntentService.MergeType.DefaultMerge;

        // One CryptoSession, built from the stored API key, is shared by every merge service in
        // this pass.
        CryptoSession remoteEncryptorModel = createRemoteEncryptor();
        // Decides whether keys, certificates and identities are merged in full, or filtered down
        // to shared ones plus those they depend on. It also decides whether the non-shared
        // config-identity links merge at the end.
        boolean isIdentitiesSynced = SyncServiceHelper.isIdentitySynced();

        // In both branches, keys merge before certificates and certificates before identities. The
        // certificate and identity services also receive the SSH key database adapter.
        if (isIdentitiesSynced) {
            BulkDataMergeService<SshKeyFullData> sshKeyMergeService =
                    new BulkMergeSshKeys(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshKeyDbAdapter(),
                            ServiceLocator.getInstance().getSshCertificateApiAdapter(),
                            ServiceLocator.getInstance().getSshCertificateDbAdapter(),
                            ServiceLocator2.INSTANCE.getGson());
            sshKeyMergeService.merge(sshKeyModels, serverDeleteSet, mergeType);

            BulkDataMergeService<SshCertificateFullData> sshCertificateMergeService =
                    new BulkMergeSshCertificates(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshCertificateDbAdapter(),
                            ServiceLocator.getInstance().getSshKeyDbAdapter(),
                            ServiceLocator2.INSTANCE.getGson());
            sshCertificateMergeService.merge(sshCertificateModels, serverDeleteSet, mergeType);

            BulkDataMergeService<IdentityFullData> syncIdentities =
                    new BulkMergeIdentities(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshKeyDbAdapter(),
                            ServiceLocator.getInstance().getIdentityDbAdapter(),
                            ServiceLocator2.INSTANCE.getGson());
            syncIdentities.merge(identityModels, serverDeleteSet, mergeType);
        } else {
            // Only shared entities and the keys and identities they use are merged here
            BulkDataMergeService<SshCertificateFullData> sshCertificateMergeService =
                    new BulkMergeSshCertificates(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshCertificateDbAdapter(),
                            ServiceLocator.getInstance().getSshKeyDbAdapter(),
                            ServiceLocator2.INSTANCE.getGson());
            //get shared certificates
            List<SshCertificateFullData> listSharedCertificate = new ArrayList<>();
            // A certificate is kept only when its shared flag is true. Non-shared certificates
            // from the response are not merged in this branch.
            for (final SshCertificateFullData m : sshCertificateModels) {
                if (m.getShared())
                    listSharedCertificate.add(m);
            }

            BulkDataMergeService<SshKeyFullData> sshKeyMergeService
                    = new BulkMergeSshKeys(remoteEncryptorModel,
                    vaultKeyModels,
                    ServiceLocator.getInstance().getSshKeyDbAdapter(),
                    ServiceLocator.getInstance().getSshCertificateApiAdapter(),
                    ServiceLocator.getInstance().getSshCertificateDbAdapter(),
                    ServiceLocator2.INSTANCE.getGson());
            //get shared keys
            List<SshKeyFullData> listSharedSshKey = new ArrayList<>();
            for (final SshKeyFullData m : sshKeyModels) {
                // A key is kept if its shared flag is true (a null flag counts as not shared).
                // Otherwise it is kept if isSshKeyUsedByProxiesFull, checked against this
                // response's proxy and identity lists, reports that proxies use it.
                if (m.getShared() != null && m.getShared())
                    listSharedSshKey.add(m);
                else if (SharedIdentityHelper.helper.isSshKeyUsedByProxiesFull(m, proxyModels, identityModels)) {
                    listSharedSshKey.add(m);
                }
            }

            BulkDataMergeService<IdentityFullData> syncSharedIdentities =
                    new BulkMergeIdentities(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshKeyDbAdapter(),
                            ServiceLocator.getInstance().getIdentityDbAdapter(),
                            ServiceLocator2.INSTANCE.getGson());
            //get shared identities
            List<IdentityFullData> listSharedIdentity = new ArrayList<>();
            // Collects shared identities, plus non-shared ones that are still needed because
            // deleted shared config links or proxies in this response point to them.
            for (final IdentityFullData idm : identityModels) {
                Boolean isModelShared = idm.getShared();
                // We can't proceed further with such instances
                if (isModelShared == null) {
                    continue;
                }
                if (isModelShared) {
                    listSharedIdentity.add(idm);
                } else {
                    // A non-shared identity is still synced when deleted shared configs or proxies reference it
                    Long identityModelLocalId = idm.getLocalId();
                    // The deleted-link checks compare the identity id stored on local link rows
                    // with this local id. Without one there is nothing to match, so the identity
                    // is skipped, and the proxy check is skipped with it.
                    if (identityModelLocalId == null) {
                        continue;
                    }
                    // Deleted link ids come from the delete set and are looked up in the local
                    // database by remote id. A link that was never stored locally cannot pull its
                    // identity in.
                    checkDeletedSharedSshConfigsToAddIdentityToSync(serverDeleteSet.sharedSshConfigIdentities, listSharedIdentity, idm, identityModelLocalId);
                    checkDeletedSharedTelnetConfigsToAddIdentityToSync(serverDeleteSet.sharedTelnetConfigIdentities, listSharedIdentity, idm, identityModelLocalId);
                    // Unlike the two checks above, proxies are matched on the identity's remote id
                    // (getId), not its local id.
                    checkProxiesToAddIdentityToSync(proxyModels, listSharedIdentity, idm);
                }
            }
            // A second pass adds the key each collected identity points to. It compares remote
            // ids, and contains stops a key already chosen above from being added twice.
            for (final IdentityFullData idm : listSharedIdentity) {
                for (final SshKeyFullData m : sshKeyModels) {
                    // An identity with no SSH key reference contributes no key.
                    if (idm.getSshKeyId() != null && (m.getId() == idm.getSshKeyId().getId())
                            && !listSharedSshKey.contains(m))
                        listSharedSshKey.add(m);
                }
            }
            // The three filtered lists merge in the same order as the full branch, with the same
            // delete set and merge type.
            sshKeyMergeService.merge(listSharedSshKey, serverDeleteSet, mergeType);
            sshCertificateMergeService.merge(listSharedCertificate, serverDeleteSet, mergeType);
            syncSharedIdentities.merge(listSharedIdentity, serverDeleteSet, mergeType);
        }

        // Of the entity lists, only packages are null-checked here. Packages merge before
        // snippets, and the snippet service is given the package adapter.
        if (packageModels != null) {
            BulkDataMergeService<PackageFullData> syncPackages = new BulkMergePackages(remoteEncryptorModel,
                    vaultKeyModels,
                    ServiceLocator.getInstance().getSnippetPackageDbAdapter(),
                    ServiceLocator2.INSTANCE.getGson());
            syncPackages.merge(packageModels, serverDeleteSet, mergeType);
        }

        // Snippets merge after packages and before SSH configs, which receive the snippet adapter.
        BulkDataMergeService<SnippetFullData> snippetMergeService = new BulkMergeSnippets(remoteEncryptorModel,
                vaultKeyModels,
                ServiceLocator.getInstance().getSnippetDbAdapter(),
                ServiceLocator.getInstance().getSnippetPackageDbAdapter(),
                ServiceLocator2.INSTANCE.getGson());
        snippetMergeService.merge(snippetModels, serverDeleteSet, mergeType);

        // Proxies merge after identities; the proxy service is given the identity adapter.
        BulkDataMergeService<ProxyFullData> proxyMergeService =
                new BulkMergeProxies(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getProxyDbAdapter(),
                        ServiceLocator.getInstance().getIdentityDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        proxyMergeService.merge(proxyModels, serverDeleteSet, mergeType);

        // SSH configs merge after proxies, snippets and identities, whose adapters this service
        // receives.
        BulkDataMergeService<SshConfigFullData> configMergeService =
                new BulkMergeSshConfigs(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getProxyDbAdapter(),
                        ServiceLocator.getInstance().getSnippetDbAdapter(),
                        ServiceLocator.getInstance().getSshConfigDbAdapter(),
                        ServiceLocator.getInstance().getIdentityDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        configMergeService.merge(sshConfigModels, serverDeleteSet, mergeType);

        // Telnet configs merge after identities and before groups and hosts, which take the telnet
        // config adapter.
        BulkDataMergeService<TelnetConfigFullData> telnetConfigMergeService =
                new BulkMergeTelnetConfigs(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                        ServiceLocator.getInstance().getIdentityDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        telnetConfigMergeService.merge(telnetConfigModels, serverDeleteSet, mergeType);

        // Groups take both config adapters, plus a separate key-value store from ServiceLocator2.
        BulkDataMergeService<GroupFullData> groupMergeService = new BulkMergeGroups(remoteEncryptorModel,
                vaultKeyModels,
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator2.INSTANCE.getGson(),
                ServiceLocator2.INSTANCE.getKeyValueStoreB());
        // ReorderGroupUtil reorders groupModels in place, so the merge below processes the groups
        // in that new order.
        new ReorderGroupUtil<GroupFullData>().reorderGroupList(groupModels);
        groupMergeService.merge(groupModels, serverDeleteSet, mergeType);

        // Hosts merge after groups and both config types, whose adapters they receive.
        BulkDataMergeService<HostFullData> hostMergeService = new BulkMergeHosts(remoteEncryptorModel,
                vaultKeyModels,
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                ServiceLocator.getInstance().getGroupDbAdapter(),
                ServiceLocator2.INSTANCE.getGson());
        hostMergeService.merge(hostModels, serverDeleteSet, mergeType);

        // Port-forwarding rules merge after hosts, with access to the hosts adapter.
        BulkDataMergeService<RuleFullData> ruleMergeService = new BulkMergeRule(remoteEncryptorModel,
                vaultKeyModels,
                ServiceLocator.getInstance().getHostsDbAdapter(),
                ServiceLocator.getInstance().getPfRulesDbAdapter(),
                ServiceLocator2.INSTANCE.getGson());
        ruleMergeService.merge(ruleModels, serverDeleteSet, mergeType);

        // Tags merge before the tag-host links in the next service.
        BulkDataMergeService<TagFullData> tagMergeService =
                new BulkMergeTags(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getTagDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        tagMergeService.merge(tagModels, serverDeleteSet, mergeType);
        BulkDataMergeService<TagHostFullData> tagHostMergeService =
                new BulkMergeTagHosts(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getTagHostDbAdapter());
        tagHostMergeService.merge(tagHostModels, serverDeleteSet, mergeType);

        // Snippet-host links merge after both snippets and hosts have been merged above.
        BulkDataMergeService<SnippetHostFullData> snippetHostMergeService =
                new BulkMergeSnippetHosts(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getSnippetHostDbAdapter());
        snippetHostMergeService.merge(snippetHostModels, serverDeleteSet, mergeType);

        // Chain hosts merge after SSH configs and hosts, whose adapters they receive.
        BulkDataMergeService<ChainHostFullData> chainHostMergeService = new BulkMergeChainHosts(remoteEncryptorModel,
                vaultKeyModels,
                ServiceLocator.getInstance().getChainHostsDbAdapter(),
                ServiceLocator.getInstance().getSshConfigDbAdapter(),
                ServiceLocator.getInstance().getHostsDbAdapter());
        chainHostMergeService.merge(chainHostModels, serverDeleteSet, mergeType);

        BulkDataMergeService<KnownHostFullData> knownHostMergeService =
                new BulkMergeKnownHosts(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getKnownHostsDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        knownHostMergeService.merge(knownHostModels, serverDeleteSet, mergeType);

        // The non-shared SSH and Telnet config-identity links merge only when identities sync in
        // full. The shared link types below merge in either mode.
        if (isIdentitiesSynced) {
            BulkDataMergeService<SshConfigIdentityFullData> sshConfigIdentityMergeService =
                    new BulkMergeSshConfigIdentities(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getSshConfigIdentityDbAdapter(),
                            ServiceLocator.getInstance().getSshConfigDbAdapter(),
                            ServiceLocator.getInstance().getIdentityDbAdapter());
            sshConfigIdentityMergeService.merge(sshConfigIdentityModels, serverDeleteSet, mergeType);

            BulkDataMergeService<TelnetConfigIdentityFullData> telnetConfigIdentityMergeService =
                    new BulkMergeTelnetConfigIdentities(remoteEncryptorModel,
                            vaultKeyModels,
                            ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter(),
                            ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                            ServiceLocator.getInstance().getIdentityDbAdapter());
            telnetConfigIdentityMergeService.merge(telnetConfigIdentityModels, serverDeleteSet, mergeType);
        }

        // Shared SSH config-identity links run after configs and identities, whose adapters they
        // receive.
        BulkDataMergeService<SharedSshConfigIdentityFullData> sharedSshConfigIdentityMergeService =
                new BulkMergeSharedSshConfigIdentities(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter(),
                        ServiceLocator.getInstance().getSshConfigDbAdapter(),
                        ServiceLocator.getInstance().getIdentityDbAdapter());
        sharedSshConfigIdentityMergeService.merge(sharedSshConfigIdentityModels, serverDeleteSet, mergeType);

        BulkDataMergeService<SharedTelnetConfigIdentityFullData> sharedTelnetConfigIdentityMergeService =
                new BulkMergeSharedTelnetConfigIdentities(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter(),
                        ServiceLocator.getInstance().getTelnetConfigDbAdapter(),
                        ServiceLocator.getInstance().getIdentityDbAdapter());
        sharedTelnetConfigIdentityMergeService.merge(sharedTelnetConfigIdentityModels, serverDeleteSet, mergeType);

        // Multi keys merge last; no other service here takes their adapter.
        BulkDataMergeService<MultiKeyFullData> multiKeyMergeService =
                new BulkMergeMultiKeys(remoteEncryptorModel,
                        vaultKeyModels,
                        ServiceLocator.getInstance().getMultiKeyDbAdapter(),
                        ServiceLocator2.INSTANCE.getGson());
        multiKeyMergeService.merge(multiKeyModels, serverDeleteSet, mergeType);

        // Analytics is flushed once, after every merge service in this pass has run.
        Analytics.getInstance().flush();
    }

    /**
     * For each snippet not marked deleted, the plain script is rebuilt from its script-structure
     * JSON and compared with the stored expression. On a mismatch the structure is cleared and the
     * snippet is passed to the API adapter's putItem. For example, if the expression is "ls" but
     * the structure rebuilds to "ls -la", the structure becomes "" and the snippet is put.
     */
    private void applySnippetsVariablesOddScriptStructureWorkaround() {
        SnippetVariablesWorkaround snippetVariablesWorkaround = new SnippetVariablesWorkaround();
        DbAdapterAbstract snippetDbAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        ApiAdapterAbstract snippetApiAdapter = ServiceLocator.getInstance().getSnippetApiAdapter();
        List<SnippetDBModel> snippetDBModels = snippetDbAdapter.getItemListWhichNotDeleted();
        for (SnippetDBModel snippetModel : snippetDBModels) {
            String scriptStructureJson = snippetModel.getScriptStructure();
            String expression = snippetModel.getExpression();
            // An empty structure has nothing to compare against, so the snippet is left as it is.
            if (!scriptStructureJson.isEmpty()
                    && !expression.equals(snippetVariablesWorkaround.createPlainScriptFromStructureJson(scriptStructureJson))) {
                snippetModel.setScriptStructure("");
                snippetApiAdapter.putItem(snippetModel);
            }
        }
    }

    /**
     * For each deleted shared SSH config link id, the local link row is looked up by remote id.
     * When that row's identity id equals the identity's local id, the identity is added once
     * (contains prevents duplicates). An empty delete list adds nothing.
     */
    private void checkDeletedSharedSshConfigsToAddIdentityToSync(List<Long> deletedSharedSshConfigs,
                                                                 List<IdentityFullData> listSharedIdentity,
                                                                 IdentityFullData idm,
                                                                 Long identityModelLocalId) {
        for (Long id : deletedSharedSshConfigs) {
            SharedSshConfigIdentityDBModel configModel = ServiceLocator
                    .getInstance().getSharedSshConfigIdentityDbAdapter()
                    .getItemByRemoteId(id);
            if (configModel != null &&
                    identityModelLocalId.equals(configModel.getIdentityId()) &&
                    !listSharedIdentity.contains(idm)) {
                listSharedIdentity.add(idm);
            }
        }
    }

    /**
     * Works like the SSH check above, but over deleted shared Telnet config links and their local
     * rows.
     */
    private void checkDeletedSharedTelnetConfigsToAddIdentityToSync(List<Long> deletedSharedTelnetConfigs,
                                                                    List<IdentityFullData> listSharedIdentity,
                                                                    IdentityFullData idm,
                                                                    Long identityModelLocalId) {
        for (Long id : deletedSharedTelnetConfigs) {
            SharedTelnetConfigIdentityDBModel telnetConfigModel = ServiceLocator
                    .getInstance().getSharedTelnetConfigIdentityDbAdapter()
                    .getItemByRemoteId(id);
            if (telnetConfigModel != null &&
                    identityModelLocalId.equals(telnetConfigModel.getIdentityId()) &&
                    !listSharedIdentity.contains(idm)) {
                listSharedIdentity.add(idm);
            }
        }
    }

    /**
     * Adds the identity once when any proxy in this response references it by remote id. Proxies
     * without an identity are skipped, and an empty proxy list adds nothing.
     */
    private void checkProxiesToAddIdentityToSync(List<ProxyFullData> proxies,
                                                 List<IdentityFullData> listSharedIdentity,
                                                 IdentityFullData localIdentityModel) {
        for (ProxyFullData proxy : proxies) {
            WithRecourseId proxyIdentityId = proxy.getIdentityId();
            if (proxyIdentityId != null &&
                    proxyIdentityId.getId() ==
                            localIdentityModel.getId() &&
                    !listSharedIdentity.contains(localIdentityModel)) {
                listSharedIdentity.add(localIdentityModel);
            }
        }
    }

    /**
     * Builds a fresh session on each call, keyed by the stored API key. mergeFromBulk calls it
     * once and passes the result to every merge service.
     */
    private CryptoSession createRemoteEncryptor() {
        return new CryptoSession(new VersionedCipher(new EncryptionKeyManager()),
                AppStorage.getInstance().getApiKey());
    }

    /**
     * Runs over the merged groups and hosts, using their adapters and the stored credentials key.
     * It is called after mergeFromBulk, so it sees this response's rows.
     */
    private void migrateSharingModeToCredentialsMode() {
        MigrateSharingModeToCredentialsMode migrateService =
                new MigrateSharingModeToCredentialsMode(
                        ServiceLocator.getInstance().getGroupDbAdapter(),
                        ServiceLocator.getInstance().getHostsDbAdapter(),
                        AppStorage.getInstance().getCredentialsKey()
                );
        migrateService.migrate();
    }
}
