/*
 * Keeps the chain-hosts record tied to one SSH config in step with a host's chaining list, and
 * pushes every change through the chain-host API adapter. saveChainingHost joins the chained host
 * ids into one string and looks up any existing record by SSH config id. It then posts a new
 * record, puts an updated one or deletes it, and each private helper performs one of those calls.
 */
package app.sync;

import android.text.TextUtils;

import app.di.ServiceLocator;
import app.ui.ConnectionIdsHelper;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

public abstract class ChainHostsSync {

    private static void insertChainHosts(Long sshConfigId, String chainHosts, Long encryptedWith) {
        ApiAdapterAbstract chainAdapterRest = ServiceLocator.getInstance().getChainHostApiAdapter();
        SyncableModel model = new ChainHostsDBModel(sshConfigId, chainHosts);
        model.setEncryptedWith(encryptedWith);
        chainAdapterRest.postItem(model);
    }

    private static void updateChainHosts(Long sshConfigId, String chainHosts, Long encryptedWith) {
        ApiAdapterAbstract chainAdapterRest = ServiceLocator.getInstance().getChainHostApiAdapter();
        ChainHostsDBModel model = ServiceLocator.getInstance().getChainHostsDbAdapter().getChainHostByConfigId(sshConfigId);
        // Only a changed id string triggers a PUT; when the strings are equal, the new
        // encryptedWith value is not applied either.
        if (!model.getChainigHosts().equals(chainHosts)) {
            model.setChainigHosts(chainHosts);
            model.setEncryptedWith(encryptedWith);
            chainAdapterRest.putItem(model);
        }
    }

    private static void deleteChainHosts(ChainHostsDBModel model) {
        ApiAdapterAbstract chainAdapterRest = ServiceLocator.getInstance().getChainHostApiAdapter();
        chainAdapterRest.deleteItem(model);
    }

    public static void saveChainingHost(ChainingHost host, Long encryptedWith) {
        if (host != null) {
            ChainHostsDBModel model = ServiceLocator.getInstance().getChainHostsDbAdapter().getChainHostByConfigId(host.getSshConfigId());
            String chainingIds = ConnectionIdsHelper.joinHostIds(host.getHostList());

            // No record with ids present posts, a record with ids present updates, and a record
            // with empty ids deletes. No record with no ids does nothing, and a null host is
            // ignored.
            if (model == null && !TextUtils.isEmpty(chainingIds)) {
                insertChainHosts(host.getSshConfigId(), chainingIds,encryptedWith);
            } else if (model != null && !TextUtils.isEmpty(chainingIds)) {
                updateChainHosts(host.getSshConfigId(), chainingIds, encryptedWith);
            } else if (model != null && TextUtils.isEmpty(chainingIds)) {
                deleteChainHosts(model);
            }
        }
    }
}
