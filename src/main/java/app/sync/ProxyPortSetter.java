/*
 * Kotlin Function1 that writes an int port into a ProxyDBModel, used by ProxySync.proxyChanged
 * when the port differs.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxyPortSetter extends Lambda implements Function1 {
    final ProxyDBModel model;

    ProxyPortSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void set(int i) {
        model.setPort(i);
    }
}
