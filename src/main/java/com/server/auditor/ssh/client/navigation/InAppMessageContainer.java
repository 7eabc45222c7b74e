/*
 * Immutable value holder for the in-app message state: a syncing flag, a dot type string and the
 * list of messages. Equality, hashing and the string form all cover these three fields.
 */
package com.server.auditor.ssh.client.navigation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageContainer {
    private final boolean isSyncing;
    private final String dotType;
    private final List<InAppMessageModel> inAppMessages;

    public InAppMessageContainer(boolean isSyncing, String dotType, List<InAppMessageModel> inAppMessages) {
        // Only the two references are checked for null. The list is stored as passed, not copied,
        // so later changes to it show through getInAppMessages.
        Intrinsics.checkNotNullParameter(dotType, "dotType");
        Intrinsics.checkNotNullParameter(inAppMessages, "inAppMessages");
        this.isSyncing = isSyncing;
        this.dotType = dotType;
        this.inAppMessages = inAppMessages;
    }

    public final String getDotType() {
        return this.dotType;
    }

    public final List<InAppMessageModel> getInAppMessages() {
        return this.inAppMessages;
    }

    public final boolean isSyncing() {
        return this.isSyncing;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InAppMessageContainer)) return false;
        InAppMessageContainer o = (InAppMessageContainer) other;
        return this.isSyncing == o.isSyncing
                && Intrinsics.areEqual(this.dotType, o.dotType)
                && Intrinsics.areEqual(this.inAppMessages, o.inAppMessages);
    }

    @Override
    public int hashCode() {
        // Hash starts at 1 or 0 from the flag and folds in each field times 31. For example,
        // isSyncing true gives (1*31 + dotType hash)*31 + list hash.
        int result = this.isSyncing ? 1 : 0;
        result = result * 31 + this.dotType.hashCode();
        return result * 31 + this.inAppMessages.hashCode();
    }

    @Override
    public String toString() {
        return "InAppMessageContainer(isSyncing=" + this.isSyncing + ", dotType=" + this.dotType + ", inAppMessages=" + this.inAppMessages + ")";
    }
}
