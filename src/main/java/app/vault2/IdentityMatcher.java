/*
 * Predicate used with removeIf to find identities in an entity list by database id. It matches an
 * IdentityDBModel whose id equals that of the identity given at construction, and never matches
 * other model types.
 */
package app.vault2;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityMatcher extends Lambda<Boolean> implements Function1<SyncableModel, Boolean> {
    final IdentityDBModel identity;

    IdentityMatcher(IdentityDBModel identityDBModel) {
        super(1);
        this.identity = identityDBModel;
    }

    public final Boolean invoke(SyncableModel syncableModel) {
        Intrinsics.checkNotNullParameter(syncableModel, "it");
        return Boolean.valueOf((syncableModel instanceof IdentityDBModel) && ((IdentityDBModel) syncableModel).getIdInDatabase() == identity.getIdInDatabase());
    }
}
