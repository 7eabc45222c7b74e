/*
 * Remote file handle whose open, read, write, close and dispose all run in native code. Open,
 * write and close report through ICompletionCallback, and read through IReadCallback. The flag and
 * mode constants are the bit values passed to open.
 */
package com.valmenex.termius.libtermius.sftp;

public final class File {
    /**
     * The leading zero makes these Java octal literals, so FLAG_O_APPEND is 1024 in decimal. Flags
     * combine with bitwise OR, for example FLAG_O_WRONLY | FLAG_O_CREAT | FLAG_O_TRUNC.
     */
    public static final int FLAG_O_RDONLY = 0000000;
    public static final int FLAG_O_WRONLY = 0000001;
    public static final int FLAG_O_RDWR = 0000002;
    public static final int FLAG_O_APPEND = 0002000;
    public static final int FLAG_O_CREAT = 0000100;
    public static final int FLAG_O_EXCL = 0000200;
    public static final int FLAG_O_TRUNC = 0001000;

    /**
     * Permission bits are ORed into open's mode, for example IRUSR|IWUSR|IRGRP|IROTH gives octal
     * 0644, which is 420 in decimal.
     */
    public static final int MODE_S_IRUSR = 00400;
    public static final int MODE_S_IWUSR = 00200;
    public static final int MODE_S_IXUSR = 00100;

    public static final int MODE_S_IRGRP = 00040;
    public static final int MODE_S_IWGRP = 00020;
    public static final int MODE_S_IXGRP = 00010;

    public static final int MODE_S_IROTH = 00004;
    public static final int MODE_S_IWOTH = 00002;
    public static final int MODE_S_IXOTH = 00001;

    /**
     * Starts at zero and is never read or written by Java code here, so only the native methods
     * can use it.
     */
    private long mObj = 0;

    public native void open(String filename, int pflags, int mode, final ICompletionCallback
            callback);

    public native void read(int maxBytesToRead, final IReadCallback callback);

    public native void write(final byte[] buf, boolean isEof, final ICompletionCallback callback);

    public native void close(final ICompletionCallback callback);

    public native void dispose();

    public interface ICompletionCallback {
        void onComplete(int errorCode);
    }

    public interface IReadCallback {
        void onComplete(final byte[] buf, boolean isEof, int errorCode);
    }
}
