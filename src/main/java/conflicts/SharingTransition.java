/*
 * Decides whether entities count as shared during a sync by looking for registered copies in a
 * CopiesRegistry. It also classifies a change of owning user id as a sharing direction. The
 * Companion checks build on each other. A config is shared when its host has a HostWithTagsModel
 * copy. An SSH key is shared when any identity using it has a copy. An identity is shared when any
 * config it is linked to, through plain or shared link rows, passes the config check. Each check
 * creates its own DatabaseRepository and keeps no state between calls.
 */
package conflicts;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import app.copy.CopiesRegistry;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the sharing transition direction during synchronization.
 * Determines whether entities move from personal to shared, shared to personal, etc.
 */
public abstract class SharingTransition {

    public static final int $stable;
    public static final Companion Companion = new Companion(null);

    static {
        $stable = 8;
    }

    /**
     * Per-instance repository for subclasses; the Companion checks do not use it.
     */
    private final DatabaseRepository graphHelper =
            new DatabaseRepository();

    /**
     * Classifies the id pair by kotlin.Pair equality, and the first match wins. A null old id
     * gives FromPersonalToShared, even when the new id is also null. Otherwise a null new id gives
     * FromSharedToPersonal, and otherwise the pair gives FromSharedToShared. So (null, 7) is
     * personal to shared, (7, null) is shared to personal, and (7, 9) or (7, 7) is shared to
     * shared.
     */
    private String sharingDirection(Long oldUserId, Long newUserId) {
        Pair<Long, Long> oldAndNewId = new Pair<>(oldUserId, newUserId);
        if (Intrinsics.areEqual(oldAndNewId, new Pair<>(null, newUserId))) {
            return "FromPersonalToShared";
        }
        if (Intrinsics.areEqual(oldAndNewId, new Pair<>(oldUserId, null))) {
            return "FromSharedToPersonal";
        }
        if (Intrinsics.areEqual(oldAndNewId, new Pair<>(oldUserId, newUserId))) {
            return "FromSharedToShared";
        }
        return "Unknown";
    }

    protected final DatabaseRepository getGraphHelper() {
        return graphHelper;
    }

    /**
     * True only when the old id is non-null and the new id is null.
     */
    public final boolean isFromSharedToPersonal(
            Long oldUserId,
            Long newUserId) {
        return Intrinsics.areEqual(sharingDirection(oldUserId, newUserId),
                "FromSharedToPersonal");
    }

    /**
     * True whenever the old id is null, whatever the new id.
     */
    public final boolean isFromPersonalToShared(
            Long oldUserId,
            Long newUserId) {
        return Intrinsics.areEqual(sharingDirection(oldUserId, newUserId),
                "FromPersonalToShared");
    }

    /**
     * Companion object with utility methods for checking shared status.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null host is not shared. Otherwise the registry is asked for a copy of the host's
         * database id under the HostWithTagsModel class.
         */
        private boolean hasHostCopy(HostDBModel host,
                                    CopiesRegistry copiesRegistry) {
            return host != null
                    && copiesRegistry.getCopyId(host.getIdInDatabase(),
                    HostWithTagsModel.class) != null;
        }

        /**
         * Finds the host owning an SSH or Telnet config by the config's database id. Any other
         * entity type yields no host, and so false.
         */
        public boolean isSharedEntity(
                SyncableModel entity,
                CopiesRegistry copiesRegistry) {
            DatabaseRepository graphHelper = new DatabaseRepository();
            HostDBModel host;
            if (entity instanceof SshRemoteConfigDBModel) {
                host = graphHelper.getHostBySshConfigId(
                        ((SshRemoteConfigDBModel) entity).getIdInDatabase());
            } else if (entity instanceof TelnetRemoteConfigDBModel) {
                host = graphHelper.getHostByTelnetConfigId(
                        ((TelnetRemoteConfigDBModel) entity).getIdInDatabase());
            } else {
                host = null;
            }
            return hasHostCopy(host, copiesRegistry);
        }

        /**
         * Returns true at the first identity referencing the key that has a registered
         * IdentityDBModel copy. A key with no identities, or none with a copy, gives false.
         */
        public boolean isSshKeyShared(
                SshKeyDBModel key,
                CopiesRegistry copiesRegistry) {
            DatabaseRepository graphHelper = new DatabaseRepository();
            Iterator<?> identitiesIterator = graphHelper.listIdentitiesBySshKeyId(
                    key.getIdInDatabase()).iterator();
            while (true) {
                if (!identitiesIterator.hasNext()) {
                    return false;
                }
                IdentityDBModel identity = (IdentityDBModel) identitiesIterator.next();
                if (copiesRegistry.getCopyId(
                        identity.getIdInDatabase(),
                        IdentityDBModel.class) != null) {
                    return true;
                }
            }
        }

        /**
         * Loads all four kinds of link rows up front, then scans each list separately. Every list
         * is queried even when an earlier one already proves sharing.
         */
        public boolean isIdentityShared(
                IdentityDBModel identity,
                CopiesRegistry copiesRegistry) {
            DatabaseRepository graphHelper = new DatabaseRepository();
            List<SshConfigIdentityDBModel> sshConfigIdentities =
                    graphHelper.listSshConfigIdentities(identity.getIdInDatabase());
            List<TelnetConfigIdentityDBModel> telnetConfigIdentities =
                    graphHelper.listTelnetConfigIdentities(identity.getIdInDatabase());
            List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentities =
                    graphHelper.listSharedSshConfigIdentities(identity.getIdInDatabase());
            List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentities =
                    graphHelper.listSharedTelnetConfigIdentities(identity.getIdInDatabase());

            boolean hasSshCopy = false;
            // A List is always a Collection, so this guard only skips an empty list. The loop
            // stops at the first linked config whose host has a copy, and the three loops below
            // work the same way.
            if (!(sshConfigIdentities instanceof Collection)
                    || !sshConfigIdentities.isEmpty()) {
                Iterator<?> sshConfigIterator = sshConfigIdentities.iterator();
                while (true) {
                    if (!sshConfigIterator.hasNext()) {
                        break;
                    }
                    SshRemoteConfigDBModel config = graphHelper.getSshConfigByLocalId(
                            ((SshConfigIdentityDBModel) sshConfigIterator.next()).getSshConfigId());
                    // A link whose config no longer resolves is skipped, not treated as an error.
                    if (config != null
                            && SharingTransition.Companion.isSharedEntity(
                                    config, copiesRegistry)) {
                        hasSshCopy = true;
                        break;
                    }
                }
            }

            boolean hasTelnetCopy = false;
            if (!(telnetConfigIdentities instanceof Collection)
                    || !telnetConfigIdentities.isEmpty()) {
                Iterator<?> telnetConfigIterator = telnetConfigIdentities.iterator();
                while (true) {
                    if (!telnetConfigIterator.hasNext()) {
                        break;
                    }
                    TelnetRemoteConfigDBModel config = graphHelper.getTelnetConfigByLocalId(
                            ((TelnetConfigIdentityDBModel) telnetConfigIterator.next())
                                    .getTelnetConfigId());
                    if (config != null
                            && SharingTransition.Companion.isSharedEntity(
                                    config, copiesRegistry)) {
                        hasTelnetCopy = true;
                        break;
                    }
                }
            }

            boolean hasSharedSshCopy = false;
            if (!(sharedSshConfigIdentities instanceof Collection)
                    || !sharedSshConfigIdentities.isEmpty()) {
                Iterator<?> sharedSshConfigIterator = sharedSshConfigIdentities.iterator();
                while (true) {
                    if (!sharedSshConfigIterator.hasNext()) {
                        break;
                    }
                    // Shared SSH link rows go through the same config lookup as plain SSH links.
                    SshRemoteConfigDBModel config = graphHelper.getSshConfigByLocalId(
                            ((SharedSshConfigIdentityDBModel) sharedSshConfigIterator.next())
                                    .getSshConfigId());
                    if (config != null
                            && SharingTransition.Companion.isSharedEntity(
                                    config, copiesRegistry)) {
                        hasSharedSshCopy = true;
                        break;
                    }
                }
            }

            boolean hasSharedTelnetCopy = false;
            if (!(sharedTelnetConfigIdentities instanceof Collection)
                    || !sharedTelnetConfigIdentities.isEmpty()) {
                Iterator<?> sharedTelnetConfigIterator = sharedTelnetConfigIdentities.iterator();
                while (true) {
                    if (!sharedTelnetConfigIterator.hasNext()) {
                        break;
                    }
                    // Telnet links reach isSharedEntity's Telnet branch, which looks the host up
                    // by Telnet config id.
                    TelnetRemoteConfigDBModel config = graphHelper.getTelnetConfigByLocalId(
                            ((SharedTelnetConfigIdentityDBModel) sharedTelnetConfigIterator.next())
                                    .getTelnetConfigId());
                    if (config != null
                            && SharingTransition.Companion.isSharedEntity(
                                    config, copiesRegistry)) {
                        hasSharedTelnetCopy = true;
                        break;
                    }
                }
            }

            // One shared config among any of the four link kinds is enough. An identity with no
            // links at all is not shared.
            return hasSshCopy || hasTelnetCopy || hasSharedSshCopy || hasSharedTelnetCopy;
        }
    }
}
