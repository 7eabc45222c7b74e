package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import io.h0_2;

import uo.l_2;
import vo.t_2;

/**
 * Function object that writes a password onto the captured identity model.
 */
final class IdentityPasswordSetter extends t_2 implements l_2 {
    final IdentityDBModel model;

    IdentityPasswordSetter(IdentityDBModel identityDBModel) {
        super(1);
        model = identityDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((String) obj);
        return h0_2.a;
    }

    public final void set(String str) {
        model.setPassword(str);
    }
}
