/*
 * Kotlin Function1 that writes a String into a ProxyDBModel's host, used by ProxySync.proxyChanged
 * to apply a changed host.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxyHostSetter extends Lambda implements Function1 {
    final ProxyDBModel model;

    ProxyHostSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((String) obj);
        return Unit.INSTANCE;
    }

    public final void set(String str) {
        model.setHost(str);
    }
}
