/*
 * Builds copies of the link records that tie an SSH config id to an identity id, either in a plain
 * form or in a shared form that also carries an encryptedWith value. Each method creates the new
 * record from the original's two ids, saves it at once through EntitySaverHolder.saver, and stores
 * the returned id on the copy before returning it. The two converting methods switch between the
 * forms, while copyEntity and copySharedConfigIdentity keep the form. The copies still point at
 * the original config and identity, so SshConfigSharingCopier re-points both ids on the returned
 * copy and saves it again.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * SshConfigIdentityCopier copies SshConfigIdentityDBModel and SharedSshConfigIdentityDBModel
 * relationships, converting between the two where needed.
 */
public final class SshConfigIdentityCopier extends EntityCopier {

    /**
     * Converts a SharedSshConfigIdentity relationship to a regular SshConfigIdentity relationship.
     * Used [Shared -> Personal ("credentials_sharing")].
     */
    public final SshConfigIdentityDBModel toSshConfigIdentity(
            @NotNull final SharedSshConfigIdentityDBModel originalEntity
    ) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        SshConfigIdentityDBModel copiedConfigIdentity = new SshConfigIdentityDBModel(
                originalEntity.getSshConfigId(),
                originalEntity.getIdentityId()
        );
        // Because the record is saved before it is returned, the result always has its database id
        // set. A caller that changes fields afterwards must save again, as the sharing copier
        // does.
        copiedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedConfigIdentity));
        return copiedConfigIdentity;
    }

    /**
     * Converts a regular SshConfigIdentity relationship to a SharedSshConfigIdentity relationship.
     * Used [Personal -> Shared ("credentials_sharing")].
     */
    public final SharedSshConfigIdentityDBModel toSharedConfigIdentity(
            @NotNull final SyncableModel originalEntity,
            @Nullable final Long targetEncryptedWith
    ) {
        // This stays null when the input is not a plain SshConfigIdentityDBModel, so callers must
        // null-check the result.
        SharedSshConfigIdentityDBModel copiedConfigIdentity = null;

        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        if (originalEntity instanceof SshConfigIdentityDBModel) {
            SshConfigIdentityDBModel originalConfigIdentity = (SshConfigIdentityDBModel) originalEntity;
            copiedConfigIdentity = new SharedSshConfigIdentityDBModel(
                    originalConfigIdentity.getSshConfigId(),
                    originalConfigIdentity.getIdentityId()
            );
            // The shared record takes the target vault's encryptedWith, not the original's. For
            // example, a target of 7 gives a copy encrypted with 7 even if the source was
            // personal.
            copiedConfigIdentity.setEncryptedWith(targetEncryptedWith);
            copiedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedConfigIdentity));
        }
        return copiedConfigIdentity;
    }

    /**
     * Copies a SharedSshConfigIdentity relationship.
     * Used [Shared → Shared ("credentials_sharing")].
     */
    public final SharedSshConfigIdentityDBModel copySharedConfigIdentity(
            @NotNull final SyncableModel originalEntity,
            @Nullable final Long targetEncryptedWith
    ) {
        SharedSshConfigIdentityDBModel copiedConfigIdentity = null;
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        // Only shared relationships are accepted here; any other SyncableModel yields null and
        // nothing is saved.
        if (originalEntity instanceof SharedSshConfigIdentityDBModel) {
            SharedSshConfigIdentityDBModel originalSharedConfigIdentity = (SharedSshConfigIdentityDBModel) originalEntity;
            copiedConfigIdentity = new SharedSshConfigIdentityDBModel(
                    originalSharedConfigIdentity.getSshConfigId(),
                    originalSharedConfigIdentity.getIdentityId()
            );
            copiedConfigIdentity.setEncryptedWith(targetEncryptedWith);
            copiedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedConfigIdentity));
        }
        return copiedConfigIdentity;
    }

    /**
     * Copies a regular SshConfigIdentity relationship.
     */
    @Override
    @Nullable
    public SshConfigIdentityDBModel copyEntity(
            @NotNull final SyncableModel originalEntity,
            @Nullable final Long targetEncryptedWith
    ) {
        SshConfigIdentityDBModel copiedConfigIdentity = null;
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        // Unlike the shared variants, no encryptedWith is set on this plain copy.
        if (originalEntity instanceof SshConfigIdentityDBModel) {
            SshConfigIdentityDBModel identityDBModel = (SshConfigIdentityDBModel) originalEntity;
            copiedConfigIdentity = new SshConfigIdentityDBModel(
                    identityDBModel.getSshConfigId(),
                    identityDBModel.getIdentityId()
            );
            copiedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedConfigIdentity));
        }
        return copiedConfigIdentity;
    }
}
