/*
 * SFTP session object whose file-system operations run in native code and, except for close and
 * dispose, hand their results to a callback rather than returning them. Path calls such as stat,
 * lstat, listDir, rename and symlink each take a path string and a callback. getFile turns an int
 * handle into a File, passed to IFileReadyCallback. getFileReader and getFileWriter are the only
 * methods that also return a value.
 */
package com.valmenex.termius.libtermius.sftp;

public final class Sftp {
    /**
     * Error codes run from 0 to 21 with no gaps. ERROR_OK is 0, so any non-zero code reports a
     * problem or end of file.
     */
    public static final int ERROR_OK = 0;
    public static final int ERROR_EOF = 1;
    public static final int ERROR_NO_SUCH_FILE = 2;
    public static final int ERROR_PERMISSION_DENIED = 3;
    public static final int ERROR_FAILURE = 4;
    public static final int ERROR_BAD_MESSAGE = 5;
    public static final int ERROR_NO_CONNECTION = 6;
    public static final int ERROR_CONNECTION_LOST = 7;
    public static final int ERROR_OPERATION_UNSUPPORTED = 8;
    public static final int ERROR_INVALID_HANDLE = 9;
    public static final int ERROR_NO_SUCH_PATH = 10;
    public static final int ERROR_FILE_ALREADY_EXISTS = 11;
    public static final int ERROR_WRITE_PROTECT = 12;
    public static final int ERROR_NO_MEDIA = 13;
    public static final int ERROR_NO_SPACE_ON_FILE_SYSTEM = 14;
    public static final int ERROR_QUOTA_EXCEEDED = 15;
    public static final int ERROR_UNKNOWN_PRINCIPAL = 16;
    public static final int ERROR_LOCK_CONFLICT = 17;
    public static final int ERROR_DIRECTORY_IS_NOT_EMPTY = 18;
    public static final int ERROR_NOT_A_DIRECTORY = 19;
    public static final int ERROR_INVALID_FILENAME = 20;
    public static final int ERROR_LINK_LOOP = 21;

    /**
     * These two kind values are not used by any method in this class.
     */
    public static final int FILE_KIND_READ = 0x00000000;
    public static final int FILE_KIND_WRITE = 0x00000001;
    /**
     * Starts at zero and is used only by native code, because no Java method here reads or writes
     * it.
     */
    private long mObj = 0;

    public native void close();

    public native void dispose();

    public native void realPath(String path, IReadLinkCallback callback);

    public native void listDir(String path, final IListDirCallback callback);

    public native void makeDir(String path, int mode, final IGeneralCallback callback);

    public native void removeDir(String path, final IGeneralCallback callback);

    public native void stat(String path, final IStatCallback callback);

    /**
     * Shares IStatCallback with stat, so both deliver results through the same callback type.
     */
    public native void lstat(String path, final IStatCallback callback);

    public native void chmod(String path, int mode, final IGeneralCallback callback);

    public native void rename(String oldPath, String newPath, final IGeneralCallback callback);

    public native void removeFile(String path, final IGeneralCallback callback);

    /**
     * Unlike the other path calls, symlink also takes a mode in addition to its two paths.
     */
    public native void symlink(String linkPath, String targetPath, int mode, final
    IGeneralCallback callback);

    public native void readLink(String path, final IReadLinkCallback callback);

    public native void getFile(int handle, final IFileReadyCallback callback);

    /**
     * Returns an IFileStreamController straight away while progress and data still arrive through
     * the callback.
     */
    public native IFileStreamController getFileReader(String fileName, final IReadFileCallback
            callback);

    /**
     * The resume argument is an int passed unchanged to native code.
     */
    public native IFileStreamController getFileWriter(String fileName, int resume, final
    IWriteFileCallback callback);

    /**
     * Called with the File produced for the handle given to getFile.
     */
    public interface IFileReadyCallback {
        void onReady(final File file);
    }
}
