/*
 * Value object returned by the credentials recreation step. It holds the list of recreated
 * identity pairs and the id of the recreated SSH key, which is null when no key was recreated.
 * Equality, hashing and the string form all use both fields.
 */
package app.vault2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RecreatedCredentialsInfo {
    private final ArrayList<RecreatedIdentity> recreatedIdentitiesIds;
    private final Long recreatedSshKeyId;

    public RecreatedCredentialsInfo(ArrayList<RecreatedIdentity> arrayList, Long l) {
        Intrinsics.checkNotNullParameter(arrayList, "recreatedIdentitiesId");
        this.recreatedIdentitiesIds = arrayList;
        this.recreatedSshKeyId = l;
    }

    public final ArrayList<RecreatedIdentity> getRecreatedIdentitiesIds() {
        return this.recreatedIdentitiesIds;
    }

    public final Long getRecreatedSshKeyId() {
        return this.recreatedSshKeyId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecreatedCredentialsInfo)) {
            return false;
        }
        RecreatedCredentialsInfo recreatedCredentialsInfo = (RecreatedCredentialsInfo) obj;
        // The lists are equal when they hold equal elements in the same order, and areEqual also
        // treats two null key ids as equal.
        return Intrinsics.areEqual(this.recreatedIdentitiesIds, recreatedCredentialsInfo.recreatedIdentitiesIds) && Intrinsics.areEqual(this.recreatedSshKeyId, recreatedCredentialsInfo.recreatedSshKeyId);
    }

    public int hashCode() {
        // Example: a list hash of 2 and a key id of 5 give 2 * 31 + 5 = 67; a null key id adds 0.
        int hash = this.recreatedIdentitiesIds.hashCode() * 31;
        Long l = this.recreatedSshKeyId;
        return hash + (l == null ? 0 : l.hashCode());
    }

    public String toString() {
        ArrayList<RecreatedIdentity> arrayList = this.recreatedIdentitiesIds;
        Long l = this.recreatedSshKeyId;
        StringBuilder sb = new StringBuilder();
        sb.append("RecreatedCredentialsInfo(recreatedIdentitiesId=");
        sb.append(arrayList);
        sb.append(", recreatedSshKeyId=");
        sb.append(l);
        sb.append(")");
        return sb.toString();
    }
}
