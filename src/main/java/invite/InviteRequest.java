/*
 * Immutable request body pairing an email with a role. The SerializedName annotations fix the Gson
 * JSON keys to "email" and "role", so renaming the Java fields leaves the wire format unchanged.
 * Both values must be non-null, and equals and hashCode compare both.
 */
package invite;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class InviteRequest {
    @SerializedName("email")
    private final String email;

    @SerializedName("role")
    private final String role;

    public InviteRequest(String email, String role) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(role, "role");
        this.email = email;
        this.role = role;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteRequest)) {
            return false;
        }
        InviteRequest inviteRequest = (InviteRequest) obj;
        if (!Intrinsics.areEqual(this.email, inviteRequest.email)) {
            return false;
        }
        return Intrinsics.areEqual(this.role, inviteRequest.role);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the email hash plus the role hash, which agrees with equals.
        return (this.email.hashCode() * 31) + this.role.hashCode();
    }

    @Override
    public String toString() {
        return "InviteRequest(email=" + this.email + ", role=" + this.role + ")";
    }
}
