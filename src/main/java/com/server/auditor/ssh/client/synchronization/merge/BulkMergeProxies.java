/*
 * Merges synced proxy records into the local proxy table and deletes those listed in the delete
 * set. Each record becomes a ProxyDBModel built from decoded JSON content when present, with the
 * raw content stored and marked for update, or from the record's type, hostname and port
 * otherwise. The identity link is then decided one of two ways. When
 * SyncServiceHelper.isIdentitySynced() is false and the proxy is not shared, the identity id on
 * the matching local proxy row is kept. Otherwise the record's remote identity id is translated to
 * a local identity row id. The row is finally edited by local id if present, else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand.ProxyCommandContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeProxies extends BulkDataMergeService<ProxyFullData> {
    private ProxyDBAdapter mProxyDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    private Gson jsonConverter;

    public BulkMergeProxies(CryptoSession remoteEncryptor,
                            List<VaultKeyData> teamKeys,
                            ProxyDBAdapter proxyDBAdapter,
                            IdentityDBAdapter identityDBAdapter,
                            Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        mProxyDBAdapter = proxyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.proxies) {
            mProxyDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(ProxyFullData item) {
        if (item == null) {
            return;
        }

        String content = item.content;
        boolean hasContent = content != null;
        WithRecourseId withRecourseId = item.getIdentityId();
        // This is a remote identity id; the model never keeps it, because every branch below
        // replaces it with a local id or null, or it was already null.
        Long identityId = withRecourseId != null ? Long.valueOf(withRecourseId.getId()) : null;

        final ProxyDBModel model;
        if (hasContent) {
            final ProxyCommandContent proxyContent = jsonConverter.fromJson(content, ProxyCommandContent.class);
            model = new ProxyDBModel(
                    proxyContent.getType(),
                    proxyContent.getHostname(),
                    proxyContent.getPort(),
                    identityId,
                    item.getId(),
                    0,
                    item.getUpdatedAt()
            );
            model.setContent(content);
            model.setNeedUpdateContent(true);
        } else {
            // A null hostname becomes an empty string only on the plain-field path; content
            // hostnames are used as decoded.
            String hostname = item.getHostname() != null ? item.getHostname() : "";
            model = new ProxyDBModel(
                    item.getType(),
                    hostname,
                    item.getPort(),
                    identityId,
                    item.getId(),
                    0,
                    item.getUpdatedAt()
            );
        }
        model.setEncryptedWith(item.encryptedWith);
        // A null shared flag keeps the constructor's value, and that value decides the branch just
        // below.
        if (item.getShared() != null) {
            model.setShared(item.getShared());
        }

        // Example: with identity sync off, an unshared record with local id 5 keeps the identity
        // id stored on local proxy row 5, whatever identity the server sent.
        if (!SyncServiceHelper.isIdentitySynced() && !model.isShared()) {
            ProxyDBModel localRemoteLink = null;
            ProxyDBModel localLink = null;
            if (item.getLocalId() != null) {
                localLink = mProxyDBAdapter.getItemByLocalId(item.getLocalId());
            } else {
                localRemoteLink = mProxyDBAdapter.getItemByRemoteId(item.getId());
            }

            // Lookup is by local id when the item has one, else by remote id; if neither finds a
            // row, the identity link is cleared.
            if (localRemoteLink != null) {
                model.setIdentityId(localRemoteLink.getIdentityId());
            } else if (localLink != null) {
                model.setIdentityId(localLink.getIdentityId());
            } else {
                model.setIdentityId(null);
            }
        } else if (identityId != null) {
            // Translates the remote identity id to a local row id; if no local identity has remote
            // id 42, for example, the proxy is written with no identity.
            IdentityDBModel identityDBModel = mIdentityDBAdapter.getItemByRemoteId(identityId);
            if (identityDBModel != null) {
                model.setIdentityId(identityDBModel.getIdInDatabase());
            } else {
                model.setIdentityId(null);
            }
        }

        if (item.getLocalId() == null) {
            mProxyDBAdapter.editByRemoteId(item.getId(), model);
        } else {
            // The Long local id is narrowed with intValue, so ids above Integer.MAX_VALUE wrap to
            // negative values.
            model.setIdInDatabase(item.getLocalId());
            mProxyDBAdapter.editByLocalId(item.getLocalId().intValue(), model);
        }
    }

    @Override
    public void mergeFirstTime(ProxyFullData item) {
        // Proxies use the same path for first-time and regular merges, including the null check.
        mergeDefaultTime(item);
    }
}
