/*
 * Adapts a LibTermiusSshClient to the FileSystemSessionTransport contract so that file operations
 * run over SFTP on a remote host. Each operation forwards to the client with an anonymous callback
 * that turns success, or a numeric error code, into one call on the caller's
 * OnLibTermiusSftpSessionActionListener; where a message string is passed, an empty one means
 * success. Connection state arrives through two listeners: the client listener records the SSH
 * state, and the SFTP listener reports "connected" only once that state is CONNECTED. The current
 * remote directory is kept in mChannelPath, which path requests set and rename uses to resolve
 * bare names. Recursive listing for delete or transfer works one depth at a time, waiting for
 * every directory listing at a depth before starting the next.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;
import files.FileItem;
import files.FileItemSorter;

import android.text.TextUtils;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpTransferListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import client.ClientStateListener;

import timber.log.Timber;

import app.config.ToggleMode;

public class SftpSessionTransport extends FileSystemSessionTransport {

    private LibTermiusSshClient mSftpClient;
    /**
     * Current remote directory, empty until changePath, requestHomePath or setChannelPath sets it;
     * rename prefixes it to names that do not start with "/".
     */
    private String mChannelPath = "";
    /**
     * SSH-level state written only by mOnClientStateChanged and read by the SFTP onReady handler
     * to decide whether to report the connection.
     */
    private SshState sshState = SshState.DISCONNECTED;

    /**
     * The most recently started single-file transfer, null until transferFile handles a
     * non-directory; starting a new one replaces it, so cancelTransferring reaches only the
     * latest.
     */
    private SftpFileTransfer mSftpFileTransfer;

    /**
     * Both listener fields below are assigned by field initializers, which Java runs before the
     * constructor body, so they are non-null when handed to the client here.
     */
    public SftpSessionTransport(SshOptions sshOptions) {
        mSftpClient = new LibTermiusSshClient(sshOptions);
        mSftpClient.initSftpOptions();
        mSftpClient.setOnSftpStateChanged(this.mOnSftpStateChanged);
        mSftpClient.setOnClientStateChangedListener(this.mOnClientStateChanged);
    }

    /**
     * Listener for the SFTP subsystem; it decides when the transport counts as connected.
     */
    private OnSftpStateChanged mOnSftpStateChanged = new OnSftpStateChanged() {

        @Override
        public void onFailed() {
            // SFTP failure is reported with type and code 0 and a fixed message, and sshState is
            // left as it was.
            notifyOnFail(0, 0, "Sftp connection was failed");
        }

        @Override
        public void onReady() {
            // Readiness is passed on only after the SSH client has reported onConnected; if SFTP
            // becomes ready in any other state, no connected notification is sent from here.
            if (sshState == SshState.CONNECTED) {
                notifyOnConnected();
            }
        }
    };

    /**
     * Listener for the underlying SSH client; it keeps sshState in step and forwards failures and
     * disconnects.
     */
    private ClientStateListener mOnClientStateChanged = new ClientStateListener() {
        @Override
        public void onConnected() {
            sshState = SshState.CONNECTED;
        }

        @Override
        public void onFailed(int errorType, int errorCode, String errorMessage) {
            sshState = SshState.FAILED;
            // The state is set to FAILED before notifying, so a later SFTP onReady will not report
            // a connection.
            notifyOnFail(errorType, errorCode, errorMessage);
        }

        @Override
        public void onDisconnected() {
            sshState = SshState.DISCONNECTED;
            notifyOnDisconnected();
        }
    };

    @Override
    public void connect() {
        // Returns at once; the outcome comes through the two listeners, with onConnected setting
        // CONNECTED and then SFTP onReady sending the connected notification.
        mSftpClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // The disconnected notification is sent from the client listener's onDisconnected, which
        // also resets sshState.
        mSftpClient.forceClose();
    }

    @Override
    public void dispose() {
        mSftpClient.dispose();
    }

    /**
     * If you want abort transferring (upload and download) use it method
     */
    @Override
    public void cancelTransferring() {
        Timber.d("--- CancelTransferring: %s", mSftpFileTransfer);
        // Before any file transfer has started there is nothing to stop, so the call does nothing.
        if (mSftpFileTransfer != null) {
            mSftpFileTransfer.stopTransfer();
        }
    }

    @Override
    public void changePath(final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> changePath();");

        // The path is escaped by updatePath and resolved by the server; mChannelPath changes only
        // on success and then holds the resolved path, not the one passed in.
        mSftpClient.requestRealPath(updatePath(path), new IReadLinkCallback() {
            @Override
            public void onError(int errorCode) {
                Timber.d("------ error changePath: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onError(errorCode);
            }

            @Override
            public void onSuccess(String realPath) {
                mChannelPath = realPath;
                sftpActionsListener.onGetPathRequestFinished(realPath);
            }
        });
    }

    @Override
    public void requestHomePath(final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // Resolves "." on the server and stores the result as the channel path, the same way
        // changePath stores its result.
        mSftpClient.requestRealPath(".", new IReadLinkCallback() {
            @Override
            public void onSuccess(String realPath) {
                mChannelPath = realPath;
                sftpActionsListener.onGetHomePathRequestFinished(realPath);
            }

            @Override
            public void onError(int errorCode) {
                // On error the listener is told through onError, so callers waiting for the home
                // path get an answer.
                Timber.d("------ error requestSftpHomePath: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onError(errorCode);
            }
        });
    }

    @Override
    public void changeMode(String path, int mode, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("--- changeMode path: %s mode: %s", path, mode);

        mSftpClient.changeMode(path, mode, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                // An empty string reports success; on error the message carries the text that
                // getErrorByCode gives for the code.
                sftpActionsListener.onChangeModeRequestFinished("");
            }

            @Override
            public void onError(int errorCode) {
                sftpActionsListener.onChangeModeRequestFinished("Change mode error: " + SftpOptions.Companion.getErrorByCode(errorCode));
            }
        });
    }

    @Override
    public void listPath(final ToggleMode sortType, final List<FileItem> fileSystemEntries, final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> listPath(%s);", path);
        IListDirCallback wrapperListDirCallback = new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] dirEntries) {
                Timber.d("---> listPath() SUCCESS!");
                // Results go into the caller's own list, which is also the list handed back; an
                // empty server reply adds nothing but the list is still sorted and reported.
                List<DirEntry> entries = Arrays.asList(dirEntries);
                if (entries.size() != 0)
                    FileItem.fillFromDirEntries(entries, fileSystemEntries);

                Timber.d("---> listPath() pre prepare");
                // The list is sorted in place using the listed path and the requested ToggleMode
                // before the listener sees it.
                FileItemSorter.sort(fileSystemEntries, path, sortType);
                Timber.d("---> listPath() pre lsFinishedRequest");

                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "");
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("--- ls error: %s path: %s", errorCode, path);
                // On error the caller's list is returned unchanged and the message holds the raw
                // numeric code.
                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "LS error: " + errorCode);
            }
        };
        mSftpClient.listPath(updatePath(path), wrapperListDirCallback);
    }

    /**
     * Escapes the characters "\", "?" and "*", which this transport treats as special signs.
     */
    private String updatePath(String path) {
        // Backslashes are doubled first, so the backslashes added for "?" and "*" are not doubled
        // again; for example a?b*c\d becomes a\?b\*c\\d. Null or empty input is returned as is.
        if (!TextUtils.isEmpty(path)) {
            return path.replaceAll("\\\\", "\\\\\\\\")
                    .replaceAll("\\?", "\\\\?")
                    .replaceAll("\\*", "\\\\*");
        }
        return path;
    }

    @Override
    public void rename(String oldPath, String newPath, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> rename();");
        // The rename dialog hands bare names: they name entries of the channel's current folder.
        if (!oldPath.startsWith("/")) oldPath = String.format("%s/%s", mChannelPath, oldPath);
        if (!newPath.startsWith("/")) newPath = String.format("%s/%s", mChannelPath, newPath);
        // For example, with mChannelPath "/home/u", the name "a.txt" becomes "/home/u/a.txt". When
        // both resolved paths are equal, success is reported without contacting the server.
        if (!newPath.equals(oldPath)) {

            mSftpClient.rename(oldPath, newPath, new IGeneralCallback() {
                @Override
                public void onSuccess() {
                    sftpActionsListener.onRenameRequestFinished("");
                }

                @Override
                public void onError(int errorCode) {
                    sftpActionsListener.onRenameRequestFinished("Rename error: " + SftpOptions.Companion.getErrorByCode(errorCode));

                }

            });
        } else {
            sftpActionsListener.onRenameRequestFinished("");
        }
    }

    @Override
    public void makeDirectory(final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        mSftpClient.makeSftpDirectory(path, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ directory %s was created", path);
                sftpActionsListener.onMkDirRequestFinished("");
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                sftpActionsListener.onMkDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode));
            }

        });
    }

    @Override
    public void getGetSizeFileModels(final int direction, final boolean isFileTransferBetweenRemoteHosts, String basePath, final List<FileItem> fileSystemEntries, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("---> getGetSizeModels() path: %s fileSystemEntriesCount: %s", basePath, fileSystemEntries.size());
        final String path = basePath;
        // A one-element array lets the anonymous callbacks add to the running total. Each entry's
        // size is added as its stat succeeds, so entries of 10, 20 and 5 bytes give a total of 35.
        final long[] totalSize = {0};
        // All stat requests are sent without waiting for replies. With an empty list no request is
        // made and onRequestSizeExecuted is never called.
        for (final FileItem fileSystemEntry : fileSystemEntries) {
            Object[] pathParams = {path, fileSystemEntry.getName()};
            // Each entry is stated at basePath + "/" + name, for example "/srv" and "a.txt" give
            // "/srv/a.txt".
            final String pathToFile = String.format("%s/%s", pathParams);
            mSftpClient.requestStat(pathToFile, new IStatCallback() {
                @Override
                public void onSuccess(FileAttributes fileAttributes) {
                    Timber.d("--- Entry: %s size: %s bytes", pathToFile, fileAttributes.getSize());
                    totalSize[0] += fileAttributes.getSize();
                    // The total is reported when the callback for the last list entry succeeds,
                    // which assumes that callback arrives last; if the last entry's stat fails, the
                    // total is reported from its error callback. Sizes are only summed for the
                    // entries listed, not for directory contents.
                    if (fileSystemEntries.indexOf(fileSystemEntry) == fileSystemEntries.size() - 1) {
                        sftpActionsListener.onRequestSizeExecuted(direction, isFileTransferBetweenRemoteHosts, path, totalSize[0]);
                    }
                }

                // errors for single entries are left out of the total
                @Override
                public void onError(int errorCode) {
                    if (fileSystemEntries.indexOf(fileSystemEntry) == fileSystemEntries.size() - 1) {
                        sftpActionsListener.onRequestSizeExecuted(direction, isFileTransferBetweenRemoteHosts, path, totalSize[0]);
                    }
                }
            });
        }
    }

    /**
     * Neither storage-class method does anything for this transport, and the callback is not
     * called.
     */
    @Override
    public void fetchStorageClass(String filePath, BaseSftpManager.SftpStorageClassListener callback) {

    }

    @Override
    public void changeStorageClass(String bucketName, StorageClass storageClass, BaseSftpManager.SftpStorageClassListener callback) {

    }

    @Override
    public void transferFile(int direction, final String filePath, final String fileName, final String targetPath, final boolean isLastFileEntry,
                             boolean isDirectory, final SftpManager localSftpManagerInstance, final SftpManager remoteSftpManagerInstance,
                             final SftpTransferListener transferListener,
                             final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // Directories are not copied here: a directory of the same name is created through the
        // remote manager's session, and its contents are handled by the caller's later calls.
        if (isDirectory) {
            switch (direction) {
                case 0:
                case 1:
                case 5:
                case 7:
                case 8: {
                    // For these directions the new directory sits under the remote session's
                    // current path, for example "/data" and "logs" give "/data/logs".
                    String fullPath = String.format("%s/%s", remoteSftpManagerInstance.getFileSystemSession().getCurrentPath(), fileName);
                    remoteSftpManagerInstance.getFileSystemSession().transferDirectory(direction, isLastFileEntry, fullPath, sftpActionsListener);
                }
                break;
                case 2:
                case 4: {
                    // For these directions targetPath is used as the directory to create.
                    remoteSftpManagerInstance.getFileSystemSession().transferDirectory(direction, isLastFileEntry, targetPath, sftpActionsListener);
                }
                break;
                default:
                    // Any other direction returns without calling a listener.
                    return;
            }
        } else {
            // The transfer is stored before it starts so that cancelTransferring can stop it.
            mSftpFileTransfer = new SftpFileTransfer(direction, filePath, fileName, targetPath, isLastFileEntry, localSftpManagerInstance, remoteSftpManagerInstance, transferListener, sftpActionsListener);
            mSftpFileTransfer.startTransfer();
        }
    }

    @Override
    public void transferDirectory(final int direction, boolean isLastFileEntry, String targetPath, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        final String path = targetPath;
        final boolean isLast = isLastFileEntry;
        // Creates targetPath on this session's server; success reports the entry as transferred,
        // passing isLast on so the caller can tell when the batch is done.
        mSftpClient.makeSftpDirectory(targetPath, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                Timber.d("------ directory %s was created", path);
                sftpActionsListener.onFileTransferred(direction, isLast);
            }

            @Override
            public void onError(int errorCode) {
                Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                // A creation error is reported through onMkDirRequestFinished with the error text,
                // not through onFileTransferred.
                sftpActionsListener.onMkDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode));
            }

        });
    }

    @Override
    public void remove(final String filePath, boolean isDirectory, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        Timber.d("--- remove path: (%s) isDir: %s", filePath, isDirectory);
        IGeneralCallback callback;
        // The callback type picks the listener method: directories report through
        // onRmDirRequestFinished with a no-op view handler, files through onRmRequestFinished. On
        // error the failing path is passed back; on success both strings are empty.
        if (isDirectory) {
            callback = new IGeneralCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("------ Error during directory removing: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                    sftpActionsListener.onRmDirRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode), filePath, view -> {
                    });
                }

                @Override
                public void onSuccess() {
                    Timber.d("------ Directory was removed success");
                    sftpActionsListener.onRmDirRequestFinished("", "", view -> {
                    });
                }
            };
        } else {
            callback = new IGeneralCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("------ Error during file removing: %s", SftpOptions.Companion.getErrorByCode(errorCode));
                    sftpActionsListener.onRmRequestFinished("Error: " + SftpOptions.Companion.getErrorByCode(errorCode), filePath);
                }

                @Override
                public void onSuccess() {
                    Timber.d("------ File was removed success");
                    sftpActionsListener.onRmRequestFinished("", "");
                }
            };
        }
        // The same isDirectory flag also tells the client which kind of removal to perform.
        mSftpClient.removeFileOrDirectory(isDirectory, filePath, callback);
    }

    @Override
    public void prepareListForDeleteAndGet(final int direction,
                                           final boolean isFileTransferBetweenRemoteHosts, final boolean isLastFileEntry,
                                           final String targetPath, final List<FileItem> fileSystemEntries, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // Collects the given entries and everything under their directories into this list; the
        // listener gets it once scanEntries reports that the scan has finished.
        final List<FileItem> allFileItemsRecursive = new ArrayList<>();
        scanEntries(targetPath, allFileItemsRecursive, fileSystemEntries, () -> sftpActionsListener.onFilesListPrepared(direction,
                isFileTransferBetweenRemoteHosts, isLastFileEntry, targetPath, allFileItemsRecursive));
    }

    private void scanEntries(final String absPath,
                             final List<FileItem> resultList, final List<FileItem> entries,
                             final ScanFolderCallback scanFolderCallback) {
        // Breadth-first walk: every entry at this depth goes into resultList, directories are
        // listed concurrently, and their combined children form the next depth.
        final List<FileItem> foldersToScan = new ArrayList<>();
        final List<FileItem> entriesForNextStep = new ArrayList<>();
        // Files and directories both go into resultList; directories are also queued to be listed.
        for (FileItem entry : entries) {
            if (entry.isDirectory()) {
                resultList.add(entry);
                foldersToScan.add(entry);
            } else {
                resultList.add(entry);
            }
        }

        final int countOfFolders = foldersToScan.size();
        // With no directories at this depth the walk is over, so the callback fires exactly here
        // and nowhere else. For example, [d1, f1, d2] adds three items and starts two listings.
        if (countOfFolders == 0) {
            scanFolderCallback.scanFinished();
        } else {
            LsCallback lsCallback = new LsCallback() {
                // Successes and errors both count, so one failed listing does not stall the walk;
                // the next depth starts only after all countOfFolders replies have arrived.
                int callbacksCounter = 0;

                @Override
                public void lsFinishedSuccess(List<FileItem> entries) {
                    entriesForNextStep.addAll(entries);
                    callbacksCounter++;
                    // Once every directory at this depth has answered, the children collected from
                    // all of them are scanned as one list. If d1 yields two items and d2 fails,
                    // the next step scans those two.
                    if (callbacksCounter == countOfFolders) {
                        scanEntries(absPath, resultList, entriesForNextStep, scanFolderCallback);
                    }
                }

                @Override
                public void lsFinishedError() {
                    callbacksCounter++;
                    if (callbacksCounter == countOfFolders) {
                        scanEntries(absPath, resultList, entriesForNextStep, scanFolderCallback);
                    }
                }
            };

            // All listings start at once; the shared callback object counts their replies.
            for (FileItem fileItem : foldersToScan) {
                lsDirectory(absPath, fileItem, lsCallback);
            }
        }
    }

    private void lsDirectory(final String absPath,
                             final FileItem dir, final LsCallback lsCallback) {
        // Lists one directory under absPath and passes its children, as FileItems, to the
        // LsCallback; a listing error passes nothing.
        final List<FileItem> foundEntriesByLs = new ArrayList<>();
        IListDirCallback lsListDirCallback = new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] dirEntries) {
                List<DirEntry> entries = Arrays.asList(dirEntries);
                for (DirEntry dirEntrie : entries) {
                    // "." and ".." are skipped; otherwise each directory would list itself or its
                    // parent again and the walk would never finish.
                    if (".".equals(dirEntrie.getName()) || "..".equals(dirEntrie.getName())) {
                        continue;
                    }
                    FileItem item = FileItem.fromDirEntry(dirEntrie);
                    // Child paths are relative to absPath and start with the parent's name, for
                    // example "logs" and "a.txt" give "logs" + separator + "a.txt".
                    item.setPath(dir.getName() + File.separator + dirEntrie.getName());
                    foundEntriesByLs.add(item);
                }
                lsCallback.lsFinishedSuccess(foundEntriesByLs);
            }

            @Override
            public void onError(int errorCode) {
                lsCallback.lsFinishedError();
            }
        };
        // The directory is listed at absPath + "/" + its name, without the escaping that
        // updatePath applies in listPath.
        mSftpClient.listPath(absPath + "/" + dir.getName(), lsListDirCallback);
    }

    @Override
    public String getCurrentPath() {
        // This is "" until a path request succeeds or setChannelPath is called.
        return mChannelPath;
    }

    @Override
    public void setLogger(ConnectionLogger connectionLogger) {
        mSftpClient.setLogger(connectionLogger);
    }

    @Override
    public IFileStreamController getFileReader(String path, IReadFileCallback callback) {
        if (mSftpClient != null) {
            return mSftpClient.getSftpFileReader(path, callback);
        }

        return null;
    }

    @Override
    public IFileStreamController getFileWriter(String filePath, int mode, IWriteFileCallback callback) {
        if (mSftpClient != null) {
            return mSftpClient.getSftpFileWriter(filePath, mode, callback);
        }

        return null;
    }

    @Override
    public boolean isConnected() {
        return mSftpClient.isConnected();
    }

    @Override
    public DocumentFile getLocalRootFile() {
        // These accessors for local documents and S3 objects return null in this transport.
        return null;
    }

    @Override
    public DocumentFile getLocalCurrentFile() {
        return null;
    }

    @Override
    public AmazonS3Client getS3Client() {
        return null;
    }

    @Override
    public Bucket getS3Bucket() {
        return null;
    }

    @Override
    public ConnectionLogger getLogger() {
        return mSftpClient.getLogger();
    }

    public void setChannelPath(String path) {
        this.mChannelPath = path;
    }

    /**
     * States of the SSH connection as reported by the client listener.
     */
    private enum SshState {
        CONNECTED,
        DISCONNECTED,
        FAILED
    }
}
