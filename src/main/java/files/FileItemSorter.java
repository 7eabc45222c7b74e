package files;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.config.ToggleMode;

/**
 * Orders a listing for display: ".." first (and only below the root; added there when the listing
 * has none, as local storage and S3 give none), then folders, then files, each group by name (Abc
 * modes) or by size (Size modes). The _hide modes leave hidden entries (names starting with a
 * dot) out.
 */
public final class FileItemSorter {

    private static final String PARENT = "..";

    private FileItemSorter() {
    }

    public static void sort(List<FileItem> items, String path, ToggleMode mode) {
        boolean hideHidden = mode == ToggleMode.Abc_hide || mode == ToggleMode.Size_hide;
        boolean bySize = mode == ToggleMode.Size_hide || mode == ToggleMode.Size_show;
        boolean isRoot = path == null || path.isEmpty() || "/".equals(path);

        FileItem parent = null;
        List<FileItem> rest = new ArrayList<>();
        for (Iterator<FileItem> it = items.iterator(); it.hasNext(); ) {
            FileItem item = it.next();
            if (PARENT.equals(item.getName())) {
                if (!isRoot) {
                    parent = item;
                }
            } else if (!(hideHidden && item.getName().startsWith("."))) {
                rest.add(item);
            }
        }

        Comparator<FileItem> byName = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
        Comparator<FileItem> order = bySize
                ? Comparator.comparingLong(FileItem::getSize).thenComparing(byName)
                : byName;
        Collections.sort(rest, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return order.compare(a, b);
        });

        items.clear();
        if (parent == null && !isRoot) {
            parent = new FileItem(PARENT, "", 0, true, 0);
        }
        if (parent != null) {
            items.add(parent);
        }
        items.addAll(rest);
    }
}
