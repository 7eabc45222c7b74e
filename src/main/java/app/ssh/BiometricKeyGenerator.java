/*
 * Creates a hardware-keystore EC signing key pair, but only when the device reports that strong
 * biometric authentication is available. createKey gets an EC KeyPairGenerator from the injected
 * factory and checks BiometricManager for BIOMETRIC_STRONG. It then calls generateKeyPair with a
 * fresh random alias, first asking for StrongBox backing and falling back once to an ordinary
 * keystore spec. buildKeySpec describes the key: signing only, SHA-256 digest, 256-bit, usable
 * only after user authentication. The outcome is reported as a KeyGenResult: Success carrying the
 * pair, Failed, or Skipped when biometrics are unavailable.
 */
package app.ssh;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import androidx.biometric.BiometricManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.UUID;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BiometricKeyGenerator {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Evaluates to 2 * 4 = 8.
     */
    public static final int MAX_ATTEMPTS = 2 * 4;

    @NotNull
    private final BiometricManager biometricManager;
    @NotNull
    private final Function1<? super String, ? extends KeyPairGenerator> keyPairGeneratorFactory;

    public BiometricKeyGenerator(@NotNull BiometricManager biometricManager, @NotNull Function1<? super String, ? extends KeyPairGenerator> keyPairGeneratorFactory) {
        this.biometricManager = biometricManager;
        this.keyPairGeneratorFactory = keyPairGeneratorFactory;
    }

    /**
     * Recurses at most once: the fallback call passes useStrongBox false, so it always takes the
     * plain branch. The same generator is reused, and initialize replaces the StrongBox spec with
     * the plain one.
     */
    private KeyGenResult generateKeyPair(String alias, boolean useStrongBox, KeyPairGenerator keyPairGenerator) {
        try {
            KeyGenResult result;
            // Below S, or when useStrongBox is false, generation runs without the inner catch, so
            // its exceptions reach the outer handler and yield Failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && useStrongBox) {
                try {
                    // applyStrongBox honours the true flag here because this branch only runs on S
                    // or later, which is above its P threshold.
                    KeyGenParameterSpec spec = buildKeySpec(alias, true);
                    keyPairGenerator.initialize(spec);
                    KeyPair keyPair = keyPairGenerator.generateKeyPair();
                    result = new KeyGenResult.Success(keyPair);
                } catch (StrongBoxUnavailableException unavailable) {
                    // retry without StrongBox
                    result = generateKeyPair(alias, false, keyPairGenerator);
                } catch (Exception other) {
                    // Any failure other than StrongBox being unavailable ends the attempt without
                    // trying a plain keystore key.
                    result = KeyGenResult.Failed.instance;
                }
            } else {
                KeyGenParameterSpec spec = buildKeySpec(alias, false);
                keyPairGenerator.initialize(spec);
                KeyPair keyPair = keyPairGenerator.generateKeyPair();
                result = new KeyGenResult.Success(keyPair);
            }
            return result;
        } catch (Exception thrown) {
            // any remaining exception yields Failed
            return KeyGenResult.Failed.instance;
        }
    }

    /**
     * T is erased at runtime, so the cast never fails and any Throwable, checked or not, is thrown
     * without a throws clause. The RuntimeException return type lets a caller write "throw
     * rethrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private KeyGenParameterSpec buildKeySpec(String alias, boolean useStrongBox) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN);
        applyStrongBox(builder, useStrongBox);
        builder.setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A timeout of 0 means each use of the key needs its own authentication, and
            // AUTH_BIOMETRIC_STRONG accepts only strong biometrics. Below R, only the general
            // setUserAuthenticationRequired flag applies.
            builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
        }
        // With the EC generator that createKey supplies, a 256-bit size selects the P-256 curve.
        return builder.setKeySize(256).build();
    }

    private void applyStrongBox(@NotNull KeyGenParameterSpec.Builder builder, boolean useStrongBox) {
        // setIsStrongBoxBacked exists only from P onward, so the version check guards the call as
        // well as the flag.
        if (useStrongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setIsStrongBoxBacked(true);
        }
    }

    @Nullable
    public final Object createKey(Continuation continuation) {
        // The factory runs before the biometric check, so a generator is created even when the
        // result is Skipped.
        KeyPairGenerator keyPairGenerator = this.keyPairGeneratorFactory.invoke(KeyProperties.KEY_ALGORITHM_EC);
        if (this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            // Each call uses a new random UUID, so successive keys get distinct keystore aliases
            // and no earlier entry is overwritten.
            String alias = "hw_" + UUID.randomUUID();
            return generateKeyPair(alias, true, keyPairGenerator);
        } else {
            // Returned for any canAuthenticate status other than BIOMETRIC_SUCCESS, such as no
            // hardware or nothing enrolled. No key generation is attempted.
            return KeyGenResult.Skipped.instance;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * The private constructor means only the three nested classes can extend this, so callers can
     * handle a closed set of outcomes.
     */
    public static abstract class KeyGenResult {

        private KeyGenResult() {

        }

        public static final class Success extends KeyGenResult {

            @NotNull
            private final KeyPair keyPair;

            @NotNull
            public final KeyPair getKeyPair() {
                return this.keyPair;
            }

            public Success(@NotNull KeyPair keyPair) {
                super();
                this.keyPair = keyPair;
            }

            /**
             * Two Success values are equal when their key pairs are equal. Intrinsics.areEqual
             * also handles null, and hashCode uses the same field.
             */
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof Success)) {
                    return false;
                } else {
                    Success other = (Success) o;
                    if (!Intrinsics.areEqual(this.keyPair, other.keyPair)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            public int hashCode() {
                return this.keyPair.hashCode();
            }

            @NotNull
            public String toString() {
                return "Success(keyPair=" + this.keyPair + ')';
            }
        }

        public static final class Failed extends KeyGenResult {

            @NotNull
            public static final BiometricKeyGenerator.KeyGenResult.Failed instance = new BiometricKeyGenerator.KeyGenResult.Failed();

            private Failed() {
                super();
            }
        }

        public static final class Skipped extends KeyGenResult {

            @NotNull
            public static final BiometricKeyGenerator.KeyGenResult.Skipped instance = new BiometricKeyGenerator.KeyGenResult.Skipped();

            private Skipped() {
                super();
            }
        }
    }
}
