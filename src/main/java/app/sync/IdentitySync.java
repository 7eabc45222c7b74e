/*
 * Creates, updates and deletes identity records through a ServiceLocator, using an override
 * locator when one is set and the default one otherwise. saveIdentity only posts identities that
 * have no positive id yet. deleteIdentity first strips every SSH config, telnet config and proxy
 * reference to the identity, along with their join rows, and then deletes the identity itself.
 * updateIdentity builds a replacement model that keeps the stored row's sync metadata. If the
 * incoming identity has no username, no password and no key, updateIdentity deletes the record
 * instead.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.Iterator;
import java.util.List;

import app.di.ServiceLocator;
import app.ui.SharedIdentityHelper;
import kotlin.text.StringsKt;

public abstract class IdentitySync {

    /**
     * Single shared Companion instance through which all operations are reached, as in
     * IdentitySync.Companion.saveIdentity.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Captured once, when the class is initialised, from ServiceLocator.getInstance().
     */
    private static final ServiceLocator defaultDb = ServiceLocator.getInstance();
    /**
     * When non-null, the public Companion methods use this locator instead of defaultDb. The
     * private helpers use whichever locator they are passed.
     */
    private static ServiceLocator overrideDb;

    public static final class Companion {
        /**
         * The marker argument is ignored; this constructor only forwards to the private
         * no-argument one.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns null for a null identity and returns the identity's own id when it is positive,
         * without writing anything. Otherwise it inserts a new record and returns whatever
         * postItem yields. For example, an identity with id 0 whose key has a biometric alias and
         * database id 7 is posted with biometricKeyId 7 and no sshKeyId.
         */
        public final Long saveIdentity(Identity identity) {
            if (identity == null) {
                return null;
            }
            // Falls back to the default locator when no override is set.
            ServiceLocator serviceLocator = IdentitySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = IdentitySync.getDefaultDb();
            }
            // Ids of zero or below mean the identity was never stored; an id of 5 is returned as
            // is, so any edits made to that identity are not written here.
            Long existingId = identity.getId() > 0 ? Long.valueOf(identity.getId()) : null;
            if (existingId != null) {
                return existingId;
            }
            IdentityDBModel identityDBModel = new IdentityDBModel(
                    identity.getUsername(),
                    identity.getPassword(),
                    identity.getTitle(),
                    false
            );
            identityDBModel.setEncryptedWith(identity.getEncryptedWith());
            if (identity.getSshKey() != null) {
                SshKeyDBModel sshKey = identity.getSshKey();
                // A key is linked through exactly one field: the biometric key id when the key has
                // a biometric alias, and the plain SSH key id otherwise.
                if (sshKey.getBiometricAlias() != null) {
                    identityDBModel.setBiometricKeyId(identity.getSshKey().getIdInDatabase());
                } else {
                    identityDBModel.setSshKeyId(identity.getSshKey().getIdInDatabase());
                }
            }
            return serviceLocator.getIdentityApiAdapter().postItem(identityDBModel);
        }

        /**
         * Does nothing when no identity exists for localId. Config and proxy references are
         * cleared before the identity is deleted, so none of them is left holding its id.
         */
        public final void deleteIdentity(long localId) {
            ServiceLocator serviceLocator = IdentitySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = IdentitySync.getDefaultDb();
            }
            IdentityDBModel itemByLocalId = serviceLocator.getIdentityDbAdapter().getItemByLocalId(localId);
            if (itemByLocalId == null) {
                return;
            }
            unlinkSshConfigs(localId, serviceLocator);
            unlinkTelnetConfigs(localId, serviceLocator);
            unlinkProxies(localId, serviceLocator);
            // Only identities with a non-null encryptedWith trigger the helper's host and group
            // update, keyed by the identity's database id.
            if (itemByLocalId.getEncryptedWith() != null) {
                SharedIdentityHelper.helper.updateHostsAndGroupsForIdentity(itemByLocalId.getIdInDatabase());
            }
            serviceLocator.getIdentityApiAdapter().deleteItem(itemByLocalId);
        }

        /**
         * Expects localId to name a stored identity, because the looked-up row is read without a
         * null check. Returns localId after a rewrite, or null when the identity was deleted or no
         * identity was supplied.
         */
        public final Long updateIdentity(long localId, SshProperties properties) {
            ServiceLocator serviceLocator = IdentitySync.getOverrideDb();
            if (serviceLocator == null) {
                serviceLocator = IdentitySync.getDefaultDb();
            }
            IdentityDBModel itemByLocalId = serviceLocator.getIdentityDbAdapter().getItemByLocalId(localId);
            if (properties != null && properties.getIdentity() != null) {
                IdentityDBModel identityDBModel;
                Identity identity = properties.getIdentity();
                String username = identity.getUsername();
                // An identity counts as empty only if all three parts are missing. A username of "
                // " with a null password and no key deletes the record, while the same username
                // with the password "x" is kept and rewritten.
                if ((username == null || StringsKt.isBlank(username)) &&
                        ((identity.getPassword() == null || StringsKt.isBlank(identity.getPassword()))
                                && identity.getSshKey() == null)) {
                    serviceLocator.getIdentityApiAdapter().deleteItem(itemByLocalId);
                    return null;
                }
                SshKeyDBModel sshKey = identity.getSshKey();
                // For a key with id 5: if it has a biometric alias, biometricKeyId is 5 and
                // sshKeyId is null; if it has none, sshKeyId is 5. Without a key, both are null.
                Long biometricKeyId = (sshKey == null || sshKey.getBiometricAlias() == null) ? null : sshKey.getIdInDatabase();
                Long sshKeyId = sshKey != null
                        ? (biometricKeyId != null ? null : sshKey.getIdInDatabase())
                        : null;
                if (biometricKeyId != null) {
                    identityDBModel = new IdentityDBModel(
                            identity.getUsername(),
                            identity.getPassword(),
                            identity.getTitle(),
                            null,
                            biometricKeyId,
                            identity.isVisible()
                    );
                } else {
                    identityDBModel = new IdentityDBModel(
                            identity.getUsername(),
                            identity.getPassword(),
                            identity.getTitle(),
                            sshKeyId,
                            null,
                            identity.isVisible()
                    );
                }
                // The stored row's update time, server id and encryption key are copied, and the
                // local id is set to localId. This way putItem replaces the existing record
                // instead of describing a new one.
                identityDBModel.setUpdatedAtTime(itemByLocalId.getUpdatedAtTime());
                identityDBModel.setIdInDatabase(localId);
                identityDBModel.setIdOnServer(itemByLocalId.getIdOnServer());
                identityDBModel.setEncryptedWith(itemByLocalId.getEncryptedWith());
                serviceLocator.getIdentityApiAdapter().putItem(identityDBModel);
                return Long.valueOf(localId);
            }
            // With no identity in the properties, an invisible stored identity is removed
            // completely through deleteIdentity. A visible one is left untouched.
            if (!itemByLocalId.isVisible()) {
                deleteIdentity(localId);
            }
            return null;
        }

        /**
         * Sets identityId to null on each live SSH config that points at localId and writes it
         * back. Rows with status 2 are skipped. It then deletes every SSH-config/identity join row
         * for localId and finally handles the shared SSH configs.
         */
        private void unlinkSshConfigs(long localId, ServiceLocator serviceLocator) {
            List itemListWhichNotDeleted =
                    serviceLocator.getSshConfigDbAdapter().getItemListWhichNotDeleted();
            List listItemsByIdentityId = serviceLocator
                    .getSshConfigIdentityDbAdapter()
                    .listItemsByIdentityId(localId);
            Iterator it = itemListWhichNotDeleted.iterator();
            while (it.hasNext()) {
                SshRemoteConfigDBModel sshRemoteConfigDBModel = (SshRemoteConfigDBModel) it.next();
                if (sshRemoteConfigDBModel.getStatus() != 2
                        && sshRemoteConfigDBModel.getIdentityId() != null) {
                    Long identityId = sshRemoteConfigDBModel.getIdentityId();
                    // Comparing the boxed Long with the primitive long unboxes it, so the check
                    // compares values rather than references.
                    if (identityId != null && identityId == localId) {
                        sshRemoteConfigDBModel.setIdentityId(null);
                        serviceLocator.getSshConfigApiAdapter().putItem(sshRemoteConfigDBModel);
                    }
                }
            }
            Iterator it2 = listItemsByIdentityId.iterator();
            while (it2.hasNext()) {
                serviceLocator
                        .getSshConfigIdentityApiAdapter()
                        .deleteItem((SshConfigIdentityDBModel) it2.next());
            }
            unlinkSharedSshConfigs(localId, serviceLocator);
        }

        /**
         * For each shared SSH-config/identity row of this identity, asks SharedIdentityHelper to
         * delete the linked shared SSH config by its config id.
         */
        private void unlinkSharedSshConfigs(long localId, ServiceLocator serviceLocator) {
            List<SharedSshConfigIdentityDBModel> listItemsByIdentityId = serviceLocator
                    .getSharedSshConfigIdentityDbAdapter()
                    .listItemsByIdentityId(localId);
            for (SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel : listItemsByIdentityId) {
                SharedIdentityHelper.helper.deleteSharedSshConfig(sharedSshConfigIdentityDBModel.getSshConfigId());
            }
        }

        /**
         * Same steps as unlinkSshConfigs, applied to telnet configs: clear matching identityId
         * references, delete the join rows, then handle the shared telnet configs.
         */
        private void unlinkTelnetConfigs(long localId, ServiceLocator serviceLocator) {
            List itemListWhichNotDeleted =
                    serviceLocator.getTelnetConfigDbAdapter().getItemListWhichNotDeleted();
            Iterator it = itemListWhichNotDeleted.iterator();
            while (it.hasNext()) {
                TelnetRemoteConfigDBModel telnetRemoteConfigDBModel = (TelnetRemoteConfigDBModel) it.next();
                if (telnetRemoteConfigDBModel.getStatus() != 2
                        && telnetRemoteConfigDBModel.getIdentityId() != null) {
                    Long identityId = telnetRemoteConfigDBModel.getIdentityId();
                    if (identityId != null && identityId == localId) {
                        telnetRemoteConfigDBModel.setIdentityId(null);
                        serviceLocator.getTelnetConfigApiAdapter().putItem(telnetRemoteConfigDBModel);
                    }
                }
            }
            List<TelnetConfigIdentityDBModel> listItemsByIdentityId = serviceLocator
                    .getTelnetConfigIdentityDbAdapter()
                    .listItemsByIdentityId(localId);
            for (TelnetConfigIdentityDBModel telnetConfigIdentityDBModel : listItemsByIdentityId) {
                serviceLocator
                        .getTelnetConfigIdentityApiAdapter()
                        .deleteItem(telnetConfigIdentityDBModel);
            }
            unlinkSharedTelnetConfigs(localId, serviceLocator);
        }

        /**
         * Asks SharedIdentityHelper to delete each shared telnet config that a
         * shared-telnet/identity row links to this identity.
         */
        private void unlinkSharedTelnetConfigs(long localId, ServiceLocator serviceLocator) {
            List<SharedTelnetConfigIdentityDBModel> listItemsByIdentityId = serviceLocator
                    .getSharedTelnetConfigIdentityDbAdapter()
                    .listItemsByIdentityId(localId);
            for (SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel : listItemsByIdentityId) {
                SharedIdentityHelper.helper.deleteSharedTelnetConfig(sharedTelnetConfigIdentityDBModel.getTelnetConfigId());
            }
        }

        /**
         * Proxies have no join table here, so only the identityId on each live proxy that points
         * at localId is cleared and written back. Status 2 rows are skipped.
         */
        private void unlinkProxies(long localId, ServiceLocator serviceLocator) {
            List itemListWhichNotDeleted =
                    serviceLocator.getProxyDbAdapter().getItemListWhichNotDeleted();
            Iterator it = itemListWhichNotDeleted.iterator();
            while (it.hasNext()) {
                ProxyDBModel proxyDBModel = (ProxyDBModel) it.next();
                if (proxyDBModel.getStatus() != 2
                        && proxyDBModel.getIdentityId() != null) {
                    Long identityId = proxyDBModel.getIdentityId();
                    if (identityId != null && identityId == localId) {
                        proxyDBModel.setIdentityId(null);
                        serviceLocator.getProxyApiAdapter().putItem(proxyDBModel);
                    }
                }
            }
        }
    }

    public static final ServiceLocator getDefaultDb() {
        return defaultDb;
    }

    public static final ServiceLocator getOverrideDb() {
        return overrideDb;
    }
}
