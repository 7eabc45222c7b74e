/*
 * Detaches an SSH key from the identities that reference it.
 */
package conflicts;

import app.di.ServiceLocator;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;
import java.util.List;

public final class SshKeyIdentitiesRelinker extends LinkDetacher {
    private final SshKeyDBModel sshKey;

    private final EntityGraph graph;

    public SshKeyIdentitiesRelinker(SshKeyDBModel entity, EntityGraph entitySharingGraph) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        Intrinsics.checkNotNullParameter(entitySharingGraph, "graph");
        this.sshKey = entity;
        this.graph = entitySharingGraph;
    }

    public void relinkAll() {
        // The referencing identities come from a database query by key id, not from the graph; the
        // graph's identities are handed to detachReferences as a separate new list.
        List<IdentityDBModel> referencingIdentities = ServiceLocator.getInstance().getIdentityDbAdapter().listItemsBySshKeyId(sshKey.getIdInDatabase());
        detachReferences(sshKey, referencingIdentities, new ArrayList(graph.getIdentities()));
    }
}
