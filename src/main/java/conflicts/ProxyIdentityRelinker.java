/*
 * Points a proxy at the copy of its identity once that identity has been copied. run looks up the
 * registry's copy id for the proxy's identity id and, when one exists, stores it on the proxy and
 * saves. A proxy with no identity, or whose identity has no registered copy, is neither changed
 * nor saved. Example: identity 4 registered as copied to 11 leaves the proxy pointing at 11.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import kotlin.jvm.internal.Intrinsics;

public final class ProxyIdentityRelinker extends LinkDetacher {
    private final CopiesRegistry copiesRegistry;
    private final ProxyDBModel proxy;

    public ProxyIdentityRelinker(ProxyDBModel proxyDBModel, CopiesRegistry copiesRegistry) {
        super();
        Intrinsics.checkNotNullParameter(proxyDBModel, "proxy");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.proxy = proxyDBModel;
        this.copiesRegistry = copiesRegistry;
    }

    public void run() {
        Long copyId = null;
        Long identityId = this.proxy.getIdentityId();
        if (identityId != null) {
            long longValue = identityId.longValue();
            copyId = this.copiesRegistry.getCopyId(longValue, IdentityDBModel.class);
        }
        if (copyId != null) {
            this.proxy.setIdentityId(copyId);
            EntitySaverHolder.saver.saveEntity(this.proxy);
        }
    }
}
