/*
 * Immutable from and until strings, both required, with value equality over the pair.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentPeriodResponseGrpc {

    private final String from;

    private final String until;

    public CurrentPeriodResponseGrpc(String from, String until) {
        // A null in either string throws here, which lets hashCode call hashCode on both without
        // null checks.
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        this.from = from;
        this.until = until;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getUntil() {
        return this.until;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentPeriodResponseGrpc)) {
            return false;
        }
        CurrentPeriodResponseGrpc currentPeriodResponseGrpc = (CurrentPeriodResponseGrpc) other;
        if (!Intrinsics.areEqual(this.from, currentPeriodResponseGrpc.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.until, currentPeriodResponseGrpc.until)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // From "x" and until "y" give 120 * 31 + 121 = 3841.
        return (this.from.hashCode() * 31) + this.until.hashCode();
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, so logs show this object under the
        // literal's text.
        return "CurrentPeriodReponseGrpc(from=" + this.from + ", until=" + this.until + ')';
    }
}
