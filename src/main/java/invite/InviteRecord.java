/*
 * Holds one invite entry: an item id, a numeric progress type, an email and a message. Email and
 * message are checked non-null whenever they are set. Equality and hashing cover all four fields,
 * and only message and progressType can change after construction.
 */
package invite;

import kotlin.jvm.internal.Intrinsics;

public final class InviteRecord {
    private long itemId;
    private int progressType;

    private String email;
    private String message;

    public InviteRecord(long itemId, int progressType, String email, String message) {
        // Intrinsics.checkNotNullParameter throws before any field is assigned, so a record never
        // holds a null email or message.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(message, "message");
        this.itemId = itemId;
        this.progressType = progressType;
        this.email = email;
        this.message = message;
    }

    public final void setMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.message = str;
    }

    public final void setProgressType(int i) {
        this.progressType = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteRecord)) {
            return false;
        }
        InviteRecord inviteRecord = (InviteRecord) obj;
        if (this.itemId != inviteRecord.itemId) {
            return false;
        }
        if (this.progressType != inviteRecord.progressType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, inviteRecord.email)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, inviteRecord.message);
    }

    @Override
    public int hashCode() {
        // Folds the fields with factor 31 in declaration order: for itemId 1 and progressType 2
        // the partial result is 1*31+2 = 33, before the email and message hashes are folded in.
        // Changing message or progressType changes this hash, so a record should not be mutated
        // while it is a key in a hash-based collection.
        return (((((Long.hashCode(this.itemId) * 31) + Integer.hashCode(this.progressType)) * 31) + this.email.hashCode()) * 31) + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "InviteMemberItem(itemId=" + this.itemId + ", progressType=" + this.progressType + ", email=" + this.email + ", message=" + this.message + ")";
    }
}
