/*
 * Maps the sign-in server's refusal reasons between wire integers and enum constants: sixteen
 * constants carry the numbers 0 to 15, and UNRECOGNIZED holds -1 and has no number of its own.
 * getNumber and forNumber undo each other for those sixteen, and internalGetValueMap hands
 * forNumber to the protobuf runtime so it can resolve parsed numbers.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * Why the sign-in server refused a request (ErrorResponse.code).
 */
public enum ErrorCode implements Internal.EnumLite {
    /**
     * At 0, UNKNOWN is what a message reports when the code field is absent, because proto3 does
     * not write zero values on the wire.
     */
    UNKNOWN(0),
    INVALID_ARGUMENT(1),
    UNAUTHENTICATED(2),
    OTP_TOKEN_REQUIRED(3),
    OTP_TOKEN_ERROR(4),
    THROTTLED(5),
    DELETION_IS_SCHEDULED(6),
    APP_OUTDATED(7),
    NOT_MIGRATED(8),
    INVALID_PROOF(9),
    INVALID_PUBLIC_DATA(10),
    LOGIN_APPROVE_REQUIRED(11),
    LOGIN_BLOCKED_BY_USER(12),
    INACTIVE_TRIAL(13),
    TEAM_SSO_REQUIRED(14),
    TEAM_SSO_UNAVAILABLE_FOR_USER(15),
    /**
     * The -1 is never returned by getNumber, and no case in forNumber yields this constant.
     */
    UNRECOGNIZED(-1);

    /**
     * These numbers must match the constructor arguments above and the cases in forNumber, or a
     * code read from the wire will not come back out as the same number.
     */
    public static final int UNKNOWN_VALUE = 0;
    public static final int INVALID_ARGUMENT_VALUE = 1;
    public static final int UNAUTHENTICATED_VALUE = 2;
    public static final int OTP_TOKEN_REQUIRED_VALUE = 3;
    public static final int OTP_TOKEN_ERROR_VALUE = 4;
    public static final int THROTTLED_VALUE = 5;
    public static final int DELETION_IS_SCHEDULED_VALUE = 6;
    public static final int APP_OUTDATED_VALUE = 7;
    public static final int NOT_MIGRATED_VALUE = 8;
    public static final int INVALID_PROOF_VALUE = 9;
    public static final int INVALID_PUBLIC_DATA_VALUE = 10;
    public static final int LOGIN_APPROVE_REQUIRED_VALUE = 11;
    public static final int LOGIN_BLOCKED_BY_USER_VALUE = 12;
    public static final int INACTIVE_TRIAL_VALUE = 13;
    public static final int TEAM_SSO_REQUIRED_VALUE = 14;
    public static final int TEAM_SSO_UNAVAILABLE_FOR_USER_VALUE = 15;

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Throwing here, rather than returning -1, keeps -1 from ever being written as a field
        // value.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    /** The constant of that wire number, or null for a number this version does not know. */
    public static ErrorCode forNumber(int value) {
        // For example, forNumber(13) gives INACTIVE_TRIAL, while forNumber(16) or forNumber(-1)
        // falls to the default and gives null.
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return INVALID_ARGUMENT;
            case 2:
                return UNAUTHENTICATED;
            case 3:
                return OTP_TOKEN_REQUIRED;
            case 4:
                return OTP_TOKEN_ERROR;
            case 5:
                return THROTTLED;
            case 6:
                return DELETION_IS_SCHEDULED;
            case 7:
                return APP_OUTDATED;
            case 8:
                return NOT_MIGRATED;
            case 9:
                return INVALID_PROOF;
            case 10:
                return INVALID_PUBLIC_DATA;
            case 11:
                return LOGIN_APPROVE_REQUIRED;
            case 12:
                return LOGIN_BLOCKED_BY_USER;
            case 13:
                return INACTIVE_TRIAL;
            case 14:
                return TEAM_SSO_REQUIRED;
            case 15:
                return TEAM_SSO_UNAVAILABLE_FOR_USER;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ErrorCode> internalGetValueMap() {
        // Runtime lookups go through the switch in forNumber, so a new constant also needs a case
        // there.
        return ErrorCode::forNumber;
    }
}
