/*
 * Orders group models alphabetically by title, ignoring case; the raw compare casts both arguments
 * and delegates to compareByTitle.
 */
package comparators;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

public class GroupTitleComparator
        implements Comparator {

    public int compareByTitle(GroupDBModel lhs, GroupDBModel rhs) {
        String lhsTitle = lhs.getTitle();
        String rhsTitle = rhs.getTitle();

        // Case is ignored, so "dev" and "Dev" compare equal; a null left title throws
        // NullPointerException.
        return lhsTitle.compareToIgnoreCase(rhsTitle);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTitle((GroupDBModel) lhs, (GroupDBModel) rhs);
    }
}
