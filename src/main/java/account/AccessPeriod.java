/*
 * Immutable start and end strings, both required, with value equality over the pair.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class AccessPeriod {

    private final String start;

    private final String end;

    public AccessPeriod(String start, String end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        this.start = start;
        this.end = end;
    }

    public final String getEnd() {
        return this.end;
    }

    public final String getStart() {
        return this.start;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessPeriod)) {
            return false;
        }
        AccessPeriod accessPeriod = (AccessPeriod) other;
        if (!Intrinsics.areEqual(this.start, accessPeriod.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, accessPeriod.end)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.start.hashCode();
        // The start weighs 31 times the end; start "a" and end "b" give 97 * 31 + 98 = 3105.
        return (result * 31) + this.end.hashCode();
    }

    public String toString() {
        // Logs show this object under the label in the literal, not under the class name.
        return "AccessObjectPeriodResponseGrpc(start=" + this.start + ", end=" + this.end + ')';
    }
}
