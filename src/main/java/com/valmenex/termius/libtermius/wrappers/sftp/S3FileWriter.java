/*
 * Collects the file parts queued on the transfer into a cache file and, once the transfer marks
 * end of file and the queue is empty, uploads that file to the S3 bucket. start drains the queue;
 * when the queue runs dry before end of file, the writer flags the transfer as waiting for the
 * reader and not writing, and needs start to be called again when more parts arrive. The upload
 * listener turns byte counts into progress deltas and reports success or error through the write
 * callback.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class S3FileWriter implements IFileStreamController {

    private String mDestinationPath;
    private SftpFileTransfer mSftpFileTransfer;
    private File mTempFile;
    private FileOutputStream mFileOutputStream;
    private IWriteFileCallback mWriteCallback;
    private Bucket mBucket;
    private AmazonS3Client mAmazonS3Client;
    private String mSrcPath;
    private boolean mIsSuspended = false;
    private TransferUtility mTransferUtility;
    private TransferObserver mTransferObserver;

    public S3FileWriter(AmazonS3Client amazonS3Client, Bucket bucket, String srcPath, String destinationPath,
                        SftpFileTransfer sftpFileTransfer, IWriteFileCallback uploadCallback) {
        mWriteCallback = uploadCallback;
        mSftpFileTransfer = sftpFileTransfer;
        mBucket = bucket;
        mDestinationPath = destinationPath;
        mAmazonS3Client = amazonS3Client;
        mSrcPath = srcPath;

        File cacheDirectory = TermiusApplication.getAppContext().getCacheDir();
        String filename = getFileNameFromSourcePath(srcPath);
        // The cache file is named after the last segment of the source path, so "dir/a.txt" gives
        // "a.txt"; if a file of that name already exists, createNewFile leaves it in place and it
        // is reused.
        mTempFile = new File(cacheDirectory, filename);
        try {
            mTempFile.createNewFile();
        } catch (IOException e) {
            // A failure to create the file is reported as error 2, but construction still
            // finishes.
            mWriteCallback.onError(2);
        }
    }

    /**
     * Splits on "/" and takes the last element: "a/b/c.txt" gives "c.txt", and "a/b/" gives "b"
     * because split drops trailing empty strings.
     */
    private String getFileNameFromSourcePath(String australiaBlueMountains) {
        String[] splitPath = australiaBlueMountains.split("/");
        return splitPath[splitPath.length - 1];
    }

    private void startTransferToS3() {
        // Builds the object key. The destination gets one trailing slash, loses all leading
        // slashes, and then the whole source path is appended, so "/docs" with "a.txt" gives
        // "docs/a.txt" and "/" with "a.txt" gives "a.txt".
        if (!mDestinationPath.endsWith("/")) {
            mDestinationPath += "/";
        }
        while (mDestinationPath.startsWith("/")) {
            mDestinationPath = mDestinationPath.substring(1);
        }
        mDestinationPath += mSrcPath;

        mTransferUtility = TransferUtility.builder()
                .s3Client(mAmazonS3Client)
                .context(TermiusApplication.getAppContext())
                .build();

        Timber.d("--- Size of file: %s", mTempFile.length());

        // The upload reads the temp file from disk, so callers close the output stream before
        // reaching this point.
        mTransferObserver = mTransferUtility.upload(
                mBucket.getName(),
                mDestinationPath,
                mTempFile
        );

        mTransferObserver.setTransferListener(new TransferListener() {
            // lastBytes holds the byte count from the previous callback, so each report passes on
            // only the newly sent bytes.
            long lastBytes = 0;
            @Override
            public void onStateChanged(int id, TransferState state) {
                Timber.d("--- State changed: %s", state.toString());
                switch (state) {
                    case COMPLETED :
                        mWriteCallback.onSuccess();
                        // The temp file is deleted only after a successful upload. On error it
                        // stays in the cache until dispose.
                        mTempFile.delete();
                        break;
                    // FAILED reports error 2 and leaves the temp file in place; every other state
                    // only logs.
                    case FAILED :
                        mWriteCallback.onError(2);
                        break;
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Callbacks reporting 1000 and then 2500 bytes add 1000 and then 1500 to the
                // transfer progress.
                long workRate = bytesCurrent - lastBytes;
                lastBytes = bytesCurrent;
                Timber.d("--- Transferring progress changed id: %s\tbytesCurrent: %s\tbytesTotal: %s", id, bytesCurrent, bytesTotal);
                mSftpFileTransfer.setTransferProgress(workRate);
            }

            @Override
            public void onError(int id, Exception ex) {
                Timber.d("--- Transferring error: %s", ex.getMessage());
            }

        });
    }

    private void writePartsToFile() {
        // When the queue is empty, the writer either closes the stream and starts the upload at
        // end of file, or hands control back to wait for the reader to queue more parts.
        if (mSftpFileTransfer.getPartsQueue().size() == 0) {
            if (mSftpFileTransfer.isEndOfFile()) {
                try {
                    // If no part was ever written, an empty stream is opened so the file is truncated.
                    if (mFileOutputStream == null) {
                        mFileOutputStream = new FileOutputStream(mTempFile, false);
                    }
                    mFileOutputStream.close();
                    startTransferToS3();
                } catch (IOException e) {
                    e.printStackTrace();
                    mWriteCallback.onError(2);
                }
            } else {
                // These flags tell the transfer the writer has stopped; start must be called again
                // to resume draining.
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
            return;
        }

        FilePart part = mSftpFileTransfer.getPartsQueue().poll();

        // A null poll is handled the same way as an empty queue.
        if (part == null) {
            if (mSftpFileTransfer.isEndOfFile()) {
                try {
                    mFileOutputStream.close();
                    startTransferToS3();
                } catch (IOException e) {
                    e.printStackTrace();
                    mWriteCallback.onError(2);
                }
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        } else {
            try {
                byte[] data = part.getData();
                // The stream is opened with the first part and truncates any earlier contents of
                // the cache file.
                if (mFileOutputStream == null) {
                    mFileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(mTempFile, false), mTempFile, false);
                }
                mFileOutputStream.write(data);
                // Each written part calls this method again, so the queue is drained by recursion,
                // one level per queued part.
                writePartsToFile();
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure the stream is closed before error 2 is reported, and the
                // upload never starts.
                closeOutputStream();
                mWriteCallback.onError(2);
            }
        }
    }

    @Override
    public void start() {
        Timber.d("--- start()");
        mIsSuspended = false;
        writePartsToFile();
    }

    @Override
    public void suspend() {
        mIsSuspended = true;
        Timber.d("--- suspend()");
    }

    @Override
    public void dispose() {
        Timber.d("--- dispose()");
        // Releases everything the writer holds: the output stream, a started upload and the cache
        // file.
        closeOutputStream();
        if (mTransferUtility != null && mTransferObserver != null) {
            mTransferUtility.cancel(mTransferObserver.getId());
        }
        mTempFile.delete();
    }

    private void closeOutputStream() {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        Timber.d("--- close()");
        // Only notifies the callback; the stream, the upload and the temp file are left to dispose
        // or to upload completion.
        mWriteCallback.onClose();
    }
}
