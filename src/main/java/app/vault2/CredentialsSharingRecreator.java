/*
 * Runs when an entity graph moves from a shared vault to the personal one. It replaces each shared
 * identity and SSH key in the entity list with a saved personal copy and deletes the shared
 * original. recreateCredentials checks the direction, collectRecreated picks the shared items, and
 * createIdentities and createSshKeys copy them. The relink helpers move configs, proxies,
 * identities and certificates from each old database id to the new one before the original is
 * removed. The caller's entity list is edited in place, and the result reports old and new
 * identity ids plus the new key id.
 */
package app.vault2;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import app.copy.IdentityCopier;
import app.copy.SshKeyCopier;
import sharing.DatabaseRepository;
import sharing.EntityGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import app.sync3.SharingDirections;

public abstract class CredentialsSharingRecreator {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final boolean isFromSharedToPersonal(EntityGraph entityGraph) {
            // The direction comes from the base entity's encryptedWith value and the graph's user
            // id; only the exact result "FromSharedToPersonal" counts.
            return Intrinsics.areEqual(SharingDirections.resolver.resolveDirection(entityGraph.getBaseEntity().getEncryptedWith(), entityGraph.getUserId()), "FromSharedToPersonal");
        }

        /**
         * Each shared identity goes through a fixed order. The copy is saved first to get its id.
         * Configs and proxies are then pointed at that id and the shared config links are dropped.
         * The original is taken out of the entities list and the old and new ids are recorded.
         * Only then is the original deleted, so its old id is still valid for the lookups before
         * it. With no shared identities an empty list is returned.
         */
        private final ArrayList createIdentities(SyncableModel syncableModel, ArrayList<SyncableModel> entities, List<IdentityDBModel> sharedIdentities) {
            ArrayList recreatedIdentities = new ArrayList();
            for (IdentityDBModel sharedModel : sharedIdentities) {
                SyncableModel recreatedIdentity = new IdentityCopier(null, null, false, 7, null).duplicateIdentity(sharedModel);
                // The saved row id is written back onto the copy, because the relink calls and the
                // recorded pair below read it from there.
                recreatedIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(recreatedIdentity));
                Companion companion = CredentialsSharingRecreator.Companion;
                companion.relinkConfigs(sharedModel.getIdInDatabase(), recreatedIdentity.getIdInDatabase());
                companion.relinkProxies(entities, sharedModel.getIdInDatabase(), recreatedIdentity.getIdInDatabase());
                // The ordinary SSH and Telnet links were already moved to the copy above; only the
                // shared-kind links of the old identity are deleted here.
                companion.deleteSharedConfigs(sharedModel.getIdInDatabase());
                Function1 matcher = new IdentityMatcher(sharedModel);
                // Removes every IdentityDBModel in the list whose database id equals the shared
                // one's, so the replaced identity no longer appears in the list the caller passed
                // in.
                entities.removeIf(o -> matchesIdentity(matcher, o));
                recreatedIdentities.add(new RecreatedIdentity(sharedModel.getIdInDatabase(), recreatedIdentity.getIdInDatabase()));
                EntityRemoverHolder.remover.removeEntity(sharedModel);
            }
            return recreatedIdentities;
        }

        // Adapts the Kotlin predicate for removeIf
        private static final boolean matchesIdentity(Function1 predicate, Object o) {
            Intrinsics.checkNotNullParameter(predicate, "$tmp0");
            // The predicate returns a boxed Boolean, which is unboxed here into the primitive
            // result removeIf expects.
            return (Boolean) predicate.invoke(o);
        }

        /**
         * Each shared key is copied with encryptedWith cleared and saved as personal. Personal
         * identities and matching certificates are moved to the copy, and then the original is
         * deleted. Only one id is returned: with several shared keys it is the last copy's id, and
         * with none it stays null.
         */
        private final Long createSshKeys(SyncableModel syncableModel, ArrayList<SyncableModel> entities, List<SshKeyDBModel> sharedKeys) {
            SshKeyDBModel sshKeyDBModel;
            Iterator<SshKeyDBModel> it = sharedKeys.iterator();
            Long recreatedKeyId = null;
            while (it.hasNext()) {
                sshKeyDBModel = it.next();
                SyncableModel recreatedKey = new SshKeyCopier(null, 1, null).copyKey(sshKeyDBModel);
                recreatedKey.setEncryptedWith(null);
                recreatedKey.setIdInDatabase(EntitySaverHolder.saver.saveEntity(recreatedKey));
                Companion companion = CredentialsSharingRecreator.Companion;
                companion.relinkIdentities(sshKeyDBModel.getIdInDatabase(), recreatedKey.getIdInDatabase());
                // The original key's encryptedWith is passed so that only certificates encrypted
                // the same way as that key are moved.
                companion.relinkCertificates(sshKeyDBModel.getIdInDatabase(), recreatedKey.getIdInDatabase(), sshKeyDBModel.getEncryptedWith(), entities);
                Function1 matcher = new SshKeyMatcher(sshKeyDBModel);
                // Removes every SshKeyDBModel in the list whose database id equals the original
                // key's.
                entities.removeIf(o -> matchesSshKey(matcher, o));
                recreatedKeyId = recreatedKey.getIdInDatabase();
                EntityRemoverHolder.remover.removeEntity(sshKeyDBModel);
            }
            return recreatedKeyId;
        }

        // Adapts the Kotlin predicate for removeIf
        private static final boolean matchesSshKey(Function1 predicate, Object o) {
            Intrinsics.checkNotNullParameter(predicate, "$tmp0");
            return (Boolean) predicate.invoke(o);
        }

        /**
         * Lists the shared SSH and the shared Telnet config-identity links for the identity id and
         * deletes each one; both lists are read before any deletion.
         */
        private final void deleteSharedConfigs(long identityId) {
            List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentities = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listSharedSshConfigIdentities(identityId);
            List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentities = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listSharedTelnetConfigIdentities(identityId);
            Iterator<SharedSshConfigIdentityDBModel> it = sharedSshConfigIdentities.iterator();
            while (it.hasNext()) {
                EntityRemoverHolder.remover.removeEntity(it.next());
            }
            Iterator<SharedTelnetConfigIdentityDBModel> it2 = sharedTelnetConfigIdentities.iterator();
            while (it2.hasNext()) {
                EntityRemoverHolder.remover.removeEntity(it2.next());
            }
        }

        /**
         * Filters the entity list into identities and then into SSH keys, keeping only those with
         * a non-null encryptedWith, which marks an item as shared here. Both filtered lists are
         * complete before either create step edits the entities list, so those removals do not
         * change which items get copied.
         */
        private final RecreatedCredentialsInfo collectRecreated(SyncableModel syncableModel, ArrayList<SyncableModel> entities) {
            ArrayList<IdentityDBModel> identities = new ArrayList();
            Iterator<SyncableModel> it = entities.iterator();
            while (it.hasNext()) {
                SyncableModel entity = it.next();
                if (entity instanceof IdentityDBModel) {
                    identities.add((IdentityDBModel) entity);
                }
            }
            ArrayList<IdentityDBModel> sharedIdentities = new ArrayList();
            for (IdentityDBModel identityDBModel : identities) {
                if (identityDBModel.getEncryptedWith() != null) {
                    sharedIdentities.add(identityDBModel);
                }
            }
            ArrayList<SshKeyDBModel> sshKeys = new ArrayList();
            Iterator<SyncableModel> it2 = entities.iterator();
            while (it2.hasNext()) {
                SyncableModel entity = it2.next();
                if (entity instanceof SshKeyDBModel) {
                    sshKeys.add((SshKeyDBModel) entity);
                }
            }
            ArrayList<SshKeyDBModel> sharedKeys = new ArrayList();
            for (SshKeyDBModel sshKeyDBModel : sshKeys) {
                if (sshKeyDBModel.getEncryptedWith() != null) {
                    sharedKeys.add(sshKeyDBModel);
                }
            }
            // Java evaluates arguments left to right, so every identity is recreated and relinked
            // before any key is.
            return new RecreatedCredentialsInfo(createIdentities(syncableModel, entities, sharedIdentities), createSshKeys(syncableModel, entities, sharedKeys));
        }

        /**
         * Moves the SSH and Telnet config-identity links from the old identity id to the new one
         * and saves each updated link; an identity with no links leaves nothing to do.
         */
        private final void relinkConfigs(long oldIdentityId, long newIdentityId) {
            List<SshConfigIdentityDBModel> sshConfigIdentities = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listSshConfigIdentities(oldIdentityId);
            List<TelnetConfigIdentityDBModel> telnetConfigIdentities = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listTelnetConfigIdentities(oldIdentityId);
            for (SshConfigIdentityDBModel sshConfigIdentityDBModel : sshConfigIdentities) {
                sshConfigIdentityDBModel.setIdentityId(Long.valueOf(newIdentityId));
                EntitySaverHolder.saver.saveEntity(sshConfigIdentityDBModel);
            }
            Iterator<TelnetConfigIdentityDBModel> it = telnetConfigIdentities.iterator();
            while (it.hasNext()) {
                TelnetConfigIdentityDBModel next = it.next();
                next.setIdentityId(Long.valueOf(newIdentityId));
                EntitySaverHolder.saver.saveEntity(next);
            }
        }

        /**
         * Only certificates of the old key whose encryptedWith equals the given value are moved.
         * Each is pointed at the new key, marked not shared, stripped of encryptedWith and saved,
         * with its saved id written back.
         */
        private final void relinkCertificates(long oldKeyId, long newKeyId, Long encryptedWith, ArrayList<SyncableModel> entities) {
            List<SshCertificateDBModel> certificates = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listCertificatesBySshKeyId(oldKeyId);
            ArrayList<SshCertificateDBModel> matchingCertificates = new ArrayList();
            for (SshCertificateDBModel certificate : certificates) {
                if (Intrinsics.areEqual(certificate.getEncryptedWith(), encryptedWith)) {
                    matchingCertificates.add(certificate);
                }
            }
            for (SshCertificateDBModel sshCertificateDBModel : matchingCertificates) {
                sshCertificateDBModel.setKeyId(Long.valueOf(newKeyId));
                sshCertificateDBModel.setShared(false);
                sshCertificateDBModel.setEncryptedWith(null);
                sshCertificateDBModel.setIdInDatabase(EntitySaverHolder.saver.saveEntity(sshCertificateDBModel));
                Function1 matcher = new CertificateMatcher(oldKeyId);
                // Runs once per moved certificate, each time removing list entries that are
                // certificates whose key id still equals the old key id; with no matching
                // certificates the list is left alone.
                entities.removeIf(o -> matchesCertificate(matcher, o));
            }
        }

        // Adapts the Kotlin predicate for removeIf
        private static final boolean matchesCertificate(Function1 predicate, Object o) {
            Intrinsics.checkNotNullParameter(predicate, "$tmp0");
            return (Boolean) predicate.invoke(o);
        }

        /**
         * Points identities that use the old key at the new key, but only those with a null
         * encryptedWith; identities that still have an encryptedWith value keep the old key id.
         */
        private final void relinkIdentities(long oldKeyId, long newKeyId) {
            List<IdentityDBModel> identities = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null).listIdentitiesBySshKeyId(oldKeyId);
            ArrayList personalIdentities = new ArrayList();
            Iterator<IdentityDBModel> it = identities.iterator();
            while (it.hasNext()) {
                IdentityDBModel next = it.next();
                if (next.getEncryptedWith() == null) {
                    personalIdentities.add(next);
                }
            }
            Iterator it2 = personalIdentities.iterator();
            while (it2.hasNext()) {
                IdentityDBModel identityDBModel = (IdentityDBModel) it2.next();
                identityDBModel.setSshKeyId(Long.valueOf(newKeyId));
                EntitySaverHolder.saver.saveEntity(identityDBModel);
            }
        }

        /**
         * Works only on the in-memory entities list and saves nothing. Proxies whose identity id
         * equals the old id get the new one, and proxies with a null identity id are skipped.
         */
        private final void relinkProxies(ArrayList<SyncableModel> entities, long oldIdentityId, long newIdentityId) {
            for (SyncableModel syncableModel : entities) {
                if (syncableModel instanceof ProxyDBModel) {
                    ProxyDBModel proxyDBModel = (ProxyDBModel) syncableModel;
                    Long identityId = proxyDBModel.getIdentityId();
                    if (identityId != null && identityId.longValue() == oldIdentityId) {
                        proxyDBModel.setIdentityId(Long.valueOf(newIdentityId));
                    }
                }
            }
        }

        public final RecreatedCredentialsInfo recreateCredentials(SyncableModel syncableModel, ArrayList<SyncableModel> entities, EntityGraph entityGraph) {
            Intrinsics.checkNotNullParameter(syncableModel, "baseEntity");
            Intrinsics.checkNotNullParameter(entities, "originalEntitiesList");
            Intrinsics.checkNotNullParameter(entityGraph, "graph");
            // Any other direction returns an empty identity list and a null key id, without
            // touching the database or the entities list.
            return isFromSharedToPersonal(entityGraph) ? collectRecreated(syncableModel, entities) : new RecreatedCredentialsInfo(new ArrayList(), null);
        }
    }
}
