/*
 * Immutable value holder for one analytics snapshot: a wizard id plus counts of hosts, snippets,
 * keys and identities. Equality, hashing and the text form cover all five fields.
 */
package vault2;

import kotlin.jvm.internal.Intrinsics;

public final class DependencyScreenOpenedData {

    private final String wizardId;
    private final int hostsCount;
    private final int snippetsCount;
    private final int keysCount;
    private final int identitiesCount;

    /**
     * Counts are stored as given with no range check, so zero and negative values are kept; only
     * wizardId is checked for null.
     */
    public DependencyScreenOpenedData(
            String wizardId,
            int hostsCount,
            int snippetsCount,
            int keysCount,
            int identitiesCount
    ) {
        Intrinsics.checkNotNullParameter(wizardId, "wizardId");
        this.wizardId = wizardId;
        this.hostsCount = hostsCount;
        this.snippetsCount = snippetsCount;
        this.keysCount = keysCount;
        this.identitiesCount = identitiesCount;
    }

    public final int getHostsCount() {
        return hostsCount;
    }

    public final int getIdentitiesCount() {
        return identitiesCount;
    }

    public final int getKeysCount() {
        return keysCount;
    }

    public final int getSnippetsCount() {
        return snippetsCount;
    }

    public final String getWizardId() {
        return wizardId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DependencyScreenOpenedData)) {
            return false;
        }
        DependencyScreenOpenedData dependencyScreenOpenedData = (DependencyScreenOpenedData) obj;
        // All five fields must match: wizardId by content and the counts by value.
        return Intrinsics.areEqual(wizardId, dependencyScreenOpenedData.wizardId)
                && hostsCount == dependencyScreenOpenedData.hostsCount
                && snippetsCount == dependencyScreenOpenedData.snippetsCount
                && keysCount == dependencyScreenOpenedData.keysCount
                && identitiesCount == dependencyScreenOpenedData.identitiesCount;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(n) is n itself, so with wizardId hash h and counts 1, 2, 3, 4 the
        // result is (((h*31+1)*31+2)*31+3)*31+4, wrapping on int overflow.
        int result = wizardId.hashCode();
        result = 31 * result + Integer.hashCode(hostsCount);
        result = 31 * result + Integer.hashCode(snippetsCount);
        result = 31 * result + Integer.hashCode(keysCount);
        result = 31 * result + Integer.hashCode(identitiesCount);
        return result;
    }

    @Override
    public String toString() {
        // Prints fields in constructor order, e.g. DependencyScreenOpenedData(wizardId=w,
        // hostsCount=1, snippetsCount=2, keysCount=3, identitiesCount=4).
        return "DependencyScreenOpenedData("
                + "wizardId=" + wizardId
                + ", hostsCount=" + hostsCount
                + ", snippetsCount=" + snippetsCount
                + ", keysCount=" + keysCount
                + ", identitiesCount=" + identitiesCount
                + ")";
    }
}
