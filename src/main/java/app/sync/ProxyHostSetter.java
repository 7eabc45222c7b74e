package app.sync;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

import io.h0_2;

import uo.l_2;
import vo.t_2;

/**
 * Function object that writes a host name onto the captured proxy model.
 */
final class ProxyHostSetter extends t_2 implements l_2 {
    final ProxyDBModel model;

    ProxyHostSetter(ProxyDBModel proxyDBModel) {
        super(1);
        model = proxyDBModel;
    }

    @Override
    public Object invoke(Object obj) {
        set((String) obj);
        return h0_2.a;
    }

    public final void set(String str) {
        model.setHost(str);
    }
}
