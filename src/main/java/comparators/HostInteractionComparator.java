/*
 * Orders hosts by interaction-date string, descending; hosts without a date come after all dated
 * ones, and equal or missing dates fall back to ascending id.
 */
package comparators;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

public class HostInteractionComparator
        implements Comparator {

    public int compareByInteractionDate(Host lhs, Host rhs) {
        boolean isLhsEmpty = TextUtils.isEmpty(lhs.getInteractionDate());
        boolean isRhsEmpty = TextUtils.isEmpty(rhs.getInteractionDate());

        // With both dates missing, only the id decides, keeping the order total.
        if (isLhsEmpty && isRhsEmpty) {
            return Long.valueOf(lhs.getId()).compareTo(rhs.getId());
        }

        // Exactly one date is missing here: an empty lhs returns 1 so it sorts after the dated
        // rhs.
        if (isLhsEmpty || isRhsEmpty) {
            return isLhsEmpty ? 1 : -1;
        }

        // The operands are swapped to sort descending, e.g. lhs "b" and rhs "a" give a negative
        // result, putting lhs first.
        if (rhs.getInteractionDate().equals(lhs.getInteractionDate()))
            return Long.valueOf(lhs.getId()).compareTo(rhs.getId());
        else
            return rhs.getInteractionDate().compareTo(lhs.getInteractionDate());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByInteractionDate((Host) lhs, (Host) rhs);
    }
}
