package com.valmenex.termius.libtermius.sftp;

/**
 * One entry of a directory listing: its name, the server's "ls -l" style line for it, and its
 * attributes.
 */
public final class DirEntry {
    private final String name;
    private final String longName;
    private final FileAttributes attributes;

    public DirEntry(String name, String longName, FileAttributes attributes) {
        this.name = name;
        this.longName = longName;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public FileAttributes getAttributes() {
        return attributes;
    }
}
