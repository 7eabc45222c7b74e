package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import io.h0_2;

import uo.l_2;
import vo.t_2;

/**
 * Function object that writes the shared flag onto the captured proxy model.
 */
final class ProxySharedSetter extends t_2 implements l_2 {
    final ProxyDBModel model;

    ProxySharedSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set(((Boolean) obj).booleanValue());
        return h0_2.a;
    }

    public final void set(boolean z) {
        model.setShared(z);
    }
}
