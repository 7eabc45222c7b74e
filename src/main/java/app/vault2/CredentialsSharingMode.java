/*
 * Names the credentials-sharing mode string and lets callers test a mode value against it.
 */
package app.vault2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CredentialsSharingMode {
    public static final Companion Companion = new Companion(null);
    public static final String CREDENTIALS_SHARING = "credentials_sharing";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final boolean isCredentialsSharing(String str) {
            // Only the exact string matches; a null str gives false, because areEqual treats null
            // as unequal to a non-null value.
            return Intrinsics.areEqual(CredentialsSharingMode.CREDENTIALS_SHARING, str);
        }
    }
}
