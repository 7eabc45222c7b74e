/*
 * Encodes a boolean as the salt followed by "true" or "false", and decodes it back while checking
 * that the salt prefix is present.
 */
package app.applock.keystore;

import kotlin.jvm.internal.Intrinsics;

public abstract class SaltedValueUtils {
    public static final boolean parseSaltedBoolean(String value, String salt, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        Intrinsics.checkNotNullParameter(salt, "salt");
        // A value shorter than the salt plus four characters cannot hold "true", so the default is
        // returned; with a two-character salt, at least six characters are needed.
        if(value.length() < salt.length() + 4) {
            return defaultValue;
        }

        // Once the prefix matches, Boolean.parseBoolean yields true only for a suffix of "true" in
        // any letter case, so "false" or any other text gives false, not the default.
        return Intrinsics.areEqual(value.subSequence(0, salt.length()), salt) ? Boolean.parseBoolean(value.subSequence(salt.length(), value.length()).toString()) : defaultValue;
    }

    public static final String buildSaltedKey(boolean value, String salt) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        return salt + value;
    }
}
