/*
 * Wraps a FileSystemSession as a BaseSftpManager, so that browsing, file operations and multi-file
 * transfers work the same for one local or remote file system. Almost every operation is handed to
 * mFileSystemSession together with mOnLibTermiusSftpSessionActionListener, and results are
 * delivered through that listener rather than returned. Navigation keeps inherited history fields
 * (mHistoryPaths, mIdxHistory) and the inherited mCurrentPath, which only getChannelPath sets
 * here. A transfer starts with one of the startTransfer methods, which store the shared transfer
 * state and request sizes. Then transferEntries loads the entry list and transferNextFileFromList
 * sends one entry per call until the list is empty.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpCalcSizeListener;
import com.server.auditor.ssh.client.sftp.SftpTransferListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import files.FileItem;
import terminal.TerminalSession;
import app.config.ToggleMode;

public class SftpManager extends BaseSftpManager {
    /**
     * Request ids naming the direction of a transfer, plus REMOVE for deletion; they are passed
     * through to the file system session as the requestId argument.
     */
    public static final int FROM_LOCAL_TO_REMOTE = 0;
    public static final int FROM_REMOTE_TO_REMOTE = 1;
    public static final int FROM_REMOTE_TO_LOCAL = 2;
    public static final int FROM_LOCAL_TO_LOCAL = 3;
    public static final int FROM_S3_TO_LOCAL = 4;
    public static final int FROM_S3_TO_REMOTE = 5;
    public static final int FROM_S3_TO_S3 = 6;
    public static final int FROM_LOCAL_TO_S3 = 7;
    public static final int FROM_REMOTE_TO_S3 = 8;
    public static final int REMOVE = 9;
    /**
     * Never null once constructed, because the constructor rejects null; every file operation
     * below depends on it.
     */
    public FileSystemSession mFileSystemSession;
    /**
     * Passed as-is to every session call, so it should be set through
     * setLibTermiusSftpActionListener before operations whose results are wanted;
     * getRealCurrentPath calls it directly and needs it non-null.
     */
    protected OnLibTermiusSftpSessionActionListener mOnLibTermiusSftpSessionActionListener;
    /**
     * Set only by the startTransfer methods; preparePutList, transferNextFileFromList and
     * endOfTransferring dereference it, so one of those methods must run first.
     */
    private SftpTransferListener mSftpProgressMonitor;
    private long mId;
    /**
     * Holds the same list object the caller passed to a startTransfer method, not a copy, so
     * transferEntries and transferNextFileFromList change the caller's list too.
     */
    private List<FileItem> mListFileSystemEntry;
    private String mDestinationPath = "";
    private String mAbsSourcePath = "";
    private TerminalSession mTerminalSession;
    private SftpManager mSourceSftpManager;
    private SftpManager mDestinationSftpManager;
    /**
     * True until the first entry of a transfer is sent; it suppresses onStarted for that first
     * entry only and is reset to true when the list runs empty or endOfTransferring runs.
     */
    private boolean mIsFirstFileTransferring = true;
    protected Connection mConnection;

    /**
     * Connection may be null; only the session is checked, and a null session fails fast here
     * instead of later in some delegated call.
     */
    public SftpManager(FileSystemSession sftpSession, long sessionId, Connection connection) {
        if (sftpSession == null)
            throw new NullPointerException("Sftp Session cannot be null");
        mFileSystemSession = sftpSession;
        mId = sessionId;
        mConnection = connection;
    }

    /**
     * The terminal session is optional and is used by putPath as the fallback target and by
     * getTerminalSession.
     */
    public SftpManager(FileSystemSession sftpSession, long sessionId, Connection connection, TerminalSession terminalSession) {
        this(sftpSession, sessionId, connection);
        mTerminalSession = terminalSession;
    }

    public FileSystemSession getFileSystemSession() {
        return mFileSystemSession;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public boolean isS3Manager() {
        return false;
    }

    @Override
    public void changeStorageClass(String path, StorageClass storageClass, BaseSftpManager.SftpStorageClassListener sftpStorageClassListener) {
        // Method only for S3Manager
        Timber.d("--- Method only for S3Manager");
    }

    @Override
    public void getStorageClass(String path, BaseSftpManager.SftpStorageClassListener sftpStorageClassListener) {
        // Method only for S3Manager
        Timber.d("--- Method only for S3Manager");
    }

    /**
     * Sums FileItem.getSize over the given items without touching the file system; path is not
     * used. For sizes 100 and 250 it reports 350, and an empty list reports 0. The listener is
     * called synchronously before the method returns.
     */
    @Override
    public void calculateSizeChosen(String path, List<FileItem> files, SftpCalcSizeListener onSftpCalcSizeListener) {
        mOnSftpCalcSizeListener = onSftpCalcSizeListener;
        long size = 0L;
        for (FileItem file : files) {
            size += file.getSize();
        }
        onSftpCalcSizeListener.onSizeCalculated(size);
    }

    /**
     * changes the path and stores it in the navigation history
     **/
    @Override
    public void cd(String path) {
        Timber.d("--- cd path: %s", path);
        // Only the session's path changes here; mCurrentPath stays as it was until getChannelPath
        // is called again.
        mFileSystemSession.changePath(path, this.mOnLibTermiusSftpSessionActionListener);
        addHistory(path);
    }

    /**
     * Adds a path in the way of a browser history. If the index is not at the last entry, every
     * entry after it is dropped first. Example: history [a, b, c] with index 0 becomes [a], and cd
     * to d gives [a, d] with index 1. The path is not appended when it equals the last entry, so
     * repeated cd to one folder leaves a single entry.
     */
    public void addHistory(String path) {
        if (mIdxHistory != mHistoryPaths.size() - 1) {
            int size = mHistoryPaths.size();
            for (int i = mIdxHistory + 1; i < size; i++) {
                mHistoryPaths.remove(mHistoryPaths.size() - 1);
            }
        }
        mIdxHistory++;
        if (mHistoryPaths.size() == 0 || !mHistoryPaths.get(mHistoryPaths.size() - 1).equals(path)) {
            mHistoryPaths.add(path);
        }
    }

    @Override
    public void cdBackward() {
        Timber.d("--- cdBackward()");

        // After the decrement the index is clamped to the last entry. Example: index 5 with three
        // paths becomes 4, then 2, so the last path is opened.
        mIdxHistory--;
        if (mIdxHistory >= mHistoryPaths.size()) {
            mIdxHistory = mHistoryPaths.size() - 1;
        }
        cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
    }

    @Override
    public void cdForward() {
        Timber.d("--- cdForward()");

        // Moves forward through entries already in the history and uses cdWithoutHistory, so that
        // moving back and forth does not truncate or extend the list.
        mIdxHistory++;
        cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
    }

    /**
     * Changes the session path without touching mHistoryPaths or mIdxHistory; cdBackward and
     * cdForward rely on this to keep the history intact.
     */
    protected void cdWithoutHistory(String path) {
        Timber.d("--- cdWithoutHistory: %s", path);
        mFileSystemSession.changePath(path, this.mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void changeMode(String path, int permissions) {
        mFileSystemSession.changeMode(path, permissions, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * store the current path of the file system session
     **/
    @Override
    public void getChannelPath() {
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    /**
     * reports the stored current path to the listener
     **/
    @Override
    public void getRealCurrentPath() {
        // Sends whatever getChannelPath stored last, without asking the session, so the value is
        // stale unless getChannelPath was called after the latest path change.
        mOnLibTermiusSftpSessionActionListener.onGetPathRequestFinished(mCurrentPath);
    }

    @Override
    public void requestHomePath() {
        mFileSystemSession.requestHomePath(this.mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void ls(ToggleMode sortType) {
        this.mSortType = sortType;
        Timber.d("--- ls() type: %s", sortType);
        // Lists mCurrentPath, not the session's own path, and stores the sort type so that ls()
        // can repeat it; a fresh empty list is passed each time.
        mFileSystemSession.listPath(sortType, new ArrayList<FileItem>(), mCurrentPath, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * lists again with the last used sort type, if any
     **/
    @Override
    public void ls() {
        // Does nothing until ls(ToggleMode) has run at least once, since mSortType is only set
        // there.
        if (mSortType != null) {
            Timber.d("--- ls()");
            ls(mSortType);
        }
    }

    /**
     * prepares the given entries of the current path for removal
     **/
    @Override
    public void rm(List<FileItem> entries) {
        Timber.d("--- rm entries count: %s", entries.size());
        // REMOVE is the request id used for deletion. The first flag marks the list
        // as prepared for deletion, not for transfer.
        mFileSystemSession.prepareListForDeleteAndGet(REMOVE, true, false, mCurrentPath, entries, mOnLibTermiusSftpSessionActionListener);
    }

    public void rm(FileItem entry) {
        Timber.d("--- rm entry: %s", entry.getName());

        // Only the entry name is passed, so it is resolved relative to the session's path, unlike
        // removePreparedEntries, which builds a full path.
        mFileSystemSession.remove(entry.getName(), entry.isDirectory(), mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void rename(String entry, String newName) {
        mFileSystemSession.rename(entry, newName, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void mkDir(String directory) {
        mFileSystemSession.makeDirectory(directory, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public boolean putPath(String path) {
        // Same as putPath(path, null): only the own terminal session is used, and false comes back
        // when this manager has none.
        return putPath(path, null);
    }

    /**
     * writes the path to the given terminal session, or to the own one when none is given
     **/
    public boolean putPath(String path, TerminalSession terminalSession) {
        if (terminalSession != null) {
            terminalSession.sendText(path);
            return true;
        } else if (mTerminalSession != null) {
            mTerminalSession.sendText(path);
            return true;
        }
        return false;
    }

    /**
     * Seeds the history only while it is empty; later calls have no effect, so the first path
     * given becomes the history's root.
     */
    public void initHistory(String path) {
        if (mHistoryPaths.size() == 0) {
            mHistoryPaths.add(path);
        }
    }

    /**
     * hands the total size to the progress monitor and prepares the list of entries to transfer
     **/
    public void preparePutList(int requestId, boolean forPushingToTerminal, String directory, long id) {
        mSftpProgressMonitor.onFinished(id);
        // Uses the list stored by a startTransfer method; the false flag marks it as prepared for
        // transfer, not for deletion, in contrast to rm(List).
        mFileSystemSession.prepareListForDeleteAndGet(requestId, false, forPushingToTerminal, directory, mListFileSystemEntry, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * removes the prepared entries of the current path in reverse order
     **/
    public void removePreparedEntries(List<FileItem> preparedList) {
        // The list is reversed in place, so the caller's list is left in reverse order after this
        // call.
        Collections.reverse(preparedList);
        for (FileItem entry : preparedList) {
            // Builds each path from mCurrentPath, e.g. "/var" and entry "log" give "/var/log";
            // mCurrentPath must therefore be the folder the entries were prepared from.
            mFileSystemSession.remove(mCurrentPath + "/" + entry.getName(), entry.isDirectory(), mOnLibTermiusSftpSessionActionListener);
        }
    }

    /**
     * calculates the size of the given entries on a remote host
     **/
    public void getSizeOfFilesOnRemoteHost(int requestId, boolean forPushingToTerminal, String directory, List<FileItem> preparedList) {
        mFileSystemSession.getGetSizeFileModels(requestId, forPushingToTerminal, directory, preparedList, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * calculates the size of the given entries on the local device
     **/
    public void getSizeOfLocalFiles(int requestId, String directory, List<FileItem> preparedList) {
        // Same as the remote variant, but the terminal flag is always false.
        mFileSystemSession.getGetSizeFileModels(requestId, false, directory, preparedList, mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * initialization all necessary objects and call calculating of transfer size
     **/
    public void startTransferFilesFromLocalStorageToRemoteHost(int requestId, String from, String to,
                                                               SftpManager sourceSftpManager,
                                                               SftpManager destinationSftpManager,
                                                               List<FileItem> fileSystemEntries,
                                                               SftpTransferListener progressMonitor) {
        // Stores the shared transfer state and only starts the size request; the files themselves
        // are sent later by transferEntries.
        mDestinationPath = to;
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mListFileSystemEntry = fileSystemEntries;
        mSftpProgressMonitor = progressMonitor;
        getSizeOfLocalFiles(requestId, from, fileSystemEntries);
    }

    /**
     * initialization all necessary objects and call calculating of transfer size
     **/
    public void startTransferFilesFromRemoteHostToLocalStorage(int requestId,
                                                               String from, List<FileItem> fileSystemEntries, String to,
                                                               SftpManager sourceSftpManager,
                                                               SftpManager destinationSftpManager,
                                                               SftpTransferListener progressMonitor) {
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mDestinationPath = to;
        mListFileSystemEntry = fileSystemEntries;
        mSftpProgressMonitor = progressMonitor;
        // The terminal flag is false here; the remote-to-remote start passes true instead.
        getSizeOfFilesOnRemoteHost(requestId, false, from, fileSystemEntries);
    }

    /**
     * initialization all necessary objects and call calculating of transfer size
     **/
    public void startTransferFilesBetweenRemoteHosts(int requestId, String from, String to,
                                                     SftpManager sourceSftpManager,
                                                     SftpManager destinationSftpManager,
                                                     List<FileItem> fileSystemEntries,
                                                     SftpTransferListener progressMonitor) {
        mDestinationPath = to;
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mListFileSystemEntry = fileSystemEntries;
        mSftpProgressMonitor = progressMonitor;
        getSizeOfFilesOnRemoteHost(requestId, true, from, fileSystemEntries);
    }

    /**
     * initialization all necessary objects and call calculating of transfer size
     **/
    public void startTransferFromLocalToLocal(String from, String to, List<FileItem> fileSystemEntries,
                                              SftpManager sourceSftpManager, SftpManager destinationSftpManager,
                                              SftpTransferListener progressMonitor) {
        mSourceSftpManager = sourceSftpManager;
        mDestinationSftpManager = destinationSftpManager;
        mDestinationPath = to;
        mListFileSystemEntry = fileSystemEntries;
        mSftpProgressMonitor = progressMonitor;
        // Unlike the other startTransfer methods, the request id is fixed to FROM_LOCAL_TO_LOCAL
        // rather than given by the caller.
        getSizeOfLocalFiles(FROM_LOCAL_TO_LOCAL, from, fileSystemEntries);
    }

    /**
     * replaces the list of entries to transfer and starts transferring them
     **/
    public void transferEntries(int requestId, String startTransferPath, List<FileItem> fileSystemEntries) {
        // The session's path of the source entries becomes the base for every source path built in
        // transferNextFileFromList.
        mAbsSourcePath = startTransferPath;
        // Refills the stored list in place rather than replacing the field, so the list object
        // given to the startTransfer method now holds these entries.
        mListFileSystemEntry.clear();
        mListFileSystemEntry.addAll(fileSystemEntries);
        transferNextFileFromList(requestId);
    }

    /**
     * transfers the next entry of the list and updates the progress monitor; stops the monitor when the list is empty
     **/
    public void transferNextFileFromList(int requestId) {
        if (!mListFileSystemEntry.isEmpty()) {
            // Example with three entries: call one sends without onStarted, calls two and three
            // each call onStarted first, and call four finds the list empty, calls onStarted and
            // stop, and resets the flag.
            if (mIsFirstFileTransferring) {
                mIsFirstFileTransferring = false;
            } else {
                mSftpProgressMonitor.onStarted();
            }
            FileItem transferFile = mListFileSystemEntry.get(0);
            mListFileSystemEntry.remove(0);
            // Example: destination "/home/u" and entry "a.txt" give "/home/u/a.txt"; for an S3
            // destination the folder path is passed unchanged.
            String destinationPath = String.format("%s/%s", mDestinationPath, transferFile.getName());
            if (mDestinationSftpManager != null && mDestinationSftpManager.isS3Manager()) {
                destinationPath = mDestinationPath;
            }
            // The source path joins with File.separator while the destination joins with "/", so
            // only the source follows the local platform's separator.
            mSftpProgressMonitor.onTransferUpdate(1, mAbsSourcePath + File.separator + transferFile.getName(), destinationPath, transferFile.getSize());
            // Checked after the entry is removed, so it is true when the entry now being sent is
            // the last one.
            boolean allFilesTransferred = mListFileSystemEntry.isEmpty();
            mFileSystemSession.transferFile(requestId, mAbsSourcePath, transferFile.getName(), destinationPath,
                    allFilesTransferred, transferFile.isDirectory(),
                    mSourceSftpManager, mDestinationSftpManager, mSftpProgressMonitor, this.mOnLibTermiusSftpSessionActionListener);
        } else {
            mSftpProgressMonitor.onStarted();
            mSftpProgressMonitor.stop();
            mIsFirstFileTransferring = true;
        }
    }

    /**
     * stops the progress monitor and resets the transfer state
     **/
    public void endOfTransferring() {
        Timber.d("--- End of transferring");
        // Calls the monitor the same way as the empty-list case in transferNextFileFromList. It
        // clears only the source manager and the first-file flag, and leaves the destination, path
        // and list for the next startTransfer call to overwrite.
        mSftpProgressMonitor.onStarted();
        mSftpProgressMonitor.stop();
        mSourceSftpManager = null;
        mIsFirstFileTransferring = true;
    }

    /**
     * cancels the transferring of the file system session
     **/
    public void cancelTransferring() {
        Timber.d("--- Cancel of transferring");
        // Only the session is told to cancel; the transfer state here is kept, and
        // endOfTransferring resets it.
        mFileSystemSession.cancelTransferring();
    }

    @Override
    public TerminalSession getTerminalSession() {
        return mTerminalSession;
    }

    /**
     * Replaces the listener used by all later calls; calls made earlier keep the listener they
     * were given.
     */
    public void setLibTermiusSftpActionListener(OnLibTermiusSftpSessionActionListener observer) {
        mOnLibTermiusSftpSessionActionListener = observer;
    }
}
