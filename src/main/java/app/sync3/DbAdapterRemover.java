package app.sync3;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Removes entities from the database via a DbAdapter
 */
public class DbAdapterRemover {

    private final DbAdapterAbstract adapter;

    public DbAdapterRemover(DbAdapterAbstract adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    /**
     * Marks an entity as removed; entities not yet on the server are deleted locally
     *
     * @param entity Entity to remove
     * @return 0 if deleted locally, otherwise the result of editByLocalId
     */
    public int removeEntity(SyncableModel entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");

        // Set status to REMOVED
        entity.setStatus(2);

        final int status;
        // An id on the server of -1 means the server never saw the entity, so the row is deleted
        // locally.
        if (entity.getIdOnServer() == -1L) {
            adapter.removeItemByLocalId(entity.getIdInDatabase());
            return 0;
        }

        // The local id is cast to int, so ids above Integer.MAX_VALUE would be truncated.
        status = adapter.editByLocalId((int) entity.getIdInDatabase(), entity);
        return status;
    }
}
