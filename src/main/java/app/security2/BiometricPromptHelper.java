/*
 * Shows the system biometric prompt over an activity. authenticate builds a BiometricPrompt from
 * the activity, executor and callback, then starts it with the caller's title and a cancel button.
 * Success, failure and the cancel tap all reach the caller only through the callback, on the given
 * executor.
 */
package app.security2;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricPromptHelper {
    /**
     * A single shared instance; the private constructor keeps other instances from being made.
     */
    public static final BiometricPromptHelper instance = new BiometricPromptHelper();

    private BiometricPromptHelper() { }

    public final void authenticate(FragmentActivity activity, String title, Executor executor, BiometricPrompt.AuthenticationCallback authenticationCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(authenticationCallback, "authenticationCallback");
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, authenticationCallback);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(activity.getResources().getString(android.R.string.cancel))
                .build();
        Intrinsics.checkNotNullExpressionValue(promptInfo, "build(...)");
        biometricPrompt.authenticate(promptInfo);
    }
}
