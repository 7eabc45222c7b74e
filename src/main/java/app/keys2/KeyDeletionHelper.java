/*
 * Deletes a biometric SSH key and everything that depends on it, given its keystore alias.
 * removeBiometricKey looks up the first non-deleted key whose biometric alias equals the argument.
 * When one exists, its certificates are removed locally, and identities pointing at it are
 * unlinked and then kept, updated or deleted. The key itself is then deleted through the API
 * adapter. The keystore entry is deleted last in every case, even when no key record matched, and
 * a keystore failure is only logged.
 */
package app.keys2;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import logging.ErrorLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class KeyDeletionHelper {

    private final KeyStore keyStore;
    private final SshKeyDBAdapter sshKeyDbAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshCertificateDBAdapter sshCertificateDbAdapter;
    private final IdentityDBAdapter identityDbAdapter;
    private final IdentityApiAdapter identityApiAdapter;
    private final SshConfigIdentityDBAdapter configIdentityDbAdapter;
    /**
     * Database adapters serve lookups and certificate removal; every other change goes through the
     * API adapters.
     */
    private final SshConfigIdentityApiAdapter configIdentityApiAdapter;

    public KeyDeletionHelper(
            KeyStore keyStore,
            SshKeyDBAdapter sshKeyDBAdapter,
            SshKeyApiAdapter sshKeyApiAdapter,
            SshCertificateDBAdapter sshCertificateDBAdapter,
            IdentityDBAdapter identityDBAdapter,
            IdentityApiAdapter identityApiAdapter,
            SshConfigIdentityDBAdapter configIdentityDBAdapter,
            SshConfigIdentityApiAdapter configIdentityApiAdapter
    ) {
        this.keyStore = keyStore;
        this.sshKeyDbAdapter = sshKeyDBAdapter;
        this.sshKeyApiAdapter = sshKeyApiAdapter;
        this.sshCertificateDbAdapter = sshCertificateDBAdapter;
        this.identityDbAdapter = identityDBAdapter;
        this.identityApiAdapter = identityApiAdapter;
        this.configIdentityDbAdapter = configIdentityDBAdapter;
        this.configIdentityApiAdapter = configIdentityApiAdapter;
    }

    public final void removeBiometricKey(String hwAlias) {
        Iterable<SshKeyDBModel> keys = sshKeyDbAdapter.getItemListWhichNotDeleted();
        Iterator<SshKeyDBModel> iterator = keys.iterator();
        SshKeyDBModel sshKeygenModel = null;
        while (iterator.hasNext()) {
            SshKeyDBModel candidate = iterator.next();
            // Objects.equals tolerates nulls, so a key with no biometric alias does not throw; the
            // loop stops at the first match.
            if (Objects.equals(candidate.getBiometricAlias(), hwAlias)) {
                sshKeygenModel = candidate;
                break;
            }
        }
        SyncableModel sshKeyModel = sshKeygenModel;

        if (sshKeyModel != null) {
            List<SshCertificateDBModel> certificateDBModelList = sshCertificateDbAdapter.getCertificatesBySshKeyId(sshKeyModel.getIdInDatabase());
            for (SyncableModel certificate : certificateDBModelList) {
                // Certificates are removed by local database id through the database adapter,
                // before the key itself is deleted.
                sshCertificateDbAdapter.removeItemByLocalId(certificate.getIdInDatabase());
            }

            // Detach the identities that use this key
            Iterable<IdentityDBModel> identities = identityDbAdapter.getItemListWhichNotDeleted();
            ArrayList<IdentityDBModel> keyRefs = new ArrayList();
            for (IdentityDBModel identityDBModel : identities) {
                Long biometricKeyId = identityDBModel.getBiometricKeyId();
                long idInDatabase = sshKeyModel.getIdInDatabase();
                // The null check must come first: comparing a Long with a long unboxes it, and
                // unboxing null throws NullPointerException.
                if (biometricKeyId != null && biometricKeyId == idInDatabase) {
                    keyRefs.add(identityDBModel);
                }
            }

            for (IdentityDBModel model : keyRefs) {
                model.setBiometricKeyId(null);

                // A hidden identity that still holds a username or password is kept, now without
                // the key, and saved. For example, a hidden identity with username "root" and an
                // empty password takes this branch, while one with both strings empty falls
                // through to deletion.
                if (!model.isVisible() && (model.getUsername().length() > 0 || model.getPassword().length() > 0)) {
                    identityApiAdapter.putItem(model);
                    continue;
                }

                if (!model.isVisible()) {
                    // Links between configs and the hidden identity are deleted before the
                    // identity itself.
                    List<SshConfigIdentityDBModel> members = configIdentityDbAdapter.listItemsByIdentityId(model.getIdInDatabase());
                    for (SshConfigIdentityDBModel configIdentity : members) {
                        configIdentityApiAdapter.deleteItem(configIdentity);
                    }
                    identityApiAdapter.deleteItem(model);
                } else if (model.isVisible()) {
                    // A visible identity is always kept and saved with its key reference cleared.
                    identityApiAdapter.putItem(model);
                }
            }

            // Remove key from sync manager
            sshKeyApiAdapter.deleteItem(sshKeygenModel);
        }

        // Remove from the Android Keystore
        try {
            keyStore.deleteEntry(hwAlias);
        } catch (KeyStoreException exception) {
            // A failure to remove the keystore entry is logged and swallowed, so the method never
            // throws KeyStoreException after the database changes above.
            ErrorLogger.INSTANCE.logException(exception);
        }
    }
}
