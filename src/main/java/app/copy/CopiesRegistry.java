/*
 * Keeps a record of which entity was copied into which, keyed by local id plus runtime class, so
 * copy code can find an existing copy instead of making another. registerCopy stores only the
 * first copy of an original. getCopyId looks the copy up, then checks through the matching
 * database adapter that the copy still exists locally, and returns null if it does not. The map is
 * static, so the single INSTANCE and every caller share one record until clearRegistry empties it.
 */
package app.copy;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import java.util.HashMap;

import app.di.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class CopiesRegistry {

    public static final CopiesRegistry INSTANCE = new CopiesRegistry();
    /**
     * Maps an original's node to its copy's node. Because it is static, it outlives any one copy
     * run and is shared by all users of this class.
     */
    private static final HashMap<RegistryNode, RegistryNode> copies = new HashMap<>();

    public final static int CACHE_SIZE = 8;

    private CopiesRegistry() {
    }

    /**
     * Chooses the adapter by exact class equality, so a subclass of a listed model gets no
     * adapter. Both HostDBModel and HostWithTagsModel map to the hosts adapter, and any unlisted
     * class yields null.
     */
    private final DbAdapterAbstract adapterFor(Class entityClass) {
        if (Intrinsics.areEqual(entityClass, IdentityDBModel.class)) {
            return ServiceLocator.getInstance().getIdentityDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, SshKeyDBModel.class)) {
            return ServiceLocator.getInstance().getSshKeyDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, SnippetDBModel.class)) {
            return ServiceLocator.getInstance().getSnippetDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, ProxyDBModel.class)) {
            return ServiceLocator.getInstance().getProxyDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, HostDBModel.class)) {
            return ServiceLocator.getInstance().getHostsDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, HostWithTagsModel.class)) {
            return ServiceLocator.getInstance().getHostsDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, SshRemoteConfigDBModel.class)) {
            return ServiceLocator.getInstance().getSshConfigDbAdapter();
        } else if (Intrinsics.areEqual(entityClass, TelnetRemoteConfigDBModel.class)) {
            return ServiceLocator.getInstance().getTelnetConfigDbAdapter();
        }

        return null;
    }

    private final boolean existsLocally(long entityId, Class entityClass) {
        DbAdapterAbstract adapter = adapterFor(entityClass);
        // A null adapter counts as not found, so a copy of an unlisted type is never reported as
        // existing.
        SyncableModel syncableModel = adapter != null ? (SyncableModel) adapter.getItemByLocalId(entityId) : null;
        return syncableModel != null;
    }

    /**
     * Records which entity was copied into which.
     * Returns false if the original entity already has a registered copy.
     */
    public final boolean registerCopy(SyncableModel originalEntity, SyncableModel copiedEntity) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        Intrinsics.checkNotNullParameter(copiedEntity, "copiedEntity");

        boolean wasRegistered = false;

        // Keys use the runtime class, so registering a HostWithTagsModel and later asking with
        // HostDBModel.class for the same id finds nothing.
        RegistryNode originalEntityNode = new RegistryNode(originalEntity.getIdInDatabase(), originalEntity.getClass());
        RegistryNode copiedEntityNode = new RegistryNode(copiedEntity.getIdInDatabase(), copiedEntity.getClass());

        // A later registration for the same original does not overwrite the first and returns
        // false.
        if (!copies.containsKey(originalEntityNode)) {
            // Record of duplication
            copies.put(originalEntityNode, copiedEntityNode);
            wasRegistered = true;
        }

        return wasRegistered;
    }


    public final void clearRegistry() {
        copies.clear();
    }

    public final Long getCopyId(long targetId, Class entityClass) {
        Intrinsics.checkNotNullParameter(entityClass, "entityClass");
        Long copyId = null;
        RegistryNode request = new RegistryNode(targetId, entityClass);
        RegistryNode response = copies.get(request);
        if (response != null) {
            copyId = response.getEntityId();
        }

        if (copyId != null) {
            // Checking the existence of the ID in the local database before sending it back
            if (existsLocally(copyId, entityClass)) {
                return copyId;
            } else {
                copyId = null;
            }
        }

        return copyId;
    }
}
