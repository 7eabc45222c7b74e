package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Downloads an S3 object into a cache file, then hands its contents to the transfer part by part
 * once the download completes.
 */
public class S3FileReader implements IFileStreamController {

    private SftpFileTransfer mSftpFileTransfer;
    private File mTempFile;
    private Bucket mBucket;
    private AmazonS3Client mAmazonS3Client;
    private String mSourcePath;
    private IReadFileCallback mReadCallback;
    private TransferUtility transferUtility;
    private TransferObserver transferObserver;

    public S3FileReader(AmazonS3Client amazonS3Client, Bucket bucket, String sourcePath, String destinationPath,
                        SftpFileTransfer sftpFileTransfer, IReadFileCallback downloadCallback) {
        mReadCallback = downloadCallback;
        mSftpFileTransfer = sftpFileTransfer;
        mBucket = bucket;
        mAmazonS3Client = amazonS3Client;
        mSourcePath = sourcePath;
        File cacheDirectory = TermiusApplication.getAppContext().getCacheDir();
        String filename = getFileNameFromSourcePath(sourcePath);
        // A name of its own: an S3 writer of the same transfer fills a cache file named after the
        // source while this one is still being read.
        mTempFile = new File(cacheDirectory, "download-" + filename);
    }

    /**
     * Reads the stream in chunks of up to 65536 bytes and passes each chunk on as a part as soon as
     * it is read, in a loop, so no recursion and no list of all parts grows with file size.
     */
    private void convertFileToParts(FileInputStream fileInputStream) {
        byte[] buffer = new byte[65536];

        try {
            boolean isEoF = false;
            while (!isEoF) {
                int readBytes = fileInputStream.read(buffer);
                // End of file is inferred from available() reaching zero after a read, not from
                // read() returning -1.
                if (fileInputStream.available() == 0) {
                    isEoF = true;
                } else {
                    isEoF = false;
                }
                FilePart part;
                // A read of zero or fewer bytes still passes on one empty part marked as end of
                // file, so an empty file yields exactly one part.
                if (readBytes > 0) {
                    part = new FilePart(Arrays.copyOf(buffer, readBytes), isEoF);
                } else {
                    part = new FilePart(new byte[]{}, true);
                }
                mReadCallback.onFilePart(part);
            }
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mTempFile != null) {
                mTempFile.deleteOnExit();
            }
        }
    }

    /**
     * Returns the text after the last slash, for example "a/b/c.txt" gives "c.txt". A path ending
     * in "/" yields its last non-empty segment, because split drops trailing empty strings.
     */
    private String getFileNameFromSourcePath(String australiaBlueMountains) {
        String[] splitPath = australiaBlueMountains.split("/");
        return splitPath[splitPath.length - 1];
    }

    private void startFileReading() {
        String modifiedKeyName = mSourcePath;
        // S3 keys carry no leading slash, so every leading "/" is stripped, for example "//dir/f"
        // becomes "dir/f".
        while (modifiedKeyName.startsWith("/")) {
            modifiedKeyName = modifiedKeyName.substring(1);
        }
        transferUtility = TransferUtility.builder()
                .s3Client(mAmazonS3Client)
                .context(TermiusApplication.getAppContext())
                .build();
        transferObserver = transferUtility.download(
                mBucket.getName(),
                modifiedKeyName,
                mTempFile,
                new TransferListener() {
                    // Holds the byte count from the previous progress callback, so each report can
                    // be turned into a delta.
                    long lastBytes = 0;

                    @Override
                    public void onStateChanged(final int id, final TransferState state) {
                        switch (state) {
                            // Only COMPLETED triggers reading. Failure states are merely logged.
                            case COMPLETED:
                                Timber.d("--- Transferring was completed");
                                FileInputStream file = null;
                                try {
                                    file = new FileInputStream(mTempFile);
                                    // The Sentry wrapper is what gets read and closed. The raw
                                    // stream is not closed separately.
                                    FileInputStream stream = SentryFileInputStream.Factory.create(file, mTempFile);
                                    convertFileToParts(stream);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                        Timber.d("--- State changed: %s", state.name());
                    }

                    @Override
                    public void onProgressChanged(final int id, final long bytesCurrent, final long bytesTotal) {
                        // Reports half of the bytes received since the last callback. For example,
                        // going from 1000 to 3000 bytes reports 1000.
                        long workRate = (long) ((bytesCurrent - lastBytes) * 0.5);
                        lastBytes = bytesCurrent;
                        // Progress is forwarded only when the direction is 4 or 5. Any other
                        // direction gets no progress updates.
                        if (mSftpFileTransfer.getDirection() == 4) {
                            mSftpFileTransfer.setTransferProgress(workRate);
                        } else if (mSftpFileTransfer.getDirection() == 5) {
                            mSftpFileTransfer.setTransferProgress(workRate);
                        }
                        Timber.d("--- Transferring progress changed id: %s\tbytesCurrent: %s\tbytesTotal: %s", id, bytesCurrent, bytesTotal);
                    }

                    @Override
                    public void onError(final int id, final Exception ex) {
                        Timber.d("--- Transferring error: %s", ex.getMessage());
                    }
                });
    }

    /**
     * The transfer also calls start to resume a reader it suspended; the object is downloaded only
     * once.
     */
    @Override
    public void start() {
        Timber.d("--- start()");
        if (transferObserver == null) {
            startFileReading();
        }
    }

    @Override
    public void suspend() {
        Timber.d("--- suspend()");
    }

    @Override
    public void dispose() {
        Timber.d("--- dispose()");
    }

    @Override
    public void close() {
        Timber.d("--- close()");

        // A transfer can only be cancelled once start() has created the utility and observer.
        // Before that, only the callback is notified.
        if (transferUtility != null) {
            if (transferObserver != null) {
                transferUtility.cancel(transferObserver.getId());
            }
        }
        mReadCallback.onClose();
    }
}
