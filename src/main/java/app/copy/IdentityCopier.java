/*
 * Copies an identity as a new saved identity titled "<title> Copy", with the same username,
 * password, key references and visibility. copyEntity takes the encryption owner from the source
 * and marks the copy shared exactly when a target team is given. If the shared constructor flag is
 * set, it also swaps in a copied SSH key, found in or added to the EntityCopyManager registry.
 * Unlike the host and snippet copiers, it makes no processed check, so each call creates a new
 * identity.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class IdentityCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    private final String credentialsMode;
    /**
     * Decides whether the SSH key is copied (true) or the copy keeps referencing the source key
     * (false); it is separate from the shared flag stored on the copied identity.
     */
    private final boolean shared;

    public IdentityCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode, boolean shared) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
        this.shared = shared;
    }

    /**
     * Defaults-mask constructor: bit 1 builds a new repository, bit 2 sets the mode to
     * "no_credentials_sharing", and bit 4 forces shared to true whatever the argument.
     */
    public IdentityCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode, boolean shared, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null) : entityGraphHelper, (defaultsMask & 2) != 0 ? "no_credentials_sharing" : targetCredentialsMode, (defaultsMask & 4) != 0 ? true : shared);
    }

    /**
     * Reuses a key copy already in the registry; otherwise it copies the key with SshKeyCopier and
     * registers it, so identities that share one key end up sharing one copy. On a null id, a
     * missing key or a failed copy, it returns without touching copy, which then keeps the source
     * key id set by duplicateIdentity.
     */
    private final void copySshKey(Long sourceSshKeyId, IdentityDBModel copy, Long targetSharedTeamId) {
        if (sourceSshKeyId == null) return;

        SyncableModel sourceKey = this.graphHelper.getSshKeyByLocalId(sourceSshKeyId.longValue());
        if (sourceKey == null) return;

        EntityCopyManager.Companion companion = EntityCopyManager.Companion;
        // The lookup uses the source key's database id and runtime class.
        Long existingKeyId = companion.getRegistry().getCopyId(sourceKey.getIdInDatabase(), sourceKey.getClass());
        if (existingKeyId != null) {
            copy.setSshKeyId(existingKeyId);
            return;
        }

        SshKeyCopier keyCopier = new SshKeyCopier(this.graphHelper);
        SyncableModel copiedKey = keyCopier.copyEntity(sourceKey, targetSharedTeamId);
        if (copiedKey == null) return;

        companion.getRegistry().registerCopy(sourceKey, copiedKey);
        copy.setSshKeyId(copiedKey.getIdInDatabase());
    }

    @Override
    public IdentityDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        IdentityDBModel original = originalEntity instanceof IdentityDBModel ? (IdentityDBModel) originalEntity : null;
        if (original == null) return null;

        IdentityDBModel copy = duplicateIdentity(original);
        copy.setEncryptedWith(original.getEncryptedWith());
        // The shared flag stored on the copy follows the target: true only when a team id is
        // given.
        copy.setShared(targetSharedTeamId != null);

        if (this.shared) {
            copySshKey(original.getSshKeyId(), copy, targetSharedTeamId);
        } else {
            copy.setSshKeyId(original.getSshKeyId());
        }

        // Saved once, after the key id is settled; the returned id becomes the copy's id.
        copy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copy));
        return copy;
    }

    /**
     * Builds an unsaved model whose key id still points at the source key until copyEntity decides
     * otherwise. For a title of "admin" the copy is titled "admin Copy".
     */
    public final IdentityDBModel duplicateIdentity(IdentityDBModel originalIdentity) {
        Intrinsics.checkNotNullParameter(originalIdentity, "originalIdentity");
        return new IdentityDBModel(originalIdentity.getUsername(), originalIdentity.getPassword(), originalIdentity.getTitle() + " Copy", originalIdentity.getSshKeyId(), originalIdentity.getBiometricKeyId(), originalIdentity.isVisible());
    }
}
