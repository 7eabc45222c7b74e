package unnamed;

import com.google.protobuf.Internal;

/**
 * The encryption schema of an account's or a team's vault.
 */
public enum EncryptionSchema implements Internal.EnumLite {
    ENCRYPTION_SCHEMA_UNSPECIFIED(0),
    v3(1),
    v5(2),
    UNRECOGNIZED(-1);

    public static final int ENCRYPTION_SCHEMA_UNSPECIFIED_VALUE = 0;
    public static final int v3_VALUE = 1;
    public static final int v5_VALUE = 2;

    private final int value;

    EncryptionSchema(int value) {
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
    public static EncryptionSchema forNumber(int value) {
        switch (value) {
            case 0:
                return ENCRYPTION_SCHEMA_UNSPECIFIED;
            case 1:
                return v3;
            case 2:
                return v5;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<EncryptionSchema> internalGetValueMap() {
        return EncryptionSchema::forNumber;
    }
}
