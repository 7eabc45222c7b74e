/*
 * Task-based SafetyNet client built on GoogleApi with no options. verifyRecaptcha adapts the
 * pending-result reCAPTCHA call into a Task, and listHarmfulApps sends a read call that runs
 * ListHarmfulAppsCaller.
 */
package safetynet;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

public class SafetyNetClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    SafetyNetClient(Activity activity) {
        // ApiExceptionMapper turns failed statuses into ApiException on the returned tasks.
        super(activity, SafetyNet.API, null, new ApiExceptionMapper());
    }

    SafetyNetClient(Context context) {
        super(context, SafetyNet.API, null, new ApiExceptionMapper());
    }

    public Task<RecaptchaApi.TokenResultCall> verifyRecaptcha(String siteKey) {
        // The pending result's value is set into the fresh TokenResultCall, which the task then
        // returns.
        return PendingResultUtil.toResponseTask(SafetyNet.RECAPTCHA_API.verifyWithRecaptcha(asGoogleApiClient(), siteKey),
                new RecaptchaApi.TokenResultCall());
    }

    public Task listHarmfulApps() {
        // Method key 4201 is passed as given. doRead queues the call, which ListHarmfulAppsCaller
        // performs on the connected client.
        return doRead(TaskApiCall.builder().setMethodKey(4201)
                .run(new ListHarmfulAppsCaller(this))
                .build());
    }
}
