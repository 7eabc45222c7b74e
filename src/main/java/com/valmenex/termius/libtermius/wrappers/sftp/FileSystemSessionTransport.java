/*
 * Declares the file operations a FileSystemSession forwards to, as an abstract transport fixed to
 * the FileSystem session type that concrete subclasses implement. Most operations return nothing
 * and report their outcome through an OnLibTermiusSftpSessionActionListener or a storage-class
 * listener. Reads and writes return an IFileStreamController that starts, suspends and closes the
 * stream. Subclasses also expose local DocumentFile roots and an S3 client and bucket, so one
 * session type can cover local storage as well as S3.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpTransferListener;

import java.util.List;

import app.config.ToggleMode;
import files.FileItem;
import sessions.SessionType;

public abstract class FileSystemSessionTransport extends Transport {
    protected FileSystemSessionTransport() {
        super(SessionType.FileSystem);
    }

    /**
     * This assigns the inherited state listener field. Being final, subclasses cannot override it,
     * and a second call replaces the first listener.
     */
    public final void setOnFileSystemTransportStateChangedListener(TransportStateListener listener) {
        mOnSessionTransportStateChanged = listener;
    }

    public abstract void cancelTransferring();

    public abstract void changeMode(String name, int mode, OnLibTermiusSftpSessionActionListener listener);

    public abstract void changePath(String path, OnLibTermiusSftpSessionActionListener listener);

    public abstract void changeStorageClass(String path, StorageClass newParam, BaseSftpManager.SftpStorageClassListener mOnStorageClassChangeListener);

    public abstract String getCurrentPath();

    public abstract IFileStreamController getFileReader(String filePath, IReadFileCallback readCallback);

    /**
     * The session passes its flags argument into this fileSize parameter.
     */
    public abstract IFileStreamController getFileWriter(String filePath, int fileSize, IWriteFileCallback writeCallback);

    /**
     * Callers pass a folder depth, a skip-errors flag and a parameter string in that order,
     * despite the names declared here.
     */
    public abstract void getGetSizeFileModels(int files, boolean depth, String name, List<FileItem> result, OnLibTermiusSftpSessionActionListener listener);

    public abstract DocumentFile getLocalCurrentFile();

    public abstract DocumentFile getLocalRootFile();

    public abstract Bucket getS3Bucket();

    public abstract AmazonS3Client getS3Client();

    /**
     * FileSystemSession reaches this through its getStorageClass method.
     */
    public abstract void fetchStorageClass(String remoteFilePath, BaseSftpManager.SftpStorageClassListener mOnStorageClassChangeListener);

    public abstract void listPath(ToggleMode mode, List<FileItem> result, String path, OnLibTermiusSftpSessionActionListener listener);

    public abstract void makeDirectory(String name, OnLibTermiusSftpSessionActionListener listener);

    /**
     * The expected transfer id is passed through so the prepared list can be matched to its
     * transfer.
     */
    public abstract void prepareListForDeleteAndGet(int expectedTransferId, boolean includeHidden, boolean recursive, String clientCurrentPath, List<FileItem> items, OnLibTermiusSftpSessionActionListener listener);

    public abstract void remove(String parameter, boolean isDirectory, OnLibTermiusSftpSessionActionListener listener);

    public abstract void rename(String newName, String oldName, OnLibTermiusSftpSessionActionListener listener);

    public abstract void requestHomePath(OnLibTermiusSftpSessionActionListener listener);

    public abstract void transferDirectory(int transferId, boolean isDownload, String parameter, OnLibTermiusSftpSessionActionListener listener);

    /**
     * The only operation taking both a transfer listener for progress and an action listener for
     * completion.
     */
    public abstract void transferFile(int transferId, String fromPath, String toPath, String fileName, boolean overwrite, boolean isDownload, SftpManager sftpManager, SftpManager sftpHostDbManager, SftpTransferListener upDownLoadListener, OnLibTermiusSftpSessionActionListener listener);
}
