/*
 * Applies telnet configs received from sync to the local database by deleting rows by server id
 * and by writing a freshly built row model for each incoming item. Each merge reads the item's
 * JSON content through Gson and copies port, charset and colour scheme into the item. It then
 * builds a row model from the item and edits the row by local id when the item has one, otherwise
 * by server id. First-time and later merges take the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.VariablesConverter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.telnetconfig.TelnetConfigContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeTelnetConfigs extends BulkDataMergeService<TelnetConfigFullData> {

    /**
     * Used for both removals and edits; every write in this class goes through it.
     */
    private TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    /**
     * Parses each item's content string into a TelnetConfigContent.
     */
    private Gson jsonConverter;

    public BulkMergeTelnetConfigs(
            CryptoSession cryptoSession,
            List<VaultKeyData> keys,
            TelnetConfigDBAdapter telnetConfigDBAdapter,
            IdentityDBAdapter identityDBAdapter,
            Gson jsonConverter
    ) {
        super(cryptoSession, keys);
        this.mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        this.mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // The telnetConfigs list must be non-null because the loop reads it directly; an empty
        // list deletes nothing.
        for (Long itemId : deleteSet.telnetConfigs) {
            mTelnetConfigDBAdapter.removeItemByRemoteId(itemId);
        }
    }

    @Override
    public void mergeDefaultTime(TelnetConfigFullData item) {
        if (item == null) {
            return;
        }

        SyncableModel telnetRemoteConfigDBModel = initDBModel(item);

        // Without a local id the row is matched by its server id; with one, the id is also set on
        // the model so the stored row keeps it.
        if (item.getLocalId() == null) {
            mTelnetConfigDBAdapter.editByRemoteId(item.getId(), telnetRemoteConfigDBModel);
        } else {
            telnetRemoteConfigDBModel.setIdInDatabase(item.getLocalId());
            mTelnetConfigDBAdapter.editByLocalId(item.getLocalId().intValue(), telnetRemoteConfigDBModel);
        }
    }

    @Override
    public void mergeFirstTime(TelnetConfigFullData item) {
        mergeDefaultTime(item);
    }

    /**
     * Mutates the item: values from parsed content overwrite its port, charset and colour scheme
     * before they are copied into the model.
     */
    private TelnetRemoteConfigDBModel initDBModel(TelnetConfigFullData item) {
        item.getIdentityId();

        TelnetRemoteConfigDBModel telnetRemoteConfigDBModel = new TelnetRemoteConfigDBModel();
        String encryptedContent = item.content;
        // With null content the item's own port, charset and colour scheme are used unchanged and
        // no content is stored on the model.
        if (encryptedContent != null) {
            TelnetConfigContent content =
                    jsonConverter.fromJson(encryptedContent, TelnetConfigContent.class);
            item.setPort(content.getPort());
            item.setCharset(content.getCharset());
            item.setColorScheme(content.getColorScheme());
            telnetRemoteConfigDBModel.setContent(encryptedContent);
            telnetRemoteConfigDBModel.setNeedUpdateContent(true);
        }
        // Must come before setPort, which may raise the status to 1; reversing the order would
        // reset that flag.
        telnetRemoteConfigDBModel.setStatus(0);
        setPort(item, telnetRemoteConfigDBModel);
        telnetRemoteConfigDBModel.setColorScheme(
                VariablesConverter.convertFromApiColorScheme(item.getColorScheme()));
        telnetRemoteConfigDBModel.setCharset(item.getCharset());
        // Cursor blink is not mapped from the server data
        telnetRemoteConfigDBModel.setIsCursorBlink(false);
        telnetRemoteConfigDBModel.setIdOnServer(item.getId());
        telnetRemoteConfigDBModel.setUpdatedAtTime(item.getUpdatedAt());
        telnetRemoteConfigDBModel.setEncryptedWith(item.encryptedWith);
        // A null shared flag leaves the model's default untouched instead of writing null over it.
        if (item.getShared() != null) {
            telnetRemoteConfigDBModel.setShared(item.getShared());
        }
        return telnetRemoteConfigDBModel;
    }

    /**
     * A port of 0 is stored as null with status 1. A null port stays null with status 0, and 23
     * stays 23 with status 0.
     */
    private void setPort(TelnetConfigFullData item, TelnetRemoteConfigDBModel itemDBModel) {
        Integer port = item.getPort();
        if (port != null && port == 0) {
            itemDBModel.setPort(null);
            itemDBModel.setStatus(1);
        } else {
            itemDBModel.setPort(port);
        }
    }
}
