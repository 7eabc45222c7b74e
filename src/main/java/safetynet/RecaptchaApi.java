/*
 * Declares the reCAPTCHA entry point verifyWithRecaptcha and two Response wrappers,
 * TokenResultCall and VerifyAppsCall. Each wrapper's getter reads one field from the Result that
 * was set into it, so setResult must run before the getter is called.
 */
package safetynet;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

public interface RecaptchaApi {
    public static class TokenResultCall extends Response<TokenResult> {
        public TokenResultCall() {
        }

        public String getToken() {
            // getResult returns whatever setResult stored; before that, this call dereferences
            // nothing usable.
            return getResult().getTokenResult();
        }
    }

    public interface TokenResult extends Result {
        String getTokenResult();
    }

    public static class VerifyAppsCall extends Response<VerifyAppsResult> {
        public VerifyAppsCall() {
        }

        public boolean isVerifyAppsEnabledResult() {
            // Reads the flag from the stored result, e.g. as set by HarmfulAppsCallback.
            return getResult().isVerifyAppsEnabled();
        }
    }

    public interface VerifyAppsResult extends Result {
        boolean isVerifyAppsEnabled();
    }

    PendingResult verifyWithRecaptcha(GoogleApiClient apiClient, String s);
}
