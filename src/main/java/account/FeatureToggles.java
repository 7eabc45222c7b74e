package account;

import kotlin.jvm.internal.Intrinsics;

/**
 * The account's feature toggles from the final login response: the name of the encryption schema
 * its vault uses.
 */
public final class FeatureToggles {

    private final String encryptionSchema;

    public FeatureToggles(String encryptionSchema) {
        Intrinsics.checkNotNullParameter(encryptionSchema, "encryptionSchema");
        this.encryptionSchema = encryptionSchema;
    }

    public final String getEncryptionSchema() {
        return this.encryptionSchema;
    }
}
