/*
 * Shows a strong-biometric prompt for the biometric step of the connection flow and reports how it
 * ends to the presenter. showStep finds the current activity and builds a BiometricPrompt. That
 * prompt authenticates with the crypto object held in TermiusStorage. Both its error and success
 * callbacks clear that stored object first, then call the matching presenter handler. If there is
 * no current activity, nothing is shown and the presenter hears nothing. runOnFinish runs its
 * callback at once, and bindListeners does nothing, because this step has no views of its own to
 * wire.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.app.Activity;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import app.di.ActivityLifecycleTracker;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import app.ui.binding.BiometricUnlockBinding;

public final class BiometricStepView implements ConnectionFlowView {

    private final BiometricUnlockBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public BiometricStepView(
            BiometricUnlockBinding binding,
            NewConnectionFlowPresenter presenter) {

        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void runOnFinish(Function0 callback) {
        callback.invoke();
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {

        // The step must be a BiometricAction; any other callback type throws ClassCastException
        // here.
        NewConnectionFlowDialog.ConnectionFlowCallback.BiometricAction biometricStep = (NewConnectionFlowDialog.ConnectionFlowCallback.BiometricAction) step;
        Activity activity = ActivityLifecycleTracker.Companion
                .getCurrentActivity();
        if (activity != null) {
            // The current activity must be a FragmentActivity for this cast to succeed. The main
            // executor makes every callback run on the UI thread.
            BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) activity,
                    ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // The stored crypto object is cleared on error as well as on success, so it
                    // serves a single prompt.
                    TermiusStorage.getInstance().setBiometricCryptoObject(null);
                    presenter.onBiometricAuthenticationError();
                }

                // A single rejected attempt is not reported; the prompt stays open until it
                // succeeds or ends with an error.
                @Override
                public void onAuthenticationFailed() {
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    TermiusStorage.getInstance().setBiometricCryptoObject(null);
                    presenter.onBiometricAuthenticationSucceeded();
                }
            });
            // A negative button text is required here because device-credential fallback is not
            // among the allowed authenticators.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(binding.getRoot().getContext().getString(R.string.app_name))
                    .setNegativeButtonText(binding.getRoot().getContext().getString(android.R.string.cancel))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .build();
            BiometricPrompt.CryptoObject cryptoObject = TermiusStorage.getInstance().getBiometricCryptoObject();
            // If nothing stored a crypto object before this step, this throws NullPointerException
            // and no prompt appears.
            Objects.requireNonNull(cryptoObject);
            biometricPrompt.authenticate(promptInfo, cryptoObject);
        }
    }

    @Override
    public void bindListeners() {
    }
}
