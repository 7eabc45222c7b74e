/*
 * Kotlin Function1 that writes a Long into a ProxyDBModel's encryptedWith, so
 * ProxySync.proxyChanged can set the field only when it differs.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxyEncryptedWithSetter extends Lambda implements Function1 {
    final ProxyDBModel model;

    ProxyEncryptedWithSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((Long) obj);
        return Unit.INSTANCE;
    }

    public final void set(Long l) {
        model.setEncryptedWith(l);
    }
}
