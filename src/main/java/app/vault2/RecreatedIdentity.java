/*
 * Holds a pair of identity ids as an immutable value whose equality, hash and text all use both
 * ids, so two instances with the same pair count as equal in sets and as map keys. Only the
 * recreated id has a getter; the shared id is read only inside equals, hashCode and toString.
 */
package app.vault2;

/**
 * One identity recreated when credentials move out of a shared vault: the shared identity's id
 * and the id of its recreated copy.
 */
public final class RecreatedIdentity {
    private final long sharedIdentityId;
    private final long recreatedIdentityId;

    public RecreatedIdentity(long sharedIdentityId, long recreatedIdentityId) {
        this.sharedIdentityId = sharedIdentityId;
        this.recreatedIdentityId = recreatedIdentityId;
    }

    public long getRecreatedIdentityId() {
        return recreatedIdentityId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecreatedIdentity)) {
            return false;
        }
        RecreatedIdentity other = (RecreatedIdentity) obj;
        return sharedIdentityId == other.sharedIdentityId && recreatedIdentityId == other.recreatedIdentityId;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as shared * 31 + recreated, so order matters: ids 1 and 2 give 1
        // * 31 + 2 = 33, while ids 2 and 1 give 63.
        return Long.hashCode(sharedIdentityId) * 31 + Long.hashCode(recreatedIdentityId);
    }

    @Override
    public String toString() {
        return "RecreatedIdentity(sharedIdentityId=" + sharedIdentityId + ", recreatedIdentityId=" + recreatedIdentityId + ")";
    }
}
