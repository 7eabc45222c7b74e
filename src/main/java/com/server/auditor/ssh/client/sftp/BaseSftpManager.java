/*
 * Abstract base for a file-browsing session, whether over SFTP, local storage or S3, declaring
 * navigation, listing, file and storage-class operations for subclasses to implement. Most
 * operations return nothing and report through listener interfaces. The base holds back/forward
 * history as a path list with a cursor index, plus the current path, sort mode and listeners,
 * which subclasses maintain. The two history checks read only that list and index.
 */
package com.server.auditor.ssh.client.sftp;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import app.config.ToggleMode;
import files.FileItem;
import terminal.TerminalSession;

public abstract class BaseSftpManager {

    protected final List<String> mHistoryPaths = new ArrayList<>();
    /**
     * Cursor into mHistoryPaths: back is possible while it is above 0, forward while it is below
     * the last index.
     */
    protected int mIdxHistory = 0;
    protected SftpSessionActionListener mOnSftpSessionActionListener;
    protected SftpCalcSizeListener mOnSftpCalcSizeListener;
    protected ToggleMode mSortType;

    public abstract long getId();
    public abstract void getChannelPath();
    public abstract void getRealCurrentPath();
    public abstract void requestHomePath();
    public abstract void cd(String path);
    public abstract void cdBackward();
    public abstract void cdForward();
    public abstract void ls();
    public abstract void ls(ToggleMode sortType);
    public abstract void rm(List<FileItem> fileItems);
    public abstract void rename(String oldName, String newName);
    public abstract void mkDir(String name);
    public abstract boolean putPath(String path);
    public abstract Connection getSshConnection();
    public abstract void changeMode(String path, int mode);
    public abstract boolean isS3Manager();
    public abstract void calculateSizeChosen(String currentPath, List<FileItem> selectedItems, SftpCalcSizeListener listener);
    public abstract TerminalSession getTerminalSession();

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getBucketName() {
        return null;
    }

    public interface SftpStorageClassListener{
        void onStorageClassLoaded(StorageClass storageClass);
        void onStorageClassFailed();
    }

    public abstract void getStorageClass(String path, BaseSftpManager.SftpStorageClassListener listener);
    public abstract void changeStorageClass(String path, StorageClass storageClass, SftpStorageClassListener listener);

    /**
     * Public and also set through setCurrentPath; nothing here keeps it in step with the history
     * list.
     */
    public String mCurrentPath;

    public void setCurrentPath(String currentPath) {
        mCurrentPath = currentPath;
    }

    public boolean hasBackwardHistory() {
        // Index 0 is the oldest entry, so nothing lies behind it.
        return mIdxHistory > 0 && mHistoryPaths.size() > 0;
    }

    public boolean hasForwardHistory() {
        // With an empty list, size()-1 is -1, so this is false for any index of 0 or more; with 3
        // paths and index 1, 1 < 2 gives true.
        return mIdxHistory < mHistoryPaths.size() - 1;
    }

    public void setSftpActionListener(SftpSessionActionListener actionListener) {

    }
}
