package app.drawer;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.Comparator;

/**
 * Orders snippet packages by label, ignoring case (the snippet list's "by name" order).
 */
public class PackageItemLabelComparator
       implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem first, PackageItem second) {
        return first.getLabel().compareToIgnoreCase(second.getLabel());
    }
}
