/*
 * Merges synced snippet package records into the local package table and deletes those listed in
 * the delete set. mergeDefaultTime builds a SnippetPackageDBModel whose label comes from the
 * decoded JSON content when content is present, storing the raw content and marking it for update,
 * or from the record's label field otherwise. In both branches the shared flag comes from
 * item.isShared(). The encryption marker is copied, and the row is edited by local id when known,
 * else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet.PackageContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public final class BulkMergePackages extends BulkDataMergeService<PackageFullData> {
    private final SnippetPackageDBAdapter packageDBAdapter;
    private final Gson jsonConverter;

    public BulkMergePackages(CryptoSession remoteEncryptor,
                             List<VaultKeyData> teamKeys,
                             SnippetPackageDBAdapter packageDBAdapter,
                             Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        this.packageDBAdapter = packageDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.packages) {
            packageDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(PackageFullData item) {
        SnippetPackageDBModel dbModel;
        String content = item.content;
        if (content != null) {
            final PackageContent packageContent = jsonConverter.fromJson(content, PackageContent.class);
            dbModel = new SnippetPackageDBModel(
                    packageContent.getLabel(),
                    item.isShared(),
                    item.getId(),
                    item.getUpdatedAt(),
                    0
            );
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new SnippetPackageDBModel(
                    item.label,
                    item.isShared(),
                    item.getId(),
                    item.getUpdatedAt(),
                    0
            );
        }
        // Set after construction so that it applies to both the content and the plain-field
        // models.
        dbModel.setEncryptedWith(item.encryptedWith);

        Long localId = item.getLocalId();
        if (localId == null) {
            packageDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(localId);
            // The cast keeps only the low 32 bits of the Long, so ids above Integer.MAX_VALUE
            // would address a different row.
            packageDBAdapter.editByLocalId((int) localId.longValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(PackageFullData item) {
        // Null records are dropped here before reaching mergeDefaultTime.
        if (item != null) {
            mergeDefaultTime(item);
        }
    }
}
