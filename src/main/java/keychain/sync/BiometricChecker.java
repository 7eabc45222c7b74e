/*
 * Asks the system whether strong biometric authentication can be used right now, and reports the
 * answer through exactly one of two callbacks on each check.
 */
package keychain.sync;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricChecker {
    
    private final BiometricManager biometricManager;

    
    private final BiometricChecker.BiometricCallback callback;

    public interface BiometricCallback {
        void onAvailable();
        void onUnavailable();
    }
    
    public BiometricChecker(BiometricManager biometricManager, BiometricChecker.BiometricCallback callback) {
        Intrinsics.checkNotNullParameter(biometricManager, "biometricManager");
        Intrinsics.checkNotNullParameter(callback, "callback");
        
        this.biometricManager = biometricManager;
        this.callback = callback;
    }
    
    public final void checkAvailability() {
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
        // Only BIOMETRIC_SUCCESS counts as available, and every other result code goes to
        // onUnavailable. The callback runs on the calling thread before this method returns.
        int result = biometricManager.canAuthenticate(authenticators);
        if (result == BiometricManager.BIOMETRIC_SUCCESS) {
            callback.onAvailable();
        } else {
            callback.onUnavailable();
        }
    }
}
