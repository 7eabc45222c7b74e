/*
 * Orders ListItems in a mixed list: two groups compare by ascending database id, and two hosts by
 * interaction-date string, descending, with undated hosts last and ties broken by ascending id.
 * Any other pairing, such as a group against a host, returns defaultResult of 0. compare picks the
 * branch by checking the runtime types of both items, then delegates to one private helper, which
 * in turn uses compareHostIds for ties.
 */
package comparators;

import java.util.Comparator;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class HostOrderComparator implements Comparator<ListItem> {
    /**
     * Returned when only lhs lacks an interaction date, placing it after rhs.
     */
    private final int emptyFirstResult = 1;
    /**
     * Returned when only rhs lacks an interaction date, placing lhs first.
     */
    private final int emptyLastResult = -1;

    public HostOrderComparator() {
    }

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        // Mixed pairs keep 0, so a stable sort such as List.sort leaves their relative order
        // unchanged.
        int result = defaultResult;
        ListItem first = lhs;
        ListItem second = rhs;
        if (first instanceof GroupContainer && second instanceof GroupContainer) {
            result = compareGroupIds((GroupContainer) first, (GroupContainer) second);
        } else if (first instanceof HostContainer && second instanceof HostContainer) {
            result = compareHostsByInteraction((HostContainer) first, (HostContainer) second);
        }
        return result;
    }

    private int compareGroupIds(GroupContainer lhs, GroupContainer rhs) {
        return Intrinsics.compare(lhs.getGroup().getIdInDatabase(), rhs.getGroup().getIdInDatabase());
    }

    private int compareHostsByInteraction(HostContainer lhs, HostContainer rhs) {
        int result;
        // length() is called directly, so a null interaction date throws here rather than counting
        // as empty.
        boolean lhsEmpty = lhs.getHost().getInteractionDate().length() == 0;
        boolean rhsEmpty = rhs.getHost().getInteractionDate().length() == 0;
        if (lhsEmpty && rhsEmpty) {
            result = compareHostIds(lhs, rhs);
        } else if (lhsEmpty || rhsEmpty) {
            result = lhsEmpty ? emptyFirstResult : emptyLastResult;
        } else {
            // Equal date strings fall back to ascending id; otherwise compareInteractionDates
            // swaps operands to sort descending.
            result = Intrinsics.areEqual(rhs.getHost().getInteractionDate(), lhs.getHost().getInteractionDate()) ?
                    compareHostIds(lhs, rhs) :
                    compareInteractionDates(lhs, rhs);
        }
        return result;
    }

    private int compareInteractionDates(HostContainer lhs, HostContainer rhs) {
        return rhs.getHost().getInteractionDate().compareTo(lhs.getHost().getInteractionDate());
    }

    private int compareHostIds(HostContainer lhs, HostContainer rhs) {
        return Intrinsics.compare(lhs.getHost().getId(), rhs.getHost().getId());
    }

    /**
     * Although declared last, this field is initialised when the instance is constructed, before
     * compare can run.
     */
    private int defaultResult = 0;
}
