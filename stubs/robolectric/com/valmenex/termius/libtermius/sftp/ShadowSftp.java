// Test host's stand-in for the native library's Sftp object (its native methods): each request runs
// on a served Apache MINA SSHD SftpClient, one at a time on the object's own thread (as the native
// event loop does), and its result goes to the request's callback on that thread. Error codes are
// the SFTP status codes, which Sftp.ERROR_* mirror.
package com.valmenex.termius.libtermius.sftp;

import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.common.SftpException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(Sftp.class)
public class ShadowSftp {

    /** Size of the parts a file reader hands on. */
    static final int PART_SIZE = 32 * 1024;

    private SftpClient client;
    private ExecutorService loop;

    void attach(SftpClient sftpClient) {
        client = sftpClient;
        loop = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "sftp-stand-in");
            thread.setDaemon(true);
            return thread;
        });
    }

    static int errorCode(IOException e) {
        if (e instanceof SftpException) {
            return ((SftpException) e).getStatus();
        }
        return Sftp.ERROR_CONNECTION_LOST;
    }

    /** The transport escapes "\", "?" and "*" with a backslash; the library takes them back out. */
    private static String unescape(String path) {
        return path == null ? null : path.replaceAll("\\\\(.)", "$1");
    }

    private static FileAttributes attributes(SftpClient.Attributes a) {
        int type;
        if (a.isDirectory()) {
            type = FileAttributes.FILE_TYPE_DIRECTORY;
        } else if (a.isRegularFile()) {
            type = FileAttributes.FILE_TYPE_FILE;
        } else if (a.isSymbolicLink()) {
            type = FileAttributes.FILE_TYPE_SYMBOLIC_LINK;
        } else {
            type = FileAttributes.FILE_TYPE_UNKNOWN;
        }
        return new FileAttributes(a.getPermissions(), a.getUserId(), a.getGroupId(), a.getSize(),
                seconds(a.getAccessTime()), seconds(a.getModifyTime()), type);
    }

    private static int seconds(FileTime time) {
        return time == null ? 0 : (int) (time.toMillis() / 1000);
    }

    private interface Request {
        void run() throws IOException;
    }

    private interface ErrorSink {
        void onError(int errorCode);
    }

    private void submit(Request request, ErrorSink errors) {
        loop.execute(() -> {
            try {
                request.run();
            } catch (IOException e) {
                errors.onError(errorCode(e));
            }
        });
    }

    @Implementation
    protected void dispose() {
        // a second dispose (the client's disconnect after the session's own) finds the loop shut
        if (loop != null && !loop.isShutdown()) {
            loop.execute(() -> {
                try {
                    client.close();
                } catch (IOException ignored) {
                    // the session is going away anyway
                }
            });
            loop.shutdown();
        }
    }

    @Implementation
    protected void realPath(String path, IReadLinkCallback callback) {
        submit(() -> callback.onSuccess(client.canonicalPath(unescape(path))), callback::onError);
    }

    @Implementation
    protected void listDir(String path, IListDirCallback callback) {
        submit(() -> {
            List<DirEntry> entries = new ArrayList<>();
            for (SftpClient.DirEntry e : client.readDir(unescape(path))) {
                entries.add(new DirEntry(e.getFilename(), e.getLongFilename(), attributes(e.getAttributes())));
            }
            callback.onSuccess(entries.toArray(new DirEntry[0]));
        }, callback::onError);
    }

    @Implementation
    protected void makeDir(String path, int mode, IGeneralCallback callback) {
        submit(() -> {
            client.mkdir(path);
            client.setStat(path, new SftpClient.Attributes().perms(mode));
            callback.onSuccess();
        }, callback::onError);
    }

    @Implementation
    protected void removeDir(String path, IGeneralCallback callback) {
        submit(() -> {
            client.rmdir(path);
            callback.onSuccess();
        }, callback::onError);
    }

    @Implementation
    protected void stat(String path, IStatCallback callback) {
        submit(() -> callback.onSuccess(attributes(client.stat(path))), callback::onError);
    }

    @Implementation
    protected void chmod(String path, int mode, IGeneralCallback callback) {
        submit(() -> {
            client.setStat(path, new SftpClient.Attributes().perms(mode));
            callback.onSuccess();
        }, callback::onError);
    }

    @Implementation
    protected void rename(String oldPath, String newPath, IGeneralCallback callback) {
        submit(() -> {
            client.rename(oldPath, newPath);
            callback.onSuccess();
        }, callback::onError);
    }

    @Implementation
    protected void removeFile(String path, IGeneralCallback callback) {
        submit(() -> {
            client.remove(path);
            callback.onSuccess();
        }, callback::onError);
    }

    @Implementation
    protected IFileStreamController getFileReader(String fileName, IReadFileCallback callback) {
        return new Stream() {
            private long offset;

            @Override
            SftpClient.CloseableHandle open() throws IOException {
                return client.open(fileName, SftpClient.OpenMode.Read);
            }

            @Override
            boolean step(SftpClient.CloseableHandle handle) throws IOException {
                byte[] buf = new byte[PART_SIZE];
                int n = client.read(handle, offset, buf, 0, buf.length);
                if (n < 0) {
                    callback.onFilePart(new FilePart(new byte[0], true));
                    callback.onSuccess();
                    return false;
                }
                offset += n;
                byte[] data = new byte[n];
                System.arraycopy(buf, 0, data, 0, n);
                callback.onFilePart(new FilePart(data, false));
                return true;
            }

            @Override
            void onError(int errorCode) {
                callback.onError(errorCode);
            }

            @Override
            void onClose() {
                callback.onClose();
            }
        };
    }

    /** The int is the mode the written file gets (the callers pass 0644). */
    @Implementation
    protected IFileStreamController getFileWriter(String fileName, int mode, IWriteFileCallback callback) {
        return new Stream() {
            private long offset;

            @Override
            SftpClient.CloseableHandle open() throws IOException {
                SftpClient.CloseableHandle handle = client.open(fileName, EnumSet.of(SftpClient.OpenMode.Write,
                        SftpClient.OpenMode.Create, SftpClient.OpenMode.Truncate));
                client.setStat(handle, new SftpClient.Attributes().perms(mode));
                return handle;
            }

            @Override
            boolean step(SftpClient.CloseableHandle handle) throws IOException {
                FilePart part = callback.onNextPart();
                if (part == null) {
                    return isRunning();
                }
                byte[] data = part.getData();
                if (data != null && data.length > 0) {
                    client.write(handle, offset, data, 0, data.length);
                    offset += data.length;
                }
                if (part.isLastPart()) {
                    callback.onSuccess();
                    return false;
                }
                if (data != null && data.length > 0) {
                    callback.onFilePartDone();
                }
                return true;
            }

            @Override
            void onError(int errorCode) {
                callback.onError(errorCode);
            }

            @Override
            void onClose() {
                callback.onClose();
            }
        };
    }

    /**
     * A file stream on the object's thread: start runs steps until suspended or done, a finished
     * stream closes its handle and reports onClose once; close does so at any time.
     */
    private abstract class Stream implements IFileStreamController {
        private SftpClient.CloseableHandle handle;
        private boolean running;
        private boolean scheduled;
        private boolean closed;

        abstract SftpClient.CloseableHandle open() throws IOException;

        /** One part; false once the stream is done. */
        abstract boolean step(SftpClient.CloseableHandle handle) throws IOException;

        abstract void onError(int errorCode);

        abstract void onClose();

        synchronized boolean isRunning() {
            return running && !closed;
        }

        @Override
        public void start() {
            synchronized (this) {
                running = true;
                if (scheduled || closed) {
                    return;
                }
                scheduled = true;
            }
            loop.execute(this::pump);
        }

        @Override
        public synchronized void suspend() {
            running = false;
        }

        @Override
        public void close() {
            loop.execute(this::finish);
        }

        @Override
        public void dispose() {
            synchronized (this) {
                running = false;
            }
        }

        private void pump() {
            try {
                if (handle == null) {
                    handle = open();
                }
                while (true) {
                    synchronized (this) {
                        if (!running || closed) {
                            scheduled = false;
                            return;
                        }
                    }
                    if (!step(handle)) {
                        synchronized (this) {
                            scheduled = false;
                        }
                        finish();
                        return;
                    }
                }
            } catch (IOException e) {
                synchronized (this) {
                    scheduled = false;
                    closed = true;
                }
                closeHandle();
                onError(errorCode(e));
            }
        }

        private void finish() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
            }
            closeHandle();
            onClose();
        }

        private void closeHandle() {
            if (handle != null) {
                try {
                    handle.close();
                } catch (IOException ignored) {
                    // the file is done with either way
                }
                handle = null;
            }
        }
    }
}
