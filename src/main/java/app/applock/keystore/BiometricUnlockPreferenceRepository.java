/*
 * Reads the biometric unlock preference, stored as a salted boolean string whose salt is the
 * storage key itself. A missing entry is replaced by the salted form of false, and a value that
 * fails the salt check also reads as false.
 */
package app.applock.keystore;

import java.nio.charset.Charset;

import app.keystore2.KeyValueStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricUnlockPreferenceRepository {
    private final KeyValueStorage keyValueStorage;

    public BiometricUnlockPreferenceRepository(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.keyValueStorage = keyValueStorage;
    }

    public final boolean isBiometricUnlockEnabled() {
        String defaultValue = SaltedValueUtils.buildSaltedKey(false, "7573655F746F7563685F6964");
        Charset charset = Charsets.UTF_8;
        byte[] defaultBytes = defaultValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultBytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = TermiusStorage.getInstance().getKeyValueStorage().getBytes("7573655F746F7563685F6964", defaultBytes);
        // The third argument is false, so a corrupted or foreign value disables biometric unlock
        // rather than enabling it.
        return SaltedValueUtils.parseSaltedBoolean(new String(storedBytes, charset), "7573655F746F7563685F6964", false);
    }
}
