/*
 * Copies a proxy as a new saved proxy with the same type, host and port, swapping its identity for
 * a copy. The identity copy comes from the EntityCopyManager registry when one exists; otherwise
 * an IdentityCopier makes it and it is registered, so proxies that share an identity share one
 * copy. duplicateProxy instead keeps the source identity id.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class ProxyCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;

    public ProxyCopier(DatabaseRepository entityGraphHelper) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        this.graphHelper = entityGraphHelper;
    }

    /**
     * Defaults-mask constructor: bit 1 replaces the repository with a newly built
     * DatabaseRepository.
     */
    public ProxyCopier(DatabaseRepository entityGraphHelper, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null) : entityGraphHelper);
    }

    /**
     * Returns the id of the identity copy. It returns null when the proxy has no identity, the
     * identity is not found, or copying yields null, and a null leaves the proxy copy with no
     * identity.
     */
    private final Long copyIdentity(Long sourceIdentityId, Long targetSharedTeamId) {
        if (sourceIdentityId == null) return null;

        SyncableModel identity = this.graphHelper.getIdentityByLocalId(sourceIdentityId.longValue());
        if (identity == null) return null;

        EntityCopyManager.Companion companion = EntityCopyManager.Companion;
        Long existingIdentityId = companion.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
        if (existingIdentityId != null) return existingIdentityId;

        // Mask 6 sets bits 2 and 4, so the null mode becomes "no_credentials_sharing" and the
        // false flag is replaced by true. The identity copier therefore also copies the identity's
        // SSH key. The repository argument is kept because bit 1 is clear.
        IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
        SyncableModel copiedIdentity = identityCopier.copyEntity(identity, targetSharedTeamId);
        if (copiedIdentity == null) return null;

        companion.getRegistry().registerCopy(identity, copiedIdentity);
        return copiedIdentity.getIdInDatabase();
    }

    /**
     * Saved at once. Unlike copyEntity, it does not copy the encryption owner, and it reuses the
     * source identity id.
     */
    public final ProxyDBModel duplicateProxy(ProxyDBModel originalProxy) {
        Intrinsics.checkNotNullParameter(originalProxy, "originalProxy");
        ProxyDBModel proxyDBModel = new ProxyDBModel(originalProxy.getType(), originalProxy.getHost(), originalProxy.getPort(), originalProxy.getIdentityId());
        proxyDBModel.setIdInDatabase(EntitySaverHolder.saver.saveEntity(proxyDBModel));
        return proxyDBModel;
    }

    @Override
    public ProxyDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        ProxyDBModel original = originalEntity instanceof ProxyDBModel ? (ProxyDBModel) originalEntity : null;
        if (original == null) return null;

        // copyIdentity runs before the proxy is saved, so the identity copy exists first.
        ProxyDBModel copy = new ProxyDBModel(original.getType(), original.getHost(), original.getPort(), copyIdentity(original.getIdentityId(), targetSharedTeamId));
        copy.setEncryptedWith(original.getEncryptedWith());

        copy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copy));
        return copy;
    }
}
