/*
 * Orders ListItems by display text, ignoring case. Two groups compare by title, and two hosts by
 * alias, or by host address when the alias is empty; both go through StringsKt.compareTo with
 * ignoreCase true. A group against a host, or any other pairing, yields defaultResult of 0.
 */
package comparators;

import java.util.Comparator;
import java.util.Objects;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import kotlin.text.StringsKt;

public final class ItemTitleComparator implements Comparator<ListItem> {
    public ItemTitleComparator() {
    }

    @Override
    public int compare(ListItem lhs, ListItem rhs) {
        // Mixed pairs return 0, so a stable sort keeps their input order.
        int result = defaultResult;
        ListItem first = lhs;
        ListItem second = rhs;
        if (first instanceof GroupContainer && second instanceof GroupContainer) {
            result = compareGroupTitles((GroupContainer) first, (GroupContainer) second);
        } else if (first instanceof HostContainer && second instanceof HostContainer) {
            result = compareHostKeys((HostContainer) first, (HostContainer) second);
        }
        return result;
    }

    private int compareHostKeys(HostContainer lhs, HostContainer rhs) {
        // The third argument true makes the comparison ignore case, e.g. "Alpha" and "alpha" give
        // 0.
        return StringsKt.compareTo(getSortKey(lhs), getSortKey(rhs), true);
    }

    // Falls back to the host address when the alias is empty.
    private String getSortKey(HostContainer container) {
        String alias = container.getHost().getAlias();
        // A null alias throws NullPointerException here instead of falling back; only an empty
        // alias uses the address.
        Objects.requireNonNull(alias);
        return alias.length() == 0 ? container.getHost().getHost() : alias;
    }

    private int compareGroupTitles(GroupContainer lhs, GroupContainer rhs) {
        String lhsTitle = lhs.getGroup().getTitle();
        String rhsTitle = rhs.getGroup().getTitle();
        return StringsKt.compareTo(lhsTitle, rhsTitle, true);
    }

    private int defaultResult = 0;
}
