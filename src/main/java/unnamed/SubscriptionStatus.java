/*
 * Maps subscription states to their integer wire numbers and back, in the same shape as the
 * sign-up codes. forNumber returns null for any number outside 0 to 3, and internalGetValueMap
 * lends it to the protobuf runtime as its lookup.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * The state of a personal or team subscription.
 */
public enum SubscriptionStatus implements Internal.EnumLite {
    SUBSCRIPTION_STATUS_UNSPECIFIED(0),
    ACTIVE(1),
    CANCELED(2),
    EXPIRED(3),
    UNRECOGNIZED(-1);

    public static final int SUBSCRIPTION_STATUS_UNSPECIFIED_VALUE = 0;
    public static final int ACTIVE_VALUE = 1;
    public static final int CANCELED_VALUE = 2;
    public static final int EXPIRED_VALUE = 3;

    private final int value;

    SubscriptionStatus(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED stands in for any number this enum does not list, so it throws here rather
        // than report -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    /** The constant of that wire number, or null for a number this version does not know. */
    public static SubscriptionStatus forNumber(int value) {
        switch (value) {
            case 0:
                return SUBSCRIPTION_STATUS_UNSPECIFIED;
            case 1:
                return ACTIVE;
            case 2:
                return CANCELED;
            case 3:
                return EXPIRED;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SubscriptionStatus> internalGetValueMap() {
        return SubscriptionStatus::forNumber;
    }
}
