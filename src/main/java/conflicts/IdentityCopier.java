/*
 * Duplicates one identity into a target encryption context and, when asked, moves config links
 * onto the copy. run gets a duplicate from the factory and sets its encryption id. The copy is
 * marked shared exactly when that id is non-null. run saves the copy, stores the returned id on
 * it, and registers the original-to-copy pair. Only when the constructor's shared flag is true
 * does it also rewrite the graph's telnet and SSH config-identity links from the original identity
 * to the copy.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

public final class IdentityCopier extends SharingTransition {
    private final CopiesRegistry copiesRegistry;
    private final EntityGraph graph;
    private final IdentityDBModel identity;
    private final app.copy.IdentityCopier identityCopyFactory;
    private final Long encryptedWith;
    /**
     * Decides only whether links are relinked; it is independent of the copy's own shared flag,
     * which follows encryptedWith.
     */
    private final boolean shared;

    public IdentityCopier(app.copy.IdentityCopier identityCopier, IdentityDBModel identityDBModel, EntityGraph entityGraph, Long encryptedWith, boolean shared, CopiesRegistry copiesRegistry) {
        super();
        Intrinsics.checkNotNullParameter(identityCopier, "identityCopyFactory");
        Intrinsics.checkNotNullParameter(identityDBModel, "originalIdentity");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.identityCopyFactory = identityCopier;
        this.identity = identityDBModel;
        this.graph = entityGraph;
        this.encryptedWith = encryptedWith;
        this.shared = shared;
        this.copiesRegistry = copiesRegistry;
    }

    // Bit 0 of defaultsMask replaces the copy factory, bit 4 resets the shared flag to false.
    public IdentityCopier(app.copy.IdentityCopier identityCopier, IdentityDBModel identityDBModel, EntityGraph entityGraph, Long encryptedWith, boolean shared, CopiesRegistry copiesRegistry, int defaultsMask, DefaultConstructorMarker marker) {
        // The default factory replaces the given one; bit 16 forces shared to false, so links are
        // not relinked.
        this((defaultsMask & 1) != 0 ? new app.copy.IdentityCopier(null, null, false, 7, null) : identityCopier, identityDBModel, entityGraph, encryptedWith, (defaultsMask & 16) != 0 ? false : shared, copiesRegistry);
    }

    /**
     * Checks every telnet link and then every SSH config-identity link in the graph. Each config
     * is looked up by local id. A link is moved to the copy and saved only when
     * Companion.isSharedEntity reports its config as not shared with this registry and the link
     * names the original identity. Example: a link with identity 4, original 4 and copy 11 ends
     * with identity 11.
     */
    private final void relinkTelnetAndSshConfigs(IdentityDBModel copy) {
        for (TelnetConfigIdentityDBModel telnetConfigIdentityDBModel : this.graph.getTelnetConfigIdentities()) {
            TelnetRemoteConfigDBModel telnetConfig = getGraphHelper().getTelnetConfigByLocalId(telnetConfigIdentityDBModel.getTelnetConfigId());
            if (!Companion.isSharedEntity(telnetConfig, this.copiesRegistry) && telnetConfigIdentityDBModel.getIdentityId() == this.identity.getIdInDatabase()) {
                telnetConfigIdentityDBModel.setIdentityId(copy.getIdInDatabase());
                Intrinsics.checkNotNull(telnetConfigIdentityDBModel);
                EntitySaverHolder.saver.saveEntity(telnetConfigIdentityDBModel);
            }
        }
        for (SshConfigIdentityDBModel sshConfigIdentityDBModel : this.graph.getSshConfigIdentities()) {
            SshRemoteConfigDBModel sshConfig = getGraphHelper().getSshConfigByLocalId(sshConfigIdentityDBModel.getSshConfigId());
            if (!Companion.isSharedEntity(sshConfig, this.copiesRegistry) && sshConfigIdentityDBModel.getIdentityId() == this.identity.getIdInDatabase()) {
                sshConfigIdentityDBModel.setIdentityId(copy.getIdInDatabase());
                Intrinsics.checkNotNull(sshConfigIdentityDBModel);
                EntitySaverHolder.saver.saveEntity(sshConfigIdentityDBModel);
            }
        }
    }

    public void run() {
        IdentityDBModel duplicateIdentity = this.identityCopyFactory.duplicateIdentity(this.identity);
        duplicateIdentity.setEncryptedWith(this.encryptedWith);
        duplicateIdentity.setShared(duplicateIdentity.getEncryptedWith() != null);
        // The id returned by the save is written back so that the registry and relinking see the
        // stored copy's id.
        duplicateIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(duplicateIdentity));
        this.copiesRegistry.registerCopy(this.identity, duplicateIdentity);
        // Registration comes before relinking, so isSharedEntity is given a registry that already
        // includes this copy.
        if (this.shared) {
            relinkTelnetAndSshConfigs(duplicateIdentity);
        }
    }
}
