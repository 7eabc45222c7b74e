/*
 * Merges SSH config records received from synchronization into the local database. deleteItems
 * removes rows by server id. mergeDefaultTime, which the first merge also uses, turns each record
 * into an SshRemoteConfigDBModel through initDBModel. It then writes the model by local id when
 * the record carries one, and by server id otherwise. initDBModel reads settings either from a
 * JSON content string decoded with Gson or from the record's own fields, and maps the server ids
 * of the linked proxy and startup snippet to local row ids through their adapters.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.VariablesConverter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.config.SshConfigContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeSshConfigs extends BulkDataMergeService<SshConfigFullData>{

    private ProxyDBAdapter mProxyDBAdapter;
    private SnippetDBAdapter mSnippetDBAdapter;
    private SshConfigDBAdapter mSshConfigDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    private Gson jsonConverter;

    public BulkMergeSshConfigs(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData, ProxyDBAdapter proxyDBAdapter, SnippetDBAdapter snippetDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, IdentityDBAdapter identityDBAdapter, Gson jsonConverter) {
        super(cryptoSession, vaultKeyData);
        mProxyDBAdapter = proxyDBAdapter;
        mSnippetDBAdapter = snippetDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Builds a new model on each call, so any field not set here keeps the model's default; for
     * example, a record with no proxy reference leaves the proxy id unset rather than cleared.
     */
    private SshRemoteConfigDBModel initDBModel(SshConfigFullData sshConfig){
        sshConfig.getIdentityId();
        WithRecourseId proxyRecourse = sshConfig.getProxyId();
        WithRecourseId snippetRecourse = sshConfig.getStartupSnippetId();

        SshRemoteConfigDBModel resultModel = new SshRemoteConfigDBModel();

        // When content is present it is the source of the settings: the JSON is decoded for them,
        // and the raw string is stored on the model and flagged for a content update. Otherwise
        // the record's plain fields are used.
        if (sshConfig.content != null) {
            SshConfigContent content = jsonConverter.fromJson(sshConfig.content, SshConfigContent.class);
            resultModel.setColorScheme(VariablesConverter.convertFromApiColorScheme(content.getColorScheme()));
            resultModel.setCharset(content.getCharset());
            resultModel.setUseMosh(content.getUseMosh());
            resultModel.setUseAgentForwarding(content.getAgentForwarding());
            resultModel.setMoshServerCommand(content.getMoshServerCommand());
            resultModel.setEnvironmentVariables(content.getEnvVariables());
            // The decoded port is copied onto the record first, because setPort reads the port
            // only from sshConfig; for example, a content port of 22 ends up as model port 22.
            sshConfig.setPort(content.getPort());
            setPort(sshConfig, resultModel);
            resultModel.setContent(sshConfig.content);
            resultModel.setNeedUpdateContent(true);
        } else {
            resultModel.setColorScheme(VariablesConverter.convertFromApiColorScheme(sshConfig.getColorScheme()));
            resultModel.setCharset(sshConfig.getCharset());
            resultModel.setUseMosh(sshConfig.isUseMosh());
            resultModel.setUseAgentForwarding(sshConfig.getUseAgentForwarding());
            resultModel.setMoshServerCommand(sshConfig.mMoshServerCommand);
            resultModel.setEnvironmentVariables(sshConfig.mEnvVariables);
            setPort(sshConfig, resultModel);
        }

        resultModel.setStatus(0);
        // Server id, update time and encryption marker come from the record in both branches.
        resultModel.setIdOnServer(sshConfig.getId());
        resultModel.setUpdatedAtTime(sshConfig.getUpdatedAt());
        resultModel.setEncryptedWith(sshConfig.encryptedWith);

        // A null shared flag leaves the model's default untouched.
        if (sshConfig.getShared() != null) {
            resultModel.setShared(sshConfig.getShared());
        }

        // Links arrive as server ids and are stored as local row ids; if no local snippet has that
        // server id, the link is set to null.
        if (snippetRecourse != null) {
            SnippetDBModel snippetDBModel = mSnippetDBAdapter.getItemByRemoteId(snippetRecourse.getId());
            if (snippetDBModel != null) {
                resultModel.setStartupSnippetId(snippetDBModel.getIdInDatabase());
            } else {
                resultModel.setStartupSnippetId(null);
            }
        }
        // The proxy gets the same translation, so an unknown server id gives a null proxy id.
        if (proxyRecourse != null) {
            ProxyDBModel proxyDBModel = mProxyDBAdapter.getItemByRemoteId(proxyRecourse.getId());

            if (proxyDBModel != null) {
                resultModel.setProxyId(proxyDBModel.getIdInDatabase());
            } else {
                resultModel.setProxyId(null);
            }
        }
        return resultModel;
    }

    /**
     * A null port passes through as null, and any nonzero value, for example 2222, is stored
     * unchanged.
     */
    private void setPort(SshConfigFullData sshConfig, SshRemoteConfigDBModel resultModel){
        Integer portNumber = sshConfig.getPort();
        // A port of 0 is stored as no port and changes the item's status to 1
        if (portNumber != null && portNumber == 0) {
            resultModel.setPort(null);
            resultModel.setStatus(1);
        } else {
            resultModel.setPort(portNumber);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sshConfigs){
            mSshConfigDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshConfigFullData obj) {
        if (obj == null) return;

        SshRemoteConfigDBModel model = initDBModel(obj);
        if (obj.getLocalId() == null){
            mSshConfigDBAdapter.editByRemoteId(obj.getId(), model);
        }else{
            model.setIdInDatabase(obj.getLocalId());
            mSshConfigDBAdapter.editByLocalId(obj.getLocalId().intValue(), model);
        }
    }

    @Override
    public void mergeFirstTime(SshConfigFullData obj) {
        mergeDefaultTime(obj);
    }
}
