/*
 * Value holder for a user agent string and a list of used dates, with value-based equality. It
 * rejects null for either field at construction.
 */
package heartbeat;

import java.util.List;

final class HeartBeatResultImpl extends AccessObjectOrBuilder {
    private final String userAgent;
    private final List usedDates;

    HeartBeatResultImpl(String str, List list) {
        if (str == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = str;
        if (list == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = list;
    }

    @Override
    public List getUsedDates() {
        return this.usedDates;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any AccessObjectOrBuilder and compares the results of its getters field
        // by field.
        if (!(obj instanceof AccessObjectOrBuilder)) {
            return false;
        }
        AccessObjectOrBuilder accessObjectOrBuilder = (AccessObjectOrBuilder) obj;
        return this.userAgent.equals(accessObjectOrBuilder.getUserAgent()) && this.usedDates.equals(accessObjectOrBuilder.getUsedDates());
    }

    public int hashCode() {
        // Mixes the user agent hash with 1000003 before XOR-ing in the dates hash, so two
        // instances with equal fields give equal hashes.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
