package app.copy;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * CertificateCopier is responsible for creating a copy of SshCertificateDBModel
 */
public final class CertificateCopier extends EntityCopier {
    /**
     * Returns null when the entity is not a certificate; newOwnerId is not used here.
     */
    @Override
    public SshCertificateDBModel copyEntity(SyncableModel originalEntity, Long newOwnerId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        SshCertificateDBModel copiedSshCertificate = null;

        if (originalEntity instanceof SshCertificateDBModel sshCertificateDbModel) {
            // Create an object that will be copied
            SshCertificateDBModel sshCertificateDBModel = new SshCertificateDBModel(sshCertificateDbModel.getMaterial(), sshCertificateDbModel.getKeyId(), sshCertificateDbModel.isShared());

            // Keep the encryption owner of the original entity
            sshCertificateDBModel.setEncryptedWith(sshCertificateDbModel.getEncryptedWith());

            // Save the copied entity
            long idInDatabase = EntitySaverHolder.saver.saveEntity(sshCertificateDBModel);
            sshCertificateDBModel.setIdInDatabase(idInDatabase);
            copiedSshCertificate = sshCertificateDBModel;
        }

        return copiedSshCertificate;
    }
}
