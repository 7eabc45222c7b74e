/*
 * Presents an S3 bucket through the SFTP manager interface. Path, storage class, bucket and client
 * requests go to the FileSystemSession held by the parent, while SSH-only features answer with
 * fixed values: no terminal session, a zero size, an id of 0 and a refused putPath. The bucket
 * name is kept here as given.
 */
package s3;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.SftpCalcSizeListener;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;

import java.util.List;

import files.FileItem;

import terminal.TerminalSession;

public class S3Manager extends SftpManager {

    private String bucketName;

    public S3Manager(FileSystemSession session, String bucketName) {
        super(session, -120L, null);
        this.bucketName = bucketName;
    }

    @Override
    public boolean isS3Manager() {
        return true;
    }

    @Override
    public TerminalSession getTerminalSession() {
        return null;
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public void calculateSizeChosen(String string, List<FileItem> list, SftpCalcSizeListener action) {
        // Reports a total of 0 at once, on the calling thread, without looking at the chosen
        // items.
        action.onSizeCalculated(0L);
    }

    @Override
    public void getChannelPath() {
        // Only caches the session's current path; getRealCurrentPath reports this cached value, so
        // this must run first for the listener to get a fresh path.
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    @Override
    public boolean putPath(String path, TerminalSession terminalSession) {
        return false;
    }

    @Override
    public void getRealCurrentPath() {
        // Makes no request; the listener is called synchronously with whatever mCurrentPath holds.
        mOnLibTermiusSftpSessionActionListener.onGetPathRequestFinished(mCurrentPath);
    }

    @Override
    public long getId() {
        return 0L;
    }

    @Override
    public void rename(String oldPath, String newPath) {
        super.rename(oldPath, newPath);
    }

    @Override
    public void changeMode(String path, int mode) {

    }

    @Override
    public void getStorageClass(String filePath, BaseSftpManager.SftpStorageClassListener listener) {
        // The result arrives through the listener, called by the session, not as a return value.
        mFileSystemSession.getStorageClass(filePath, listener);
    }

    @Override
    public void changeStorageClass(String filePath, StorageClass storageClass,
            BaseSftpManager.SftpStorageClassListener listener) {
        mFileSystemSession.changeStorageClass(filePath, storageClass, listener);
    }

    public Bucket getBucket() {
        return mFileSystemSession.getS3Bucket();
    }

    public AmazonS3Client getS3Client() {
        return mFileSystemSession.getS3Client();
    }

    @Override
    public String getBucketName() {
        return bucketName;
    }
}
