/*
 * Compares two segment lists ignoring order by sorting copies, which leaves the inputs untouched.
 * Duplicates still count, so [a, a, b] versus [a, b] reports a change.
 */
package sync4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentsChangeChecker {
    public boolean hasChanged(List<String> oldSegments, List<String> newSegments) {
        List<String> oldSegmentsCopy = new ArrayList(oldSegments);
        List<String> newSegmentsCopy = new ArrayList(newSegments);
        Collections.sort(oldSegmentsCopy);
        Collections.sort(newSegmentsCopy);
        return !oldSegmentsCopy.equals(newSegmentsCopy);
    }
}
