/*
 * Turns a WebAuthn registration result, given as key info plus attestation object, into an SSH key
 * using the native Webauthn library, with the passphrase set in the keygen options. generateKey
 * returns the key only when both its public and private strings are non-blank. Otherwise, or on
 * any exception, it returns null and logs the error.
 */
package app.ssh;

import com.valmenex.termius.libtermius.SKKeyInfo;
import com.valmenex.termius.libtermius.SshKey;
import com.valmenex.termius.libtermius.Webauthn;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import logging.ErrorLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebauthnKeyGenerator {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * The password is set as given, even when empty, along with encoding 5.
     */
    private final KeygenOptions buildOptions(String passphrase) {
        KeygenOptions options = new KeygenOptions();
        options.setPassword(passphrase);
        options.setEncoding(5);
        return options;
    }

    @Nullable
    public final SshKey generateKey(@NotNull String passphrase, @NotNull SKKeyInfo keyInfo, @NotNull byte[] attestationObject) {
        SshKey generated = null;
        try {
            KeygenOptions options = this.buildOptions(passphrase);
            SshKey candidate = Webauthn.generateKeyOnRegistration(keyInfo, attestationObject, options);
            String publicKey = candidate.getPublicKey();
            // A null public key makes this check throw; the catch below turns that into a null
            // result.
            Intrinsics.checkNotNullExpressionValue(publicKey, "getPublicKey(...)");
            // isBlank also rejects whitespace-only strings, not just empty ones.
            if (!StringsKt.isBlank(publicKey)) {
                String privateKey = candidate.getPrivateKey();
                Intrinsics.checkNotNullExpressionValue(privateKey, "getPrivateKey(...)");
                if (!StringsKt.isBlank(privateKey)) {
                    generated = candidate;
                }
            }
        } catch (Exception err) {
            // Every exception, including a failed null check, is logged, and generated stays null.
            ErrorLogger.INSTANCE.logException(err);
        }
        return generated;
    }
}
