/*
 * Strict check that is true only when before is less than after, so equal values give false.
 */
package sync4;

public class TimeChecker {
    public boolean isBefore(long before, long after) {
        return before < after;
    }
}
