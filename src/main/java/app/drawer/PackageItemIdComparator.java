package app.drawer;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.Comparator;

/**
 * Orders snippet packages newest first by local id (the snippet list's "by date" order).
 */
public class PackageItemIdComparator
       implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem first, PackageItem second) {
        return Long.compare(second.getId(), first.getId());
    }
}
