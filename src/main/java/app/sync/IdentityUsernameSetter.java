package app.sync;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import io.h0_2;

import uo.l_2;
import vo.t_2;

/**
 * Function object that writes a username onto the captured identity model.
 */
final class IdentityUsernameSetter extends t_2 implements l_2 {
    final IdentityDBModel model;

    IdentityUsernameSetter(IdentityDBModel identityDBModel) {
        super(1);
        model = identityDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((String) obj);
        return h0_2.a;
    }

    public final void set(String str) {
        model.setUsername(str);
    }
}
