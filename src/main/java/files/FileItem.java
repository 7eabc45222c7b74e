package files;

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
}
