/*
 * Decides whether biometric unlock should be offered, which needs three things: a biometric
 * permission is granted, the BiometricManager reports it can authenticate, and the user preference
 * is on. All three collaborators are injected and must be non-null.
 */
package app.applock.keystore;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricUnlockChecker {
    private final BiometricManager biometricManager;
    private final BiometricPermissions biometricPermissions;
    private final BiometricUnlockPreferenceRepository unlockPreferenceRepository;

    public BiometricUnlockChecker(BiometricPermissions biometricPermissions, BiometricUnlockPreferenceRepository unlockPreferenceRepository, BiometricManager biometricManager) {
        Intrinsics.checkNotNullParameter(biometricPermissions, "biometricPermissionsRepository");
        Intrinsics.checkNotNullParameter(unlockPreferenceRepository, "biometricUnlockPreferenceRepository");
        Intrinsics.checkNotNullParameter(biometricManager, "biometricManager");
        this.biometricPermissions = biometricPermissions;
        this.unlockPreferenceRepository = unlockPreferenceRepository;
        this.biometricManager = biometricManager;
    }

    public final boolean isBiometricUnlockAvailable() {
        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when authentication can proceed; any
        // other status, such as missing hardware or nothing enrolled, makes this false.
        boolean canAuthenticate = this.biometricPermissions.hasAnyBiometricPermission() && (this.biometricManager.canAuthenticate(255) == 0) ? true : false;
        // The preference is read even when authentication is unavailable, because both values are
        // computed before they are combined.
        boolean isEnabled = this.unlockPreferenceRepository.isBiometricUnlockEnabled();
        return canAuthenticate && isEnabled ? true : false;
    }
}
