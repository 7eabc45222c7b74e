/*
 * Builds the API client for this service. buildClient passes the context, looper, settings and
 * both connection callbacks directly to a new zzw. It reads nothing from the options object.
 */
package auth.phone;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.internal.auth_api_phone.zzw;

final class PhoneAuthClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper, e_2 settings, Object options, f_2 connectionCallbacks, n_2 failedListener) {
        com.google.android.gms.common.api.a_2.d_2.a_3 noOptions = (com.google.android.gms.common.api.a_2.d_2.a_3) options;
        return new zzw(context, looper, settings, connectionCallbacks, failedListener);
    }
}
