/*
 * Checks whether the app holds a permission for biometric authentication: the fingerprint
 * permission at any SDK level, or the biometric permission when the SDK level given to the
 * constructor is 28 or higher. The level comes from the caller, not from the running device.
 */
package app.applock.keystore;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.app.TermiusApplication;

public final class BiometricPermissions {
    private final int sdkVersion;

    public BiometricPermissions(int sdkVersion) {
        super();
        this.sdkVersion = sdkVersion;
    }

    private boolean canUseBiometricApi() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; below level 28 the
        // permission is not queried at all.
        return this.sdkVersion >= 28 && (ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_BIOMETRIC") == 0) ? true : false;
    }

    private boolean hasFingerprintPermission() {
        return ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_FINGERPRINT") == 0;
    }

    public boolean hasAnyBiometricPermission() {
        // The non-short-circuit | runs both checks every time; the result is still their logical
        // OR.
        return this.hasFingerprintPermission() | this.canUseBiometricApi();
    }
}
