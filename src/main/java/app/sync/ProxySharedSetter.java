/*
 * Kotlin Function1 that sets a ProxyDBModel's shared flag. ProxySync.proxyChanged passes true
 * exactly when an encryption key id is present.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxySharedSetter extends Lambda implements Function1 {
    final ProxyDBModel model;

    ProxySharedSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public final void set(boolean z) {
        model.setShared(z);
    }
}
