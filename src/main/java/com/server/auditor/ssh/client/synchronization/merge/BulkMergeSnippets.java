/*
 * Applies the server's bulk-sync snippet data to the local snippets table. A payload either
 * carries a JSON content blob, which Gson parses for the label, script, auto-close flag and script
 * structure, or carries plain fields, in which case the script structure is copied from the
 * snippet already stored locally. Both paths then map the package's server id to its local row id,
 * stamp the server id, update time and status, and write by local id when present, otherwise by
 * server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet.SnippetContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeSnippets extends BulkDataMergeService<SnippetFullData> {

    private SnippetDBAdapter mSnippetDBAdapter;
    private SnippetPackageDBAdapter packageDBAdapter;
    private Gson jsonConverter;

    public BulkMergeSnippets(
            CryptoSession cryptoSession,
            List<VaultKeyData> keysData,
            SnippetDBAdapter snippetDBAdapter,
            SnippetPackageDBAdapter packageDBAdapter,
            Gson jsonConverter
    ) {
        super(cryptoSession, keysData);
        mSnippetDBAdapter = snippetDBAdapter;
        this.packageDBAdapter = packageDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each server id listed in the delete set's snippets is removed by remote id.
        for (Long id : deleteSet.snippets) {
            mSnippetDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetFullData data) {
        if (data == null) {
            return;
        }

        WithRecourseId packageId = data.getPackageId();
        SnippetDBModel snippetDBModel;
        // When content is present, the snippet's fields come from the parsed JSON rather than the
        // top-level label and script, and the raw blob is stored alongside them.
        if (data.content != null) {
            SnippetContent snippetContent = jsonConverter.fromJson(data.content, SnippetContent.class);
            snippetDBModel = new SnippetDBModel(
                    snippetContent.getLabel(),
                    snippetContent.getScript(),
                    snippetContent.getAutoClose()
            );
            snippetDBModel.setContent(data.content);
            snippetDBModel.setScriptStructure(snippetContent.getScriptStructure());
            // This flag is set only on the content path; the plain-field path leaves the model's
            // default.
            snippetDBModel.setNeedUpdateContent(true);
        } else {
            String label = data.label != null ? data.label : "";
            String script = data.script != null ? data.script : "";
            // Auto-close defaults to on: a null flag gives true, and only an explicit false turns
            // it off.
            boolean autoClose = data.getAutoClose() == null || data.getAutoClose();
            snippetDBModel = new SnippetDBModel(label, script, autoClose);
            // The plain payload has no script structure, so the existing row's structure is kept,
            // looked up by local id when given, else by server id; with no existing row it becomes
            // an empty string.
            SnippetDBModel snippetInDb;
            if (data.getLocalId() != null) {
                snippetInDb = mSnippetDBAdapter.getItemByLocalId(data.getLocalId());
            } else {
                snippetInDb = mSnippetDBAdapter.getItemByRemoteId(data.getId());
            }
            if (snippetInDb != null) {
                snippetDBModel.setScriptStructure(snippetInDb.getScriptStructure());
            } else {
                snippetDBModel.setScriptStructure("");
            }
        }
        snippetDBModel.setEncryptedWith(data.encryptedWith);
        // With no package reference, the package id is left as the model's default; a reference
        // whose package is not stored locally clears it to null.
        if (packageId != null) {
            SnippetPackageDBModel snippetPackageDBModel = packageDBAdapter.getItemByRemoteId(packageId.getId());
            if (snippetPackageDBModel != null) {
                snippetDBModel.setPackageId(snippetPackageDBModel.getIdInDatabase());
            } else {
                snippetDBModel.setPackageId(null);
            }
        }
        snippetDBModel.setIdOnServer(data.getId());
        snippetDBModel.setUpdatedAtTime(data.getUpdatedAt());
        snippetDBModel.setStatus(0);
        // The shared flag is only overwritten when the server sends one.
        if (data.getShared() != null) {
            snippetDBModel.setShared(data.getShared());
        }
        // The write matches by server id only when no local id is supplied; otherwise the model
        // carries that local id and that row is edited.
        if (data.getLocalId() == null) {
            mSnippetDBAdapter.editByRemoteId(data.getId(), snippetDBModel);
        } else {
            snippetDBModel.setIdInDatabase(data.getLocalId());
            mSnippetDBAdapter.editByLocalId(data.getLocalId().intValue(), snippetDBModel);
        }
    }

    @Override
    public void mergeFirstTime(SnippetFullData data) {
        mergeDefaultTime(data);
    }
}
