/*
 * Writes one syncable entity through the adapter given at construction: a local id of 0 means
 * insert via add, and anything else means set status 1 and update by local id. The adapter's
 * return value is passed straight back to the caller.
 */
package app.sync3;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Generic saver for saving entities to database via DbAdapter
 */
public class DbEntitySaver {
    public static final Companion companion = new Companion();
    public static final int DEFAULT_LIMIT = 8;
    
    private final DbAdapterAbstract adapter;
    
    public DbEntitySaver(DbAdapterAbstract adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    public long saveEntity(SyncableModel entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        
        long savedId;

        // The insert path leaves the status unchanged; only updates are marked with status 1
        // before the write.
        if (entity.getIdInDatabase() == 0L) {
            // Insert new entity
            savedId = adapter.add(entity);
        } else {
            // Update existing entity
            entity.setStatus(1);
            savedId = adapter.editByLocalId((int) entity.getIdInDatabase(), entity);
        }

        return savedId;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
