/*
 * Merges synced port-forwarding rule records into the local rule table and deletes those listed in
 * the delete set. A rule is written only if it names a host and that host's remote id maps to a
 * local host row; otherwise it is skipped. The model takes the local host row id. Its type, bound
 * address, ports, hostname and label come from decoded JSON content when present, with the raw
 * content stored and marked for update, or from the record's fields otherwise. Update time, shared
 * flag and encryption marker are set afterwards, and the row is edited by local id when known,
 * else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule.PortForwardingRuleContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeRule extends BulkDataMergeService<RuleFullData> {
    private HostsDBAdapter mHostsDBAdapter;
    private PFRulesDBAdapter mPfRulesDBAdapter;
    private Gson jsonConverter;

    public BulkMergeRule(CryptoSession remoteEncryptor, List<VaultKeyData> teamKeys, HostsDBAdapter hostsDBAdapter, PFRulesDBAdapter pfRulesDBAdapter, Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        mHostsDBAdapter = hostsDBAdapter;
        mPfRulesDBAdapter = pfRulesDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.pfRules) {
            mPfRulesDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(RuleFullData item) {
        // Records that are null or have no host id are dropped silently.
        if (item != null && item.getHostId() != null) {
            String content = item.content;
            boolean hasContent = content != null;
            // The rule's host is given by remote id and must be turned into the local host row id
            // before the rule can reference it.
            int remoteRuleHostId = item.getHostId().getId();
            HostDBModel currentHostDBModel = mHostsDBAdapter.getItemByRemoteId(remoteRuleHostId);
            final RuleDBModel ruleModel;
            // If no local host has this remote id, nothing is written, so the rule does not reach
            // the table in this pass.
            if (currentHostDBModel != null) {
                if (hasContent) {
                    final PortForwardingRuleContent ruleContent = jsonConverter.fromJson(content, PortForwardingRuleContent.class);
                    ruleModel = new RuleDBModel(
                            currentHostDBModel.getIdInDatabase(),
                            ruleContent.getPfType(),
                            ruleContent.getBoundAddress(),
                            ruleContent.getLocalPort(),
                            ruleContent.getHostname(),
                            ruleContent.getRemotePort(),
                            -1L,
                            item.getId(),
                            0,
                            ruleContent.getLabel()
                    );
                    ruleModel.setContent(content);
                    ruleModel.setNeedUpdateContent(true);
                } else {
                    ruleModel = new RuleDBModel(currentHostDBModel.getIdInDatabase(), item.getType(), item.getBoundAddress(),
                            item.getLocalPort(), item.getHost(), item.getRemotePort(), -1L, item.getId(), 0, item.mLabel);
                }
                // The constructor takes no timestamp, so the update time is set on the built
                // model.
                ruleModel.setUpdatedAtTime(item.getUpdatedAt());
                // A null shared value maps to false; Boolean.TRUE maps to true.
                ruleModel.setShared(item.getShared() != null && item.getShared());
                ruleModel.setEncryptedWith(item.encryptedWith);
                if (item.getShared() != null) {
                    ruleModel.setShared(item.getShared());
                }
                // A record with no local id is matched by remote id; otherwise its local id
                // selects the row and is also set on the model.
                if (item.getLocalId() == null) {
                    mPfRulesDBAdapter.editByRemoteId(item.getId(), ruleModel);
                } else {
                    ruleModel.setIdInDatabase(item.getLocalId());
                    // intValue narrows the Long local id, so ids above Integer.MAX_VALUE wrap to
                    // negative ints.
                    mPfRulesDBAdapter.editByLocalId(item.getLocalId().intValue(), ruleModel);
                }
            }
        }
    }

    @Override
    public void mergeFirstTime(RuleFullData item) {
        // Rules use the same path for first-time and regular merges, including the null and host
        // checks.
        mergeDefaultTime(item);
    }
}
