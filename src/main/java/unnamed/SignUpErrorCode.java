/*
 * Maps the integer codes carried by a sign-up error to constants and back. getNumber gives a
 * constant's wire number, forNumber turns a number into its constant, and internalGetValueMap
 * lends forNumber to the protobuf runtime as its lookup. Responses$SignUpErrorResponse.getCode
 * turns the null that forNumber returns into UNRECOGNIZED.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * Why the sign-up server refused a request (SignUpErrorResponse.code).
 */
public enum SignUpErrorCode implements Internal.EnumLite {
    SIGNUP_UNKNOWN(0),
    SIGNUP_INVALID_RECAPTCHA(1),
    SIGNUP_INVALID_SSO_TOKEN(2),
    SIGNUP_USER_ALREADY_EXISTS(3),
    SIGNUP_INTEGRITY_CHECK_FAILED(4),
    /**
     * Has no wire number of its own, so getNumber throws for it; passing it to the response
     * builder's setCode throws IllegalArgumentException for that reason.
     */
    UNRECOGNIZED(-1);

    /**
     * These repeat the numbers given to the constants above, so the two must change together.
     */
    public static final int SIGNUP_UNKNOWN_VALUE = 0;
    public static final int SIGNUP_INVALID_RECAPTCHA_VALUE = 1;
    public static final int SIGNUP_INVALID_SSO_TOKEN_VALUE = 2;
    public static final int SIGNUP_USER_ALREADY_EXISTS_VALUE = 3;
    public static final int SIGNUP_INTEGRITY_CHECK_FAILED_VALUE = 4;

    private final int value;

    SignUpErrorCode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    /** The constant of that wire number, or null for a number this version does not know. */
    public static SignUpErrorCode forNumber(int value) {
        switch (value) {
            case 0:
                return SIGNUP_UNKNOWN;
            case 1:
                return SIGNUP_INVALID_RECAPTCHA;
            case 2:
                return SIGNUP_INVALID_SSO_TOKEN;
            case 3:
                return SIGNUP_USER_ALREADY_EXISTS;
            case 4:
                return SIGNUP_INTEGRITY_CHECK_FAILED;
            // Any code outside 0 to 4 yields null, for example 7.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SignUpErrorCode> internalGetValueMap() {
        return SignUpErrorCode::forNumber;
    }
}
