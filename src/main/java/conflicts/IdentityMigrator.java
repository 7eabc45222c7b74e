/*
 * Removes an identity's config-identity links and proxy references that do not move with the
 * entity graph, choosing which links by sharing direction. run loads the identity's personal and
 * shared SSH and telnet links, plus its proxies under the base entity's encryption id. The
 * direction is resolved from that encryption id and the graph's user id. Shared links go to
 * deleteEntitiesNotInGraph for FromSharedToPersonal, and for FromSharedToShared when the base
 * encryption differs from the user id. Personal links go there for FromPersonalToShared. Any other
 * direction touches no links. Proxies are handed to detachReferences against the graph's proxies
 * in every case.
 */
package conflicts;

import app.sync3.SharingDirections;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;
import java.util.List;

public final class IdentityMigrator extends LinkDetacher {
    private final EntityGraph graph;
    private final IdentityDBModel identity;

    public IdentityMigrator(IdentityDBModel identityDBModel, EntityGraph entityGraph) {
        super();
        Intrinsics.checkNotNullParameter(identityDBModel, "entity");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        this.identity = identityDBModel;
        this.graph = entityGraph;
    }

    /**
     * Pairs each personal link list with a fresh copy of the graph's matching list before handing
     * both to deleteEntitiesNotInGraph.
     */
    private final void collectPersonalEntries(List sshLinks, List telnetLinks) {
        deleteEntitiesNotInGraph(sshLinks, new ArrayList<>(this.graph.getSshConfigIdentities()));
        deleteEntitiesNotInGraph(telnetLinks, new ArrayList<>(this.graph.getTelnetConfigIdentities()));
    }

    /**
     * Same as for personal links, but against the graph's shared SSH and telnet config-identity
     * lists.
     */
    private final void collectSharedEntries(List sshSharedLinks, List telnetSharedLinks) {
        deleteEntitiesNotInGraph(sshSharedLinks, new ArrayList<>(this.graph.getSharedSshConfigIdentities()));
        deleteEntitiesNotInGraph(telnetSharedLinks, new ArrayList<>(this.graph.getSharedTelnetConfigIdentities()));
    }

    public void run() {
        List sshLinks = getGraphHelper().listSshConfigIdentities(this.identity.getIdInDatabase());
        List telnetLinks = getGraphHelper().listTelnetConfigIdentities(this.identity.getIdInDatabase());
        List sharedSshLinks = getGraphHelper().listSharedSshConfigIdentities(this.identity.getIdInDatabase());
        List sharedTelnetLinks = getGraphHelper().listSharedTelnetConfigIdentities(this.identity.getIdInDatabase());
        List proxies = getGraphHelper().getProxiesEncryptedWith(this.identity.getIdInDatabase(), this.graph.getBaseEntity().getEncryptedWith());
        String direction = SharingDirections.resolver.resolveDirection(this.graph.getBaseEntity().getEncryptedWith(), this.graph.getUserId());
        // The hash picks a case, and equals then confirms the exact string, so only these three
        // direction names act.
        switch (direction.hashCode()) {
            case -1325729782:
                if (direction.equals("FromSharedToPersonal")) {
                    collectSharedEntries(sharedSshLinks, sharedTelnetLinks);
                    break;
                }
                break;
            case -109877073:
                if (direction.equals("FromSharedToShared")) {
                    // A shared-to-shared move acts only when the base entity's encryption id
                    // differs from the user id under null-safe equality.
                    if (!Intrinsics.areEqual((Object) this.graph.getBaseEntity().getEncryptedWith(), (Object) this.graph.getUserId())) {
                        collectSharedEntries(sharedSshLinks, sharedTelnetLinks);
                        break;
                    }
                }
                break;
            case 817423626:
                if (direction.equals("FromPersonalToShared")) {
                    collectPersonalEntries(sshLinks, telnetLinks);
                    break;
                }
                break;
        }
        // Runs for every direction, including ones that matched no case above.
        detachReferences(this.identity, proxies, new ArrayList(this.graph.getProxies()));
    }
}
