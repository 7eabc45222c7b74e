/*
 * Immutable pairing of an optional AccessPeriod with a required title, compared and hashed by both
 * values.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class AccessObjectResponseGrpc {

    /**
     * May be null; equals and hashCode treat a null period as a value of its own.
     */
    private final AccessPeriod period;

    private final String title;

    public AccessObjectResponseGrpc(AccessPeriod period, String title) {
        // Only the title is checked, so a null title throws here while a null period is accepted.
        Intrinsics.checkNotNullParameter(title, "title");
        this.period = period;
        this.title = title;
    }

    public final AccessPeriod getPeriod() {
        return this.period;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessObjectResponseGrpc)) {
            return false;
        }
        AccessObjectResponseGrpc accessObjectResponseGrpc = (AccessObjectResponseGrpc) other;
        if (!Intrinsics.areEqual(this.period, accessObjectResponseGrpc.period)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, accessObjectResponseGrpc.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        AccessPeriod accessPeriod = this.period;
        if (accessPeriod != null) {
            i = accessPeriod.hashCode();
        }
        // A null period counts as 0, so period null and title "a" give 0 * 31 + 97 = 97.
        return (i * 31) + this.title.hashCode();
    }

    @Override
    public String toString() {
        return "AccessObjectResponseGrpc(period=" + this.period + ", title=" + this.title + ')';
    }
}
