/*
 * Runs the harmful-apps request as a remote call. It casts the connected client to zzaf, gets its
 * service as zzh, and passes zzf a HarmfulAppsCallback bound to this call's TaskCompletionSource,
 * so that callback completes the task.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.safetynet.zzaf;
import com.google.android.gms.internal.safetynet.zzh;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListHarmfulAppsCaller implements RemoteCall {
    /**
     * Kept so each callback is constructed with the client that issued the call.
     */
    public final SafetyNetClient client;

    public ListHarmfulAppsCaller(SafetyNetClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object apiClient, Object taskSource) throws RemoteException {
        SafetyNetClient safetyNetClient = client;
        // Both arguments arrive untyped; any other types throw ClassCastException.
        zzaf gmsClient = (zzaf) apiClient;

        HarmfulAppsCallback callback = new HarmfulAppsCallback(safetyNetClient, (TaskCompletionSource) taskSource);
        ((zzh) gmsClient.getService()).zzf(callback);
    }

}
