/*
 * Completes a task from a status and a verify-apps flag delivered to zzb. It wraps them in a zzad,
 * sets that as the result of a new VerifyAppsCall response, and has TaskUtil set the response or
 * an API exception on the stored TaskCompletionSource.
 */
package safetynet;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.safetynet.zzad;
import com.google.android.gms.internal.safetynet.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

final class HarmfulAppsCallback extends zzd {

    /**
     * The source supplied by the calling remote call; the task it owns completes here.
     */
    final TaskCompletionSource taskSource;

    HarmfulAppsCallback(SafetyNetClient client, TaskCompletionSource source) {
        taskSource = source;
    }

    @Override
    public final void zzb(Status status, boolean verifyAppsEnabled) {
        zzad result = new zzad(status, verifyAppsEnabled);
        Response call = new RecaptchaApi.VerifyAppsCall();
        call.setResult(result);
        // A successful status sets the response as the task result; a failed one sets an
        // ApiException.
        TaskUtil.setResultOrApiException(status, call, taskSource);
    }
}
