package files;

import android.net.Uri;

import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;

import java.util.List;

/**
 * An entry of a file listing (SFTP, local storage or S3). Its name is its path relative to the
 * listed folder: a plain name, or "folder/name" for entries found below it.
 */
public class FileItem {
    private String name;
    private final String infoLine;
    private final long size;
    private final boolean isDirectory;
    private final int permissions;
    private Uri uri;

    public FileItem(String name, String infoLine, long size, boolean isDirectory, int permissions) {
        this.name = name;
        this.infoLine = infoLine;
        this.size = size;
        this.isDirectory = isDirectory;
        this.permissions = permissions;
    }

    /**
     * The "ls -l" style line the server gave becomes the info line; the permission bits are the
     * mode without the file type.
     */
    public static FileItem fromDirEntry(DirEntry entry) {
        FileAttributes attributes = entry.getAttributes();
        boolean isDirectory = attributes != null
                && attributes.getType() == FileAttributes.FILE_TYPE_DIRECTORY;
        return new FileItem(
                entry.getName(),
                entry.getLongName() == null ? "" : entry.getLongName(),
                attributes != null ? attributes.getSize() : 0L,
                isDirectory,
                attributes != null ? attributes.getMode() & 07777 : 0);
    }

    /**
     * Adds an item for each entry except "." (the listed folder itself); ".." stays, as the way
     * up.
     */
    public static void fillFromDirEntries(List<DirEntry> entries, List<FileItem> items) {
        for (DirEntry entry : entries) {
            if (!".".equals(entry.getName())) {
                items.add(fromDirEntry(entry));
            }
        }
    }

    /** The document's address, for items of local storage; null for remote ones. */
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    /**
     * The path relative to the listed folder (the name, until setPath replaces it).
     */
    public String getPath() {
        return name;
    }

    /**
     * Replaces the name with a path relative to the listed folder.
     */
    public void setPath(String path) {
        this.name = path;
    }

    public String getInfoLine() {
        return infoLine;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public int getPermissions() {
        return permissions;
    }

    /**
     * One detail of the "ls -l" style info line: 0 the date, 1 the mode, owner and group
     * ("-rw-r--r-- user group"), 2 the size, 3 the link count; "" when the line lacks it.
     */
    public String getAttribute(int index) {
        String[] fields = infoLine.trim().split("\\s+");
        switch (index) {
            case 0:
                if (fields.length <= 5) {
                    return "";
                }
                StringBuilder date = new StringBuilder(fields[5]);
                for (int i = 6; i < Math.min(fields.length, 8); i++) {
                    date.append(' ').append(fields[i]);
                }
                return date.toString();
            case 1:
                return fields.length > 3 ? fields[0] + " " + fields[2] + " " + fields[3] : "";
            case 2:
                return fields.length > 4 ? fields[4] : "";
            case 3:
                return fields.length > 1 ? fields[1] : "";
            default:
                return "";
        }
    }

    /** A symbolic link: its mode string starts with "l". */
    public boolean isLink() {
        return infoLine.startsWith("l");
    }

    /** A link the listing resolved to a folder. */
    public boolean isDirectoryLink() {
        return isLink() && isDirectory;
    }
}
