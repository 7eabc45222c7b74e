/*
 * Maps three sharing modes to fixed string values exposed through getValue.
 */
package sharing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CredentialsSharing {
    ShareCredentials("credentials_sharing"),
    DoNotShareCredentials("no_credentials_sharing"),
    Multikey("multikey");

    /**
     * Built once from values(), so getEntries always returns the same list, in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    CredentialsSharing(String value) {
            this.value = value;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
