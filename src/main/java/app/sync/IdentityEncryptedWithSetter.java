/*
 * Kotlin Function1 that writes a Long into an IdentityDBModel's encryptedWith field, so ProxySync
 * can pass it to its generic change-check helpers.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityEncryptedWithSetter extends Lambda implements Function1 {
    final IdentityDBModel model;

    IdentityEncryptedWithSetter(IdentityDBModel identityDBModel) {
        super(1);
        model = identityDBModel;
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
