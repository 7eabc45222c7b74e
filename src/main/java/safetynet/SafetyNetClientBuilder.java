/*
 * Supplies the client that SafetyNet.API connects with, building a zzaf from the context, looper,
 * settings and connection callbacks.
 */
package safetynet;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.safetynet.zzaf;

final class SafetyNetClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                        Object options, GoogleApiClient.ConnectionCallbacks connectedCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options must be NoOptions; any other type throws ClassCastException.
        Api.ApiOptions.NoOptions apiOptions = (Api.ApiOptions.NoOptions) options;
        // The callbacks are passed through, so connection success and failure reach the listeners
        // given by the framework.
        return new zzaf(context, looper, clientSettings, connectedCallbacks, connectionFailedListener);
    }
}
