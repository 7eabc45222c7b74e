/*
 * Runs one copy of an entity and everything it pulls in. copyEntityTree installs the registry to
 * use, clears the shared processed list, picks a copier by the start entity's type through
 * createCopier, and runs it with the target id as the new owner. Copiers consult the static
 * processed list through markProcessed and isProcessed, so an entity reached twice in one tree is
 * copied once. They read the installed registry through getRegistry. The access$ methods let the
 * Companion reach the private static fields.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public class EntityCopyManager {
    /**
     * Starts as the registry that CopiesRegistryHolder returns for a null id, which is the shared
     * CopiesRegistry.INSTANCE, until copyEntityTree replaces it.
     */
    private static CopiesRegistry currentRegistry = CopiesRegistryHolder.Companion.forId(null);
    /**
     * Nodes of the entities already handled in the current tree, compared by id and runtime class.
     */
    private static final ArrayList<RegistryNode> processedEntities = new ArrayList();
    public static final Companion Companion = new Companion(null);

    public static final CopiesRegistry access$getCurrentRegistry$cp() {
        return currentRegistry;
    }

    public static final ArrayList access$getProcessedEntities$cp() {
        return processedEntities;
    }

    public static final void access$setCurrentRegistry$cp(CopiesRegistry registry) {
        currentRegistry = registry;
    }

    /**
     * Picks the copier that matches the type of the start entity.
     */
    public final EntityCopier createCopier(SyncableModel startEntity, DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(startEntity, "startEntity");
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        // Types not listed fall through to the base EntityCopier, whose copyEntity returns null,
        // so copying them yields no copy.
        return startEntity instanceof SnippetPackageDBModel ? new SnippetPackageCopier(entityGraphHelper, targetCredentialsMode)
                : startEntity instanceof SnippetDBModel ? new SnippetCopier(entityGraphHelper, targetCredentialsMode)
                : startEntity instanceof GroupDBModel ? new GroupCopier(entityGraphHelper, targetCredentialsMode)
                : startEntity instanceof HostDBModel ? new HostCopier(entityGraphHelper, targetCredentialsMode)
                : startEntity instanceof RuleDBModel ? new RuleCopier(entityGraphHelper, targetCredentialsMode)
                : startEntity instanceof IdentityDBModel ? new IdentityCopier(entityGraphHelper, null, false, 6, null)
                : startEntity instanceof SshKeyDBModel ? new SshKeyCopier(entityGraphHelper) : new EntityCopier();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setCurrentRegistry(CopiesRegistry currentRegistry) {
            Intrinsics.checkNotNullParameter(currentRegistry, "<set-?>");
            EntityCopyManager.access$setCurrentRegistry$cp(currentRegistry);
        }

        public final ArrayList getProcessedEntities() {
            return EntityCopyManager.access$getProcessedEntities$cp();
        }

        public final void markProcessed(SyncableModel baseEntity) {
            Intrinsics.checkNotNullParameter(baseEntity, "baseEntity");
            // Lookup is a linear scan of the list; the contains check keeps each node in it at
            // most once.
            RegistryNode targetToFind = new RegistryNode(baseEntity.getIdInDatabase(), baseEntity.getClass());
            if (!EntityCopyManager.processedEntities.contains(targetToFind)) {
                EntityCopyManager.processedEntities.add(targetToFind);
            }
        }

        public final boolean isProcessed(SyncableModel baseEntity) {
            Intrinsics.checkNotNullParameter(baseEntity, "baseEntity");
            RegistryNode targetToFind = new RegistryNode(baseEntity.getIdInDatabase(), baseEntity.getClass());
            return EntityCopyManager.processedEntities.contains(targetToFind);
        }

        public final CopiesRegistry getRegistry() {
            return EntityCopyManager.access$getCurrentRegistry$cp();
        }

        /**
         * Copies all entities own and nested.
         */
        public final SyncableModel copyEntityTree(SyncableModel startEntity, DatabaseRepository entityGraphHelper, CopiesRegistry currentCopiesRegistry, String targetSharingMode, Long targetId) {
            Intrinsics.checkNotNullParameter(startEntity, "startEntity");
            Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
            Intrinsics.checkNotNullParameter(currentCopiesRegistry, "currentCopiesRegistry");
            Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
            // The registry must be installed before the copier runs, because copiers read it
            // through getRegistry. Clearing first stops marks left by an earlier tree from making
            // this one skip entities. Clearing afterwards leaves no marks behind, though the
            // installed registry stays set.
            EntityCopyManager.Companion.setCurrentRegistry(currentCopiesRegistry);
            EntityCopyManager.Companion.getProcessedEntities().clear();
            EntityCopier copier = new EntityCopyManager().createCopier(startEntity, entityGraphHelper, targetSharingMode);
            // targetId is handed over as the new owner id; a null result means the start entity
            // was not copied.
            SyncableModel copiedRootEntity = copier.copyEntity(startEntity, targetId);
            EntityCopyManager.Companion.getProcessedEntities().clear();
            return copiedRootEntity;
        }
    }
}
