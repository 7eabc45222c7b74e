/*
 * Kotlin Function1 that writes a String into an IdentityDBModel's username, used by ProxySync when
 * it syncs the identity attached to a proxy.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityUsernameSetter extends Lambda implements Function1 {
    final IdentityDBModel model;

    IdentityUsernameSetter(IdentityDBModel identityDBModel) {
        super(1);
        model = identityDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((String) obj);
        return Unit.INSTANCE;
    }

    public final void set(String str) {
        model.setUsername(str);
    }
}
