package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import io.h0_2;

import uo.l_2;
import vo.t_2;

/**
 * Function object that writes an encryption id, which may be null, onto the captured identity
 * model.
 */
final class IdentityEncryptedWithSetter extends t_2 implements l_2 {
    final IdentityDBModel model;

    IdentityEncryptedWithSetter(IdentityDBModel identityDBModel) {
        super(1);
        model = identityDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((Long) obj);
        return h0_2.a;
    }

    public final void set(Long l) {
        model.setEncryptedWith(l);
    }
}
