/*
 * Exposes file-system operations as a session of type FileSystem by forwarding each call, with its
 * arguments unchanged, to the FileSystemSessionTransport given at construction. Results do not
 * come back from most methods; they arrive later through the listener or callback passed in. State
 * changes from the transport travel back through an inner listener into the BaseSession
 * notifications for connect, disconnect and failure. The host id is stored alongside so the
 * session can be found again; FileSystemSessionCreator sets it right after construction.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.terminal.sessions.common.base.BaseSession;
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

public class FileSystemSession extends BaseSession {
    /**
     * Translates the transport's state callbacks into the session's own notifications, passing
     * failure codes and messages through unchanged.
     */
    private Transport.TransportStateListener mOnFileSystemSessionTransportStateChanged = new Transport.TransportStateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int errorCode, int subCode, String errorMessage) {
            notifyFailed(errorCode, subCode, errorMessage);
        }
    };

    private long mHostId;

    public FileSystemSession(FileSystemSessionTransport transport) {
        super(SessionType.FileSystem, transport);
        // Every forwarding method below casts mTransport back to FileSystemSessionTransport, so it
        // must keep holding the transport passed here, or those casts throw ClassCastException.
        mTransport = transport;
        // This stores the listener in the transport's single listener field, replacing any
        // listener registered earlier.
        transport.setOnFileSystemTransportStateChangedListener(mOnFileSystemSessionTransportStateChanged);
    }

    /**
     * Nothing extra happens here; connect notifications reach callers through the transport
     * listener's onConnected.
     */
    protected void onConnectProcessingSuccessful() {

    }

    @Override
    protected void onConnectProcessingFailed(int errorCode, int subErrorCode, String errorDetails) {
        // A failure during connect processing is reported the same way as a transport failure,
        // with codes and details unchanged.
        notifyFailed(errorCode, subErrorCode, errorDetails);
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }

    public void cancelTransferring() {
        ((FileSystemSessionTransport) mTransport).cancelTransferring();
    }

    public void changeMode(String path, int mode, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).changeMode(path, mode, listener);
    }

    public void changePath(String path, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).changePath(path, listener);
    }

    public void changeStorageClass(String path, StorageClass newParam, BaseSftpManager.SftpStorageClassListener mOnStorageClassChangeListener) {
        ((FileSystemSessionTransport) mTransport).changeStorageClass(path, newParam, mOnStorageClassChangeListener);
    }

    public String getCurrentPath() {
        return ((FileSystemSessionTransport) mTransport).getCurrentPath();
    }

    public IFileStreamController getFileReader(String file, IReadFileCallback callback) {
        return ((FileSystemSessionTransport) mTransport).getFileReader(file, callback);
    }

    /**
     * The int is passed as the transport's second argument, which the transport declares under the
     * name fileSize.
     */
    public IFileStreamController getFileWriter(String file, int flags, IWriteFileCallback callback) {
        return ((FileSystemSessionTransport) mTransport).getFileWriter(file, flags, callback);
    }

    /**
     * Arguments keep their order; the transport declares the first three under the names files,
     * depth and name.
     */
    public void getGetSizeFileModels(int folderDepth, boolean skipFoldersErrors, String parameter, List<FileItem> result, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).getGetSizeFileModels(folderDepth, skipFoldersErrors, parameter, result, listener);
    }

    public DocumentFile getLocalCurrentFile() {
        return ((FileSystemSessionTransport) mTransport).getLocalCurrentFile();
    }

    public DocumentFile getLocalRootFile() {
        return ((FileSystemSessionTransport) mTransport).getLocalRootFile();
    }

    public Bucket getS3Bucket() {
        return ((FileSystemSessionTransport) mTransport).getS3Bucket();
    }

    public AmazonS3Client getS3Client() {
        return ((FileSystemSessionTransport) mTransport).getS3Client();
    }

    /**
     * Forwards to the transport's fetchStorageClass; the answer arrives through the listener, not
     * as a return value.
     */
    public void getStorageClass(String remoteFilePath, BaseSftpManager.SftpStorageClassListener mOnStorageClassChangeListener) {
        ((FileSystemSessionTransport) mTransport).fetchStorageClass(remoteFilePath, mOnStorageClassChangeListener);
    }

    public void listPath(ToggleMode mode, List<FileItem> items, String clientCurrentPath, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).listPath(mode, items, clientCurrentPath, listener);
    }

    public void makeDirectory(String path, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).makeDirectory(path, listener);
    }

    public void prepareListForDeleteAndGet(int expectedTransferId, boolean includeHidden, boolean recursive, String clientCurrentPath, List<FileItem> items, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).prepareListForDeleteAndGet(expectedTransferId, includeHidden, recursive, clientCurrentPath, items, listener);
    }

    public void remove(String parameter, boolean isDirectory, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).remove(parameter, isDirectory, listener);
    }

    /**
     * The new name comes first and the old name second, the same order the transport declares.
     */
    public void rename(String newName, String oldName, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).rename(newName, oldName, listener);
    }

    public void requestHomePath(OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).requestHomePath(listener);
    }

    public void transferDirectory(int transferId, boolean isDownload, String parameter, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).transferDirectory(transferId, isDownload, parameter, listener);
    }

    /**
     * Both SftpManager instances and both listeners are handed over unchanged; progress goes to
     * upDownLoadListener and completion to listener as the transport implements them.
     */
    public void transferFile(int transferId, String fromPath, String toPath, String fileName, boolean overwrite, boolean isDownload, SftpManager sftpManager, SftpManager sftpHostDbManager, SftpTransferListener upDownLoadListener, OnLibTermiusSftpSessionActionListener listener) {
        ((FileSystemSessionTransport) mTransport).transferFile(transferId, fromPath, toPath, fileName, overwrite, isDownload, sftpManager, sftpHostDbManager, upDownLoadListener, listener);
    }

    /**
     * This is 0 until setHostId is called.
     */
    public long getHostId() {
        return mHostId;
    }

    public void setHostId(long hostId) {
        mHostId = hostId;
    }
}
