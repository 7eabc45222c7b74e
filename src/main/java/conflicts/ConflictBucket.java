package conflicts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.List;

/**
 * The entities that stand in conflict with one moved entity (the identities of a key, the proxies
 * of an identity, the rules or chains of a host...), and whether that conflict is resolved yet.
 */
public final class ConflictBucket {
    private final List<SyncableModel> entities;
    private boolean resolved;

    public ConflictBucket(List<SyncableModel> entities, boolean resolved) {
        Intrinsics.checkNotNullParameter(entities, "entities");
        this.entities = entities;
        this.resolved = resolved;
    }

    // Bit 1 of the mask set means no resolved flag was passed: the bucket starts unresolved.
    public ConflictBucket(List entities, boolean resolved, int mask, DefaultConstructorMarker marker) {
        this(entities, (mask & 2) != 0 ? false : resolved);
    }

    public final List<SyncableModel> getEntities() {
        return this.entities;
    }

    public final boolean isResolved() {
        return this.resolved;
    }

    public final void markResolved() {
        this.resolved = true;
    }
}
