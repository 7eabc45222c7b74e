/*
 * Orders hosts alphabetically, ignoring case, by alias, or by host address when the alias is
 * missing; the raw compare casts both arguments and delegates.
 */
package comparators;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

public class HostAliasComparator
        implements Comparator {

    public int compareByAlias(Host lhs, Host rhs) {
        String lhsAlias = lhs.getAlias();
        String rhsAlias = rhs.getAlias();

        // TextUtils.isEmpty is true for null or length zero, so either case falls back to the
        // address.
        if (TextUtils.isEmpty(lhsAlias)) {
            lhsAlias = lhs.getHost();
        }

        if (TextUtils.isEmpty(rhsAlias)) {
            rhsAlias = rhs.getHost();
        }

        return lhsAlias.compareToIgnoreCase(rhsAlias);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByAlias((Host) lhs, (Host) rhs);
    }
}
