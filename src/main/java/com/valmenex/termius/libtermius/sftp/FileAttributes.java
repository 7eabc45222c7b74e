/*
 * Value holder for one remote file's metadata, with every field set once in the constructor and
 * exposed only through getters, so an instance cannot change after it is built.
 */
package com.valmenex.termius.libtermius.sftp;

public class FileAttributes {

    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_DIRECTORY = 1;
    public static final int FILE_TYPE_FILE = 2;
    public static final int FILE_TYPE_BLOCK_DEVICE = 3;
    public static final int FILE_TYPE_CHARACTER_DEVICE = 4;
    public static final int FILE_TYPE_SYMBOLIC_LINK = 5;
    public static final int FILE_TYPE_FIFO = 6;
    public static final int FILE_TYPE_SOCKET = 7;

    /**
     * The mode, uid, gid and times are 32-bit ints, while size is a long so that files over 2 GiB
     * fit.
     */
    private int mode;
    private int uid;
    private int gid;
    private long size;
    private int atime;
    private int mtime;
    private int type;

    /**
     * Nothing is checked here, so type may hold a value outside the FILE_TYPE constants and mode
     * is stored as given.
     */
    public FileAttributes(int mode, int uid, int gid, long size, int atime, int mtime, int type) {
        this.mode = mode;
        this.uid = uid;
        this.gid = gid;
        this.size = size;
        this.atime = atime;
        this.mtime = mtime;
        this.type = type;
    }

    public int getAtime() {
        return atime;
    }

    public int getGid() {
        return gid;
    }

    public int getMode() {
        return mode;
    }

    public int getMtime() {
        return mtime;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
