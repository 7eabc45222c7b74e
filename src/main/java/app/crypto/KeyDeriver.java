/*
 * Turns a Base64-encoded password and a Base64 salt string into a 256-bit AES key, using PBKDF2
 * with HMAC-SHA1 and 10,000 iterations. Both public methods check their arguments and then share
 * one private path. That path decodes the salt, decodes the password to characters and runs the
 * key factory. It then wipes the intermediate copies of the password.
 */
package app.crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import logging.ErrorLogger;

public final class KeyDeriver {

    public static final Companion Companion = new Companion();

    /**
     * Derives secret key from passed string salt using PBE algorithm
     */
    private SecretKey deriveKeyFromSalt(byte[] encodedPassword, String salt) {
        // A malformed salt makes Base64.decode throw IllegalArgumentException, which is not caught
        // in this class.
        byte[] decodedSalt = Base64.decode(salt, 0);
        return generateAesKey(encodedPassword, decodedSalt);
    }

    private SecretKey generateAesKey(byte[] encodedPassword, byte[] salt) {
        try {
            final int keyLength = 256;
            final int iterations = 10000;
            SecretKeyFactory factory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");

            // encodedPassword holds the UTF-8 bytes of a Base64 string, so it is rebuilt as a
            // string and decoded to the raw password bytes before the conversion to chars.
            byte[] decodedPassword = Base64Encoder.decode(
                    new String(encodedPassword, Charsets.UTF_8));
            char[] passwordChars = Base64Encoder.toChars(decodedPassword);
            // The raw bytes are zeroed as soon as the char copy exists.
            Arrays.fill(decodedPassword, (byte) 0);

            KeySpec keySpec = new PBEKeySpec(
                    passwordChars, salt, iterations, keyLength);
            SecretKey tmp = factory.generateSecret(keySpec);
            PBEKeySpec pbeKeySpec = ((PBEKeySpec) keySpec);
            // PBEKeySpec keeps its own copy of the password; clearPassword wipes that copy once
            // the secret has been generated.
            pbeKeySpec.clearPassword();

            // Do not keep password in memory
            Arrays.fill(passwordChars, '\0');

            // The PBKDF2 output bytes are rewrapped under the AES algorithm name so they can serve
            // as an AES key.
            return new SecretKeySpec(tmp.getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            ErrorLogger.INSTANCE.d(e);
        }
        return new SecretKeySpec(new byte[256], "AES");
    }

    public final SecretKey deriveKeyFromHmacSalt(byte[] encodedPassword, String hMacSalt) {
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        Intrinsics.checkNotNullParameter(hMacSalt, "hMacSalt");
        return deriveKeyFromSalt(encodedPassword, hMacSalt);
    }

    public final SecretKey deriveKey(byte[] encodedPassword, String salt) {
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        Intrinsics.checkNotNullParameter(salt, "salt");
        return deriveKeyFromSalt(encodedPassword, salt);
    }

    public static final class Companion {
        private Companion() { }
    }
}
