/*
 * Default copier: it rejects a null entity, otherwise makes no copy and returns null; typed
 * copiers override copyEntity.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.internal.Intrinsics;

public class EntityCopier {
    public SyncableModel copyEntity(SyncableModel originalEntity, Long newOwnerId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        return null;
    }
}
