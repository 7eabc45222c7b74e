/*
 * Copies an SSH key into a target vault together with every certificate the repository lists for
 * the original key. copyEntity builds the new key through copyKey and sets its vault and shared
 * flag from targetEncryptedWith. It saves the key and only then copies the certificates, so each
 * certificate can be linked to the saved key's id. The repository held by the instance is used
 * only for the certificate lookup.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.sync3.EntitySaverHolder;
import sharing.DatabaseRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SshKeyCopier copies an SshKeyDBModel along with its related SshCertificateDBModel entities.
 */
public final class SshKeyCopier extends EntityCopier {
    /**
     * Repository that supplies the certificate list for a key id; it is fixed at construction.
     */
    private final DatabaseRepository graphHelper;

    public SshKeyCopier(final DatabaseRepository entityGraphHelper) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        this.graphHelper = entityGraphHelper;
    }

    // Bit 1 of defaultsMask selects a default repository
    public SshKeyCopier(
            final DatabaseRepository entityGraphHelper,
            final int defaultsMask,
            final DefaultConstructorMarker marker
    ) {
        this((defaultsMask & 1) != 0
                ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, 262143, null)
                : entityGraphHelper);
    }

    @Override
    public SshKeyDBModel copyEntity(
            @NotNull final SyncableModel originalEntity,
            @Nullable final Long targetEncryptedWith
    ) {
        SshKeyDBModel copiedKey = null;
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        if (originalEntity instanceof SshKeyDBModel) {
            SshKeyDBModel originalKey = (SshKeyDBModel) originalEntity;
            copiedKey = copyKey(originalKey);
            // copyKey carries over the original's encryptedWith, and this line overwrites it, so
            // the target value wins. A null target marks the key as not shared, while any non-null
            // value, such as 3, marks it shared.
            copiedKey.setEncryptedWith(targetEncryptedWith);
            copiedKey.setShared(targetEncryptedWith != null);
            copiedKey.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedKey));

            // This runs after the save because certificates are linked to copiedKey's id, which
            // only exists once saveEntity has returned it.
            copyCertificates(originalKey.getIdInDatabase(), copiedKey, targetEncryptedWith);
        }
        return copiedKey;
    }

    public final SshKeyDBModel copyKey(@NotNull final SshKeyDBModel originalKey) {
        Intrinsics.checkNotNullParameter(originalKey, "originalKey");
        // The label gets the suffix " Copy", so a key labelled deploy becomes deploy Copy. The
        // passphrase, private key and public key are passed over unchanged, and the result is not
        // saved here.
        SshKeyDBModel copiedKey = new SshKeyDBModel(
                originalKey.getLabel() + " Copy",
                originalKey.getPassphrase(),
                originalKey.getPrivateKey(),
                originalKey.getPublicKey()
        );
        copiedKey.setKeyType(originalKey.getKeyType());
        copiedKey.setEncryptedWith(originalKey.getEncryptedWith());
        return copiedKey;
    }

    private void copyCertificates(
            final long originalKeyId,
            @NotNull final SshKeyDBModel copiedKey,
            @Nullable final Long targetEncryptedWith
    ) {
        List<SshCertificateDBModel> originalCertificates = graphHelper.listCertificatesForSshKey(originalKeyId);
        // An empty list copies nothing. Each certificate gets its own CertificateCopier and is
        // saved a second time after being pointed at the copied key.
        for (SshCertificateDBModel originalCertificate : originalCertificates) {
            CertificateCopier copier = new CertificateCopier();
            SshCertificateDBModel copiedCertificate = copier.copyEntity(originalCertificate, targetEncryptedWith);
            if (copiedCertificate != null) {
                copiedCertificate.setKeyId(copiedKey.getIdInDatabase());
                EntitySaverHolder.saver.saveEntity(copiedCertificate);
            }
        }
    }
}
