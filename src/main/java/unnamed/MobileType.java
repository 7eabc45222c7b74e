package unnamed;

import com.google.protobuf.Internal;

/**
 * The platform of the device that signs in.
 */
public enum MobileType implements Internal.EnumLite {
    MOBILE_TYPE_UNSPECIFIED(0),
    Google(1),
    UNRECOGNIZED(-1);

    public static final int MOBILE_TYPE_UNSPECIFIED_VALUE = 0;
    public static final int Google_VALUE = 1;

    private final int value;

    MobileType(int value) {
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
    public static MobileType forNumber(int value) {
        switch (value) {
            case 0:
                return MOBILE_TYPE_UNSPECIFIED;
            case 1:
                return Google;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<MobileType> internalGetValueMap() {
        return MobileType::forNumber;
    }
}
