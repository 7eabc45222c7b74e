/*
 * Orders group models by ascending database id; the raw compare casts both arguments to
 * GroupDBModel and delegates to compareById.
 */
package comparators;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

public class GroupIdComparator
        implements Comparator {

    public int compareById(GroupDBModel lhs, GroupDBModel rhs) {
        // Boxing the left id lets Long.compareTo give the sign, e.g. ids 3 and 7 give a negative
        // result.
        return Long.valueOf(lhs.getIdInDatabase()).compareTo(rhs.getIdInDatabase());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareById((GroupDBModel) lhs, (GroupDBModel) rhs);
    }
}
