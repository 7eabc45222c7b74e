/*
 * Holds the state of a password step: the password bytes, a code, an integer strength score and a
 * resend cool-down time, each stored under the serialized key named on its field. Equality and
 * hashing cover all four fields, so two instances match only when every field does. The password
 * and code may not be null; the constructor and both of their setters check this.
 */
package passwordstate;

import java.util.Arrays;

import serialization.SerializedKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StateData {

    @SerializedKey(value = "password")
    private byte[] encodedPassword;

    @SerializedKey(value = "code")
    private String code;

    @SerializedKey(value = "passwordIsStrengthEnough")
    private int passwordStrengthScore;

    /**
     * No setter exists for this field, so after construction it only changes by building a new
     * instance.
     */
    @SerializedKey(value = "resendCoolDownUntil")
    private long resendCoolDownUntil;

    public StateData(
            byte[] encodedPassword,
            String code,
            int passwordStrengthScore,
            long resendCoolDownUntil
    ) {
        // A null argument throws a NullPointerException before any field is assigned, so no
        // half-built object is returned.
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        Intrinsics.checkNotNullParameter(code, "code");
        this.encodedPassword = encodedPassword;
        this.code = code;
        this.passwordStrengthScore = passwordStrengthScore;
        this.resendCoolDownUntil = resendCoolDownUntil;
    }

    public final String getCode() {
        return this.code;
    }

    public final byte[] getEncodedPassword() {
        return this.encodedPassword;
    }

    public final int getPasswordStrengthScore() {
        return this.passwordStrengthScore;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setEncodedPassword(byte[] encodedPassword) {
        Intrinsics.checkNotNullParameter(encodedPassword, "<set-?>");
        this.encodedPassword = encodedPassword;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StateData)) {
            return false;
        } else {
            StateData that = (StateData)other;
            if (!Intrinsics.areEqual(this.encodedPassword, that.encodedPassword)) {
                return false;
            } else if (!Intrinsics.areEqual(this.code, that.code)) {
                return false;
            } else if (this.passwordStrengthScore != that.passwordStrengthScore) {
                return false;
            } else {
                return this.resendCoolDownUntil == that.resendCoolDownUntil;
            }
        }
    }

    public final void setPasswordStrengthScore(int passwordStrengthScore) {
        this.passwordStrengthScore = passwordStrengthScore;
    }

    public int hashCode() {
        // Worked example: bytes {1}, code "a", score 2 and cool-down 0 give 32 from the array,
        // then (32*31+97)*31+2 = 33761, then 33761*31+0 = 1046591.
        int result = Arrays.hashCode(this.encodedPassword);
        result = (result * 31 + this.code.hashCode()) * 31 + Integer.hashCode(this.passwordStrengthScore);
        return result * 31 + Long.hashCode(this.resendCoolDownUntil);
    }

    public String toString() {
        return "StateData(encodedPassword=" + Arrays.toString(this.encodedPassword) + ", code=" + this.code + ", passwordStrengthScore=" + this.passwordStrengthScore + ", resendCoolDownUntil=" + this.resendCoolDownUntil + ")";
    }

    // Default-arguments constructor: set bits in defaultsMask select the default value of a parameter
    public StateData(byte[] encodedPassword, String code, int passwordStrengthScore, long resendCoolDownUntil, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 1, 2 and 8 are tested; bit 4 has no check, so the score argument is always
        // passed through as given.
        this((defaultsMask & 1) != 0 ? new byte[0] : encodedPassword,
                (defaultsMask & 2) != 0 ? "" : code,
                passwordStrengthScore,
                (defaultsMask & 8) != 0 ? 0L : resendCoolDownUntil);
    }
}
