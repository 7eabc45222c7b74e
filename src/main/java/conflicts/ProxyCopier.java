/*
 * Duplicates a proxy into a target encryption context along with its identity, and repoints the
 * copied SSH config. run gets a duplicate and sets its encryption id, with the shared flag
 * following whether that id is non-null. It saves the copy, stores the returned id on it and
 * registers the pair. relinkSshConfig then points the copy of the SSH config that used the
 * original proxy at the new proxy. If the original proxy has an identity, copyIdentity supplies a
 * copied identity id and the proxy copy is saved a second time.
 */
package conflicts;

import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import app.copy.CopiesRegistry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProxyCopier extends SharingTransition {
    private final CopiesRegistry copiesRegistry;
    private final Long encryptedWith;
    private final ProxyDBModel proxy;
    private final app.copy.ProxyCopier proxyCopyFactory;

    public ProxyCopier(app.copy.ProxyCopier proxyCopier, ProxyDBModel proxyDBModel, CopiesRegistry copiesRegistry, Long encryptedWith) {
        super();
        Intrinsics.checkNotNullParameter(proxyCopier, "proxyCopyFactory");
        Intrinsics.checkNotNullParameter(proxyDBModel, "originalProxy");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.proxyCopyFactory = proxyCopier;
        this.proxy = proxyDBModel;
        this.copiesRegistry = copiesRegistry;
        this.encryptedWith = encryptedWith;
    }

    // Bit 0 of defaultsMask replaces the copy factory with a default one.
    public ProxyCopier(app.copy.ProxyCopier proxyCopier, ProxyDBModel proxyDBModel, CopiesRegistry copiesRegistry, Long encryptedWith, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? new app.copy.ProxyCopier(null, 1, null) : proxyCopier, proxyDBModel, copiesRegistry, encryptedWith);
    }

    /**
     * Returns a registered copy id at once, so an identity already copied is reused instead of
     * being duplicated again. Otherwise it loads the original by local id; if none is found it
     * returns null. A found identity is duplicated through a default factory, given the target
     * encryption and shared flag, saved, and registered. Its new id is returned.
     */
    private final Long copyIdentity(long identityId) {
        IdentityDBModel identityCopy;
        Long copyId = this.copiesRegistry.getCopyId(identityId, IdentityDBModel.class);
        if (copyId != null) {
            return copyId;
        }
        IdentityDBModel originalIdentity = getGraphHelper().getIdentityByLocalId(identityId);
        Long result = null;
        if (originalIdentity != null) {
            identityCopy = new app.copy.IdentityCopier(null, null, false, 7, null).duplicateIdentity(originalIdentity);
        } else {
            identityCopy = null;
        }
        if (identityCopy != null) {
            identityCopy.setEncryptedWith(this.encryptedWith);
            identityCopy.setShared(this.encryptedWith != null);
            identityCopy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(identityCopy));
            this.copiesRegistry.registerCopy(originalIdentity, identityCopy);
            result = Long.valueOf(identityCopy.getIdInDatabase());
        }
        return result;
    }

    /**
     * Acts only if some SSH config references the original proxy, that config has a registered
     * copy, and the copy can be loaded. A config copied after this runs is not relinked here.
     */
    private final void relinkSshConfig(long newProxyId) {
        SyncableModel sshConfigWithProxy = getGraphHelper().getSshConfigByProxyId(this.proxy.getIdInDatabase());
        if (sshConfigWithProxy != null) {
            Long copyId = this.copiesRegistry.getCopyId(sshConfigWithProxy.getIdInDatabase(), SshRemoteConfigDBModel.class);
            if (copyId != null) {
                SshRemoteConfigDBModel sshConfigCopy = getGraphHelper().getSshConfigByLocalId(copyId);
                if (sshConfigCopy != null) {
                    sshConfigCopy.setProxyId(Long.valueOf(newProxyId));
                    EntitySaverHolder.saver.saveEntity(sshConfigCopy);
                }
            }
        }
    }

    public void run() {
        ProxyDBModel duplicateProxy = this.proxyCopyFactory.duplicateProxy(this.proxy);
        duplicateProxy.setEncryptedWith(this.encryptedWith);
        duplicateProxy.setShared(this.encryptedWith != null);
        duplicateProxy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(duplicateProxy));
        // Registering before relinking lets later lookups find this proxy's copy.
        this.copiesRegistry.registerCopy(this.proxy, duplicateProxy);
        relinkSshConfig(duplicateProxy.getIdInDatabase());
        Long identityId = this.proxy.getIdentityId();
        // A proxy without an identity keeps none.
        if (identityId != null) {
            // The identity id is known only after the first save, hence the second save; a null
            // result leaves the copy with no identity.
            duplicateProxy.setIdentityId(copyIdentity(identityId.longValue()));
            EntitySaverHolder.saver.saveEntity(duplicateProxy);
        }
    }
}
