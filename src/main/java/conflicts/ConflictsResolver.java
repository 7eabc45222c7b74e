/*
 * Finds which entities of a graph conflict with a target and routes per-type follow-up work for
 * them. collectConflicts walks each entity list of the source graph and asks hasConflict about
 * every entity. hasConflict hands the entity to ConflictResolver when resolveMethod is "Copy" and
 * to ResolutionApplier otherwise. The flagged entities are gathered into a list, and the shared
 * CopiesRegistry is then cleared. detach and checkConfigIdentity choose a helper by the entity's
 * runtime class and throw IllegalStateException for classes they do not cover. The registry is
 * held in one static field, so every resolver instance and every companion helper in a process
 * works on the same record of copies.
 */
package conflicts;

import kotlin.jvm.internal.Intrinsics;
import app.copy.CopiesRegistry;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import sharing.EntityGraph;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConflictsResolver {

    public static final Companion Companion = new Companion(null);
    /**
     * Copy helpers and collectConflicts all reach this registry through getCopiesRegistry, so
     * copies recorded while checking one entity are visible while checking the next entities of
     * the same pass.
     */
    private static final CopiesRegistry registry = CopiesRegistry.INSTANCE;
    /**
     * Passed unchanged to whichever resolver hasConflict builds; this class never reads it
     * otherwise.
     */
    private final String pfConflictsResolveMethod;
    /**
     * Only the exact value "Copy" selects the ConflictResolver path; any other string, including
     * "copy", goes to ResolutionApplier.
     */
    private final String resolveMethod;

    /**
     * Both strings must be non-null, because checkNotNullParameter throws before either field is
     * set.
     */
    public ConflictsResolver(String resolveMethod, String pfConflictsResolveMethod) {
        Intrinsics.checkNotNullParameter(resolveMethod, "resolveMethod");
        Intrinsics.checkNotNullParameter(pfConflictsResolveMethod, "pfConflictsResolveMethod");
        this.resolveMethod = resolveMethod;
        this.pfConflictsResolveMethod = pfConflictsResolveMethod;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Marks the entity types that detach deliberately leaves as they are, so that those types
         * do not fall through to the exception for unknown types.
         */
        private final void doNothing() {
        }

        /**
         * The result keeps graph order: lists in the order getAllEntityLists yields them, then
         * entities in list order. An empty graph gives an empty list and still clears the
         * registry. targetEncryptId may be null and is passed on unchanged. An exception from
         * hasConflict propagates before clearRegistry runs.
         */
        public final ArrayList<SyncableModel> collectConflicts(EntityGraph sourceGraph, SyncDiff conflictsGraph, ConflictsResolver conflictsResolver, Long targetEncryptId, String credentialsSharingMode) {
            Intrinsics.checkNotNullParameter(sourceGraph, "sourceGraph");
            Intrinsics.checkNotNullParameter(conflictsGraph, "conflictsGraph");
            Intrinsics.checkNotNullParameter(conflictsResolver, "conflictsResolver");
            Intrinsics.checkNotNullParameter(credentialsSharingMode, "credentialsSharingMode");
            ArrayList result = new ArrayList();
            Iterator listIterator = sourceGraph.getAllEntityLists().iterator();
            while (listIterator.hasNext()) {
                // Each element of getAllEntityLists is cast to ArrayList, so a list of any other
                // class would raise ClassCastException here.
                for (SyncableModel entity : (ArrayList<SyncableModel>) listIterator.next()) {
                    if (conflictsResolver.hasConflict(entity, sourceGraph, conflictsGraph, targetEncryptId, credentialsSharingMode, ConflictsResolver.getCopiesRegistry())) {
                        result.add(entity);
                    }
                }
            }
            // Clearing only after the whole pass lets every hasConflict call in this pass see the
            // copies made by earlier calls, while the next pass starts with an empty registry.
            ConflictsResolver.getCopiesRegistry().clearRegistry();
            return result;
        }

        /**
         * Entities match only if they have the same concrete class and the same database id. For
         * example, a host with id 5 and a group with id 5 do not match, and neither does a
         * subclass instance with a superclass instance.
         */
        public final boolean isSameEntity(SyncableModel entityToCheck, SyncableModel baseEntity) {
            Intrinsics.checkNotNullParameter(entityToCheck, "entityToCheck");
            Intrinsics.checkNotNullParameter(baseEntity, "baseEntity");
            return Intrinsics.areEqual(entityToCheck.getClass(), baseEntity.getClass()) && entityToCheck.getIdInDatabase() == baseEntity.getIdInDatabase();
        }

        public final boolean isSshConfigIdentity(SyncableModel entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            return (entity instanceof SshConfigIdentityDBModel) || (entity instanceof TelnetConfigIdentityDBModel);
        }

        public final boolean isSharedConfigIdentity(SyncableModel entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            return (entity instanceof SharedSshConfigIdentityDBModel) || (entity instanceof SharedTelnetConfigIdentityDBModel);
        }

        /**
         * The instanceof checks run in order and the first match wins. Key, snippet, identity,
         * group, host and proxy entities get a helper. The other listed types are left as they
         * are, and any other class throws.
         */
        public final void detach(SyncableModel entity, EntityGraph graph) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            Intrinsics.checkNotNullParameter(graph, "graph");
            if (entity instanceof SshKeyDBModel) {
                new SshKeyIdentitiesRelinker((SshKeyDBModel) entity, graph).relinkAll();
                return;
            }
            if (entity instanceof SnippetDBModel) {
                new SnippetPackageRelinker((SnippetDBModel) entity, graph).detachFromMissingPackage();
                return;
            }
            if (entity instanceof IdentityDBModel) {
                new IdentityMigrator((IdentityDBModel) entity, graph).run();
                return;
            }
            if (entity instanceof GroupDBModel) {
                new ParentGroupFixer((GroupDBModel) entity, graph).run();
                return;
            }
            if (entity instanceof HostDBModel) {
                new HostSharingFixer((HostDBModel) entity, graph).run();
                return;
            }
            if (entity instanceof SnippetPackageDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof ProxyDBModel) {
                // Unlike the helpers above, the proxy relinker gets the shared registry instead of
                // the graph.
                new ProxyIdentityRelinker((ProxyDBModel) entity, ConflictsResolver.getCopiesRegistry()).run();
                return;
            }
            if (entity instanceof RuleDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof SshRemoteConfigDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof TelnetRemoteConfigDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof ChainHostsDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof SshConfigIdentityDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof TelnetConfigIdentityDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof SharedSshConfigIdentityDBModel) {
                doNothing();
                return;
            }
            if (entity instanceof SharedTelnetConfigIdentityDBModel) {
                doNothing();
                return;
            }
            // These last three branches end the method without an explicit return, with the same
            // effect as the earlier branches.
            if (entity instanceof KnownHostsDBModel) {
                doNothing();
            } else if (entity instanceof SnippetHostDBModel) {
                doNothing();
            } else if (entity instanceof SshCertificateDBModel) {
                doNothing();
            } else {
                throw new IllegalStateException(("Can't find detacher for entity:  " + String.valueOf(entity.getClass())).toString());
            }
        }

        /**
         * Callers may pass only the four config-identity types, that is, entities for which
         * isSshConfigIdentity or isSharedConfigIdentity returns true. Anything else throws.
         * targetEntityId may be null and goes to the copier unchanged, together with the shared
         * registry.
         */
        public final void checkConfigIdentity(SyncableModel entityToCheck, EntityGraph graph, Long targetEntityId) {
            Intrinsics.checkNotNullParameter(entityToCheck, "entityToCheck");
            Intrinsics.checkNotNullParameter(graph, "graph");
            if (entityToCheck instanceof SshConfigIdentityDBModel) {
                new SshConfigIdentityCopier((SshConfigIdentityDBModel) entityToCheck, graph, targetEntityId, ConflictsResolver.getCopiesRegistry()).execute();
                return;
            }
            if (entityToCheck instanceof TelnetConfigIdentityDBModel) {
                new TelnetConfigIdentityCopier((TelnetConfigIdentityDBModel) entityToCheck, graph, targetEntityId, ConflictsResolver.getCopiesRegistry()).execute();
                return;
            }
            if (entityToCheck instanceof SharedSshConfigIdentityDBModel) {
                // The shared variants are started with run(), while the two plain copiers above
                // are started with execute().
                new SharedSshIdentityCopier((SharedSshConfigIdentityDBModel) entityToCheck, graph, targetEntityId, ConflictsResolver.getCopiesRegistry()).run();
            } else if (entityToCheck instanceof SharedTelnetConfigIdentityDBModel) {
                new SharedTelnetIdentityCopier((SharedTelnetConfigIdentityDBModel) entityToCheck, graph, targetEntityId, ConflictsResolver.getCopiesRegistry()).run();
            } else {
                throw new IllegalStateException("Only ConfigIdentity entities could be here".toString());
            }
        }
    }

    /**
     * Returns the same instance on every call, so clearing it affects every holder.
     */
    public static final CopiesRegistry getCopiesRegistry() {
        return registry;
    }

    public final boolean hasConflict(SyncableModel entityToCheck,
                                     EntityGraph graph,
                                     SyncDiff conflictsGraph,
                                     Long entityIdToCheck,
                                     String credentialsSharingMode,
                                     CopiesRegistry copiesRegistry) {
        Intrinsics.checkNotNullParameter(entityToCheck, "entityToCheck");
        Intrinsics.checkNotNullParameter(graph, "graph");
        Intrinsics.checkNotNullParameter(conflictsGraph, "conflictsGraph");
        Intrinsics.checkNotNullParameter(credentialsSharingMode, "credentialsSharingMode");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        if (Intrinsics.areEqual(this.resolveMethod, "Copy")) {
            // The trailing 4 and null make the third constructor argument fall back to its
            // default; the registry comes from the caller rather than from the static field.
            return new ConflictResolver(this.pfConflictsResolveMethod, copiesRegistry, null, 4, null).resolve(entityToCheck, conflictsGraph, graph, entityIdToCheck, credentialsSharingMode);
        }
        return new ResolutionApplier(this.pfConflictsResolveMethod).resolve(entityToCheck, conflictsGraph, graph, entityIdToCheck, credentialsSharingMode);
    }
}
