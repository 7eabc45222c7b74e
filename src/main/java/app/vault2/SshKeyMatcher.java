/*
 * Predicate used with removeIf to find SSH keys in an entity list by database id. It matches an
 * SshKeyDBModel whose id equals that of the key given at construction, and never matches other
 * model types.
 */
package app.vault2;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SshKeyMatcher extends Lambda<Boolean> implements Function1<SyncableModel, Boolean> {
    final SshKeyDBModel sshKey;

    SshKeyMatcher(SshKeyDBModel sshKeyDBModel) {
        super(1);
        this.sshKey = sshKeyDBModel;
    }

    public final Boolean invoke(SyncableModel syncableModel) {
        Intrinsics.checkNotNullParameter(syncableModel, "it");
        return Boolean.valueOf((syncableModel instanceof SshKeyDBModel) && ((SshKeyDBModel) syncableModel).getIdInDatabase() == sshKey.getIdInDatabase());
    }
}
