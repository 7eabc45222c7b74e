/*
 * Copies one file from a source to a destination by pairing a reader and a writer chosen by a
 * direction code, with a queue of FileParts between them. The constructor resolves the host or
 * bucket names, picks the S3 client and bucket, and builds the read and write callbacks and then
 * the reader and writer that use them. Read callbacks push each part through savePartToQueue,
 * which suspends the reader once the queue reaches the current capacity, and they start the writer
 * on the first part. The queue-driven write callback drains the queue and restarts the reader when
 * there is room again. startTransfer begins the flow, stopTransfer closes the streams, and the
 * session listener is told when the file is done.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.server.auditor.ssh.client.sftp.SftpTransferListener;
import s3.S3Manager;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import timber.log.Timber;

public class SftpFileTransfer {
    /**
     * Upper and lower bounds for currentCapacity, the queue length at which the reader is
     * suspended.
     */
    private final int MAX_QUEUE_CAPACITY = 64;
    private final int MIN_QUEUE_CAPACITY = 10;
    /**
     * Octal Unix mode passed to every session-created writer: read and write for the owner, read
     * only for group and others.
     */
    private final int FILE_PERMISSIONS = 0644;

    /**
     * Starts at the maximum and moves between the bounds. savePartToQueue lowers it by one each
     * time the queue fills, and onFilePartDone raises it by one when it is at or below the
     * minimum.
     */
    private int currentCapacity = MAX_QUEUE_CAPACITY;
    /**
     * Queue shared by the read callbacks (producers), the queue-driven write callback (consumer),
     * addAllParts and getPartsQueue.
     */
    private Queue<FilePart> mParts = new LinkedList<>();
    private String mSourceHost = "";
    private String mDestinationHost = "";
    /**
     * Set only by the queue-driven read callback's onSuccess. The write callback uses it to tell a
     * temporarily empty queue from a finished one.
     */
    private boolean mFileWasDownloaded = false;
    /**
     * Set when savePartToQueue suspends the reader. onFilePartDone requires it before restarting
     * the reader.
     */
    private boolean mReaderIsPaused = false;
    private boolean mWaitingOfReader = false;
    /**
     * Guards against starting the writer more than once. onNextPart clears it when it suspends the
     * writer on an empty queue, so the next incoming part starts the writer again.
     */
    private boolean mIsWriting = false;
    private boolean mEndOfFile = false;
    private boolean mWritingIsFinished = false;
    /**
     * Counts stopTransfer calls so that only the first one closes the streams.
     */
    private int mCloseCounter = 0;
    /**
     * Set by the queue-driven read callback's onClose so that stopTransfer does not close a reader
     * that has already closed itself.
     */
    private boolean mIsReaderAlreadyClose = false;

    private SftpTransferListener mSftpProgressMonitor;

    private OnLibTermiusSftpSessionActionListener mSftpSessionActionListener;

    private int mDirection;
    private String mAbsSourcePath;
    private String mSourcePath;
    private String mDestinationPath;
    private boolean mIsLastFile;
    private String mFullSourcePath;
    private IReadFileCallback mReadCallback;
    private IWriteFileCallback mWriteCallback;
    private IFileStreamController mFileReader;
    private IFileStreamController mFileWriter;

    /**
     * Both managers are dereferenced for their file system sessions. Each case builds its
     * callbacks before the reader and writer, because the callbacks are passed into them. The
     * getters create a new callback only while the matching field is still null, which it is here.
     */
    public SftpFileTransfer(
            final int direction,
            String absSourcePath,
            String sourcePath,
            String destinationPath,
            boolean isLastFile,
            SftpManager sourceManager,
            SftpManager destinationManager,
            SftpTransferListener progressMonitor,
            OnLibTermiusSftpSessionActionListener sftpSessionActionListener
    ) {
        mSftpProgressMonitor = progressMonitor;
        mSftpSessionActionListener = sftpSessionActionListener;
        mDirection = direction;
        mAbsSourcePath = absSourcePath;
        mSourcePath = sourcePath;
        mDestinationPath = destinationPath;
        mIsLastFile = isLastFile;

        // A host name is recorded for an SSH-backed manager and a bucket name for an S3 one.
        // startTransfer compares the two names when deciding whether a copy is needed.
        if (sourceManager != null && !sourceManager.isS3Manager()) {
            mSourceHost = sourceManager.getSshConnection().getHost();
        } else if (sourceManager != null){
            mSourceHost = sourceManager.getBucketName();
        }

        if (destinationManager != null && !destinationManager.isS3Manager()) {
            mDestinationHost = destinationManager.getSshConnection().getHost();
        } else if (destinationManager != null) {
            mDestinationHost = destinationManager.getBucketName();
        }
        // The destination's S3 client and bucket take precedence. The source's are used only when
        // the destination is not an S3 manager, and both stay null when neither side is S3.
        AmazonS3Client s3Client = null;
        Bucket bucket = null;
        if(destinationManager != null &&  destinationManager.isS3Manager()){
            S3Manager s3Manager = (S3Manager) destinationManager;
            s3Client = s3Manager.getS3Client();
            bucket = s3Manager.getBucket();
        } else if(sourceManager != null
                && sourceManager.isS3Manager()){
            S3Manager s3Manager = (S3Manager) sourceManager;
            s3Client = s3Manager.getS3Client();
            bucket = s3Manager.getBucket();
        }

        // Joins the directory and name with a slash. For example, "/home/u" and "a.txt" give
        // "/home/u/a.txt". This full path is what the readers open.
        mFullSourcePath = mAbsSourcePath + "/" + mSourcePath;
        // The two roots are compared only in case 3. The destination's current file is the folder
        // handed to LocalFileWriter.
        DocumentFile sourceRootFile = sourceManager.getFileSystemSession().getLocalRootFile();
        DocumentFile destinationRootFile = destinationManager.getFileSystemSession().getLocalRootFile();
        DocumentFile destinationCurrentFile = destinationManager.getFileSystemSession().getLocalCurrentFile();
        switch (mDirection) {
            // Local read callback with the queue-driven write callback. Both the reader and the
            // writer come from the sessions.
            case 0: {
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getWriteCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = destinationManager.getFileSystemSession().getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            }
            // Queue-driven read and write callbacks. The reader and writer come from the sessions.
            case 1: {
                mWriteCallback = getWriteCallback();
                mReadCallback = getReadCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = destinationManager.getFileSystemSession().getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            }
            // Session reader with the queue-driven read callback, writing through a
            // LocalFileWriter into the destination's current folder.
            case 2:
                mWriteCallback = getLocalWriteFileCallback();
                mReadCallback = getReadCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new LocalFileWriter(destinationCurrentFile, mDestinationPath, this, mWriteCallback);
                break;
            // Both sides use the local callbacks. If source and destination resolve to the same
            // path under the same root, the reader and writer stay null, and startTransfer then
            // reports an error.
            case 3: {
                if(mFullSourcePath.equals(mDestinationPath)
                        && sourceRootFile.getUri().getPath().equals(destinationRootFile.getUri().getPath())) { // same file under the same local root: nothing to copy
                    break;
                }
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getLocalWriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new LocalFileWriter(destinationCurrentFile, mDestinationPath, this, mWriteCallback);
                break;
            }
            // S3FileReader into a LocalFileWriter. Both receive this transfer object along with
            // their callbacks.
            case 4: {
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getLocalWriteFileCallback();
                mFileReader = new S3FileReader(
                        s3Client, bucket,
                        mFullSourcePath, mDestinationPath,
                        this, mReadCallback
                );
                mFileWriter = new LocalFileWriter(destinationCurrentFile, mDestinationPath, this,  mWriteCallback);
                break;
            }
            // S3FileReader into a session writer driven by the queue-driven write callback.
            case 5:
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getWriteCallback();
                mFileReader =
                        new S3FileReader(
                                s3Client, bucket,
                                mFullSourcePath, mDestinationPath,
                                this, mReadCallback
                        );
                mFileWriter = destinationManager.getFileSystemSession()
                        .getFileWriter(mDestinationPath, FILE_PERMISSIONS, mWriteCallback);
                break;
            // S3 to S3. The writer is given the relative source path, not the full one.
            case 6:
                mReadCallback = getS3ReadFileCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader =
                        new S3FileReader(
                                s3Client, bucket,
                                mFullSourcePath, mDestinationPath,
                                this, mReadCallback
                        );
                mFileWriter =  new S3FileWriter(
                        s3Client, bucket,
                        mSourcePath, mDestinationPath,
                        this, mWriteCallback
                );
                break;
            // Session reader with the local read callback into an S3FileWriter.
            case 7: {
                mReadCallback = getLocalReadFileCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter =  new S3FileWriter(s3Client, bucket,
                        mSourcePath, mDestinationPath,
                        this, mWriteCallback
                );
                break;
            }
            // Session reader with the queue-driven read callback into an S3FileWriter.
            case 8: {
                mReadCallback = getReadCallback();
                mWriteCallback = getS3WriteFileCallback();
                mFileReader = sourceManager.getFileSystemSession().getFileReader(mFullSourcePath, mReadCallback);
                mFileWriter = new S3FileWriter(s3Client, bucket, mSourcePath, mDestinationPath, this, mWriteCallback);
                break;
            }
            // Any other code leaves the reader and writer null.
            default:
                break;
        }

    }

    /**
     * Returns a new callback only when none is stored yet; otherwise it returns the stored one.
     * The caller is responsible for assigning the result to the field.
     */
    private IReadFileCallback getLocalReadFileCallback() {
        if (mReadCallback == null) {
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- LocalReadCallback: Error %s during reading of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public void onFilePart(FilePart part) {
                    // Records end of file from each part's own flag, so the last part to arrive
                    // decides the value.
                    mEndOfFile = part.isLastPart();
                    savePartToQueue(part);
                    Timber.d("---- LocalReadCallback: onFilePart downstream size: %s,\tqueue: %s", part.getData().length, mParts.size());
                    // Only the first part, or the first one after the writer cleared mIsWriting,
                    // starts the writer.
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- LocalReadCallback: File was read");
                }

                @Override
                public void onClose() {
                    Timber.d("---- LocalReadCallback: onClose()");
                    // The reader is disposed when it reports close. Unlike the queue-driven read
                    // callback, this one does not mark it closed for stopTransfer.
                    mFileReader.dispose();
                }
            };
        }
        Timber.d("---- LocalReadCallback: Callback exist already");
        return mReadCallback;
    }

    /**
     * Shares the lazy-creation rule of the other getters. This callback hands out no parts from
     * onNextPart; mParts stays reachable through getPartsQueue.
     */
    private IWriteFileCallback getLocalWriteFileCallback() {
        if (mWriteCallback == null) {
            return new IWriteFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- LocalWriteCallback: Error %s during writing of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public FilePart onNextPart() {
                    Timber.d("---- LocalWriteCallback: onNextPart()");
                    return null;
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- LocalWriteCallback: FilePart was written");
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- LocalWriteCallback: File was successful written");
                    // For a LocalFileWriter, the written file's URI is passed on only for the last
                    // file of the batch and only when its scheme is "content". A "file" URI, for
                    // example, is not reported.
                    mWritingIsFinished = true;
                    if (mFileWriter instanceof LocalFileWriter) {
                        Uri transferFileUri = ((LocalFileWriter) mFileWriter).getTransferFileUri();
                        if (mIsLastFile && "content".equals(transferFileUri.getScheme())) {
                            mSftpSessionActionListener.onTransferredUriReady(transferFileUri);
                        }
                    }
                    // Completion is reported on success here, whereas the queue-driven write
                    // callback reports it on close.
                    mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                }

                @Override
                public void onClose() {
                    mFileWriter.dispose();
                }
            };
        }
        Timber.d("---- LocalWriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * The queue-driven read callback. Its onSuccess also supplies the end-of-download signal that
     * the queue-driven write callback relies on.
     */
    private IReadFileCallback getReadCallback() {
        if (mReadCallback == null) {
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- RemoteReadCallback: Error %s during reading of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public void onFilePart(FilePart part) {
                    mEndOfFile = part.isLastPart();
                    savePartToQueue(part);
                    Timber.d("---- RemoteReadCallback: onFilePart downstream size: %s,\tqueue: %s", part.getData().length, mParts.size());
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- RemoteReadCallback: File was read");
                    // End of file is forced at success and the writer is started if no part has
                    // started it yet. After that, mFileWasDownloaded lets onNextPart end the file
                    // once the queue is empty.
                    mEndOfFile = true;
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                    mFileWasDownloaded = true;
                }

                @Override
                public void onClose() {
                    Timber.d("---- RemoteReadCallback: onClose()");
                    // Marked before disposal so that a later stopTransfer skips closing this
                    // reader.
                    mIsReaderAlreadyClose = true;
                    mFileReader.dispose();
                }
            };
        }
        Timber.d("---- RemoteReadCallback: Callback exist already");
        return mReadCallback;
    }

    /**
     * Same shape as the local read callback. Success is only logged and no download flag is set.
     */
    private IReadFileCallback getS3ReadFileCallback() {
        if (mReadCallback == null) {
            return new IReadFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- S3ReadCallback: Error %s during reading of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public void onFilePart(FilePart part) {
                    mEndOfFile = part.isLastPart();
                    savePartToQueue(part);
                    Timber.d("---- S3ReadCallback: onFilePart downstream size: %s,\tqueue: %s", part.getData().length, mParts.size());
                    if (!mIsWriting) {
                        mIsWriting = true;
                        mFileWriter.start();
                    }
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- S3ReadCallback: File was read");
                }

                @Override
                public void onClose() {
                    Timber.d("---- S3ReadCallback: onClose()");
                    mFileReader.dispose();
                }
            };
        }
        Timber.d("---- S3ReadCallback: Callback exist already");
        return mReadCallback;
    }

    /**
     * For S3 writers, onSuccess sets the finished flag and reports the file as transferred. No
     * parts are supplied through onNextPart.
     */
    private IWriteFileCallback getS3WriteFileCallback() {
        if (mWriteCallback == null) {
            return new IWriteFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- S3WriteCallback: Error %s during writing of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public FilePart onNextPart() {
                    Timber.d("---- S3WriteCallback: onNextPart()");
                    return null;
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- S3WriteCallback: FilePart was written");
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- S3WriteCallback: File was successful written");
                    mWritingIsFinished = true;
                    mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                }

                @Override
                public void onClose() {
                    mFileWriter.dispose();
                }
            };
        }
        Timber.d("---- S3WriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * Consumer side of the queue for session writers.
     */
    private IWriteFileCallback getWriteCallback() {
        if (mWriteCallback == null) {
            return new IWriteFileCallback() {
                @Override
                public void onError(int errorCode) {
                    Timber.d("---- RemoteWriteCallback: Error %s during writing of file %s",
                            SftpOptions.Companion.getErrorByCode(errorCode), mAbsSourcePath);
                }

                @Override
                public FilePart onNextPart() {
                    // Three outcomes. If the queue is empty and the download is unfinished, the
                    // writer is suspended, mIsWriting is cleared and an empty non-last part is
                    // returned. If a part is waiting, its byte count goes to the progress monitor
                    // and a copy is returned. If the queue is empty and the download is done, an
                    // empty last part ends the file.
                    FilePart poll = mParts.poll();
                    if (poll == null && !mFileWasDownloaded) {
                        mIsWriting = false;
                        mFileWriter.suspend();
                        return new FilePart("".getBytes(), false);
                    } else if (poll != null) {
                        // The part's length is reported through isCancelled and the returned value
                        // is not used.
                        mSftpProgressMonitor.isCancelled(poll.getData().length);
                        return new FilePart(poll.getData(), poll.isLastPart());
                    }
                    return new FilePart("".getBytes(), true);
                }

                @Override
                public void onFilePartDone() {
                    Timber.d("---- RemoteWriteCallback: FilePart was written");
                    // The reader is restarted only when the queue has room, the download is
                    // unfinished and the reader was paused. For example, with capacity 10 the
                    // restart raises it to 11, and the next fill lowers it back to 10.
                    if (mParts.size() < currentCapacity  && !mFileWasDownloaded && mReaderIsPaused) {
                        mFileReader.start();
                        if (currentCapacity <= MIN_QUEUE_CAPACITY) {
                            ++currentCapacity;
                        }
                    }
                    // Suspending and then starting the writer makes it request the next part
                    // through onNextPart.
                    mFileWriter.suspend();
                    mFileWriter.start();
                }

                @Override
                public void onSuccess() {
                    Timber.d("---- RemoteWriteCallback: File was successful written");
                    mWritingIsFinished = true;
                }

                @Override
                public void onClose() {
                    Timber.d("---- RemoteWriteCallback: onClose()");
                    // For session writers, the file counts as transferred when the writer closes,
                    // before it is disposed.
                    mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
                    mFileWriter.dispose();
                }
            };
        }
        Timber.d("---- RemoteWriteCallback: Callback exist already");
        return mWriteCallback;
    }

    /**
     * Replaces whatever is queued with the given parts, in list order, and starts the writer
     * without touching mIsWriting.
     */
    public void addAllParts(List<FilePart> parts) {
        mParts.clear();
        for (FilePart part : parts) {
            mParts.offer(part);
        }
        mFileWriter.start();
    }

    /**
     * Returns the live queue, so callers that poll it consume the same parts. The end-of-file flag
     * is set when the head of the queue is a last part. An empty queue leaves the flag unchanged.
     */
    public Queue<FilePart> getPartsQueue() {
        if (mParts.size() != 0 && mParts.peek().isLastPart()) {
            mEndOfFile = true;
        }
        return mParts;
    }

    /**
     * Adds the part, then applies back-pressure. With capacity 64, the 64th queued part suspends
     * the reader and the capacity drops to 63. Repeated fills keep lowering it until it reaches
     * 10.
     */
    public void savePartToQueue(FilePart part) {
        Timber.d("---- Saving part to queue");
        mParts.offer(part);
        if (mParts.size() >= currentCapacity) {
            mFileReader.suspend();
            mReaderIsPaused = true;
            if (currentCapacity > MIN_QUEUE_CAPACITY) {
                --currentCapacity;
            }
        }
    }

    /**
     * Forwards a byte count to the progress monitor through isCancelled, ignoring the result.
     */
    public void setTransferProgress(long progress) {
        mSftpProgressMonitor.isCancelled(progress);
    }

    /**
     * In direction 3 the reader and writer may be null when the constructor found the source and
     * destination identical, and an error is reported instead. In direction 1, an identical path
     * on the same host name, such as "/srv/a" on host "h" to "/srv/a" on "h", is reported as
     * transferred without reading anything. Every other case starts the reader, and the callbacks
     * then take over.
     */
    public void startTransfer() {
        if (mDirection == 3) {
            if (mFileReader != null && mFileWriter != null) {
                mFileReader.start();
            } else {
                mSftpSessionActionListener.onError(0);
            }
        } else if (mFullSourcePath.equals(mDestinationPath)
                    && mDirection == 1
                    && mSourceHost.equals(mDestinationHost)) {
            mSftpSessionActionListener.onFileTransferred(mDirection, mIsLastFile);
        } else {
            mFileReader.start();
        }
    }

    public void stopTransfer() {
        mCloseCounter += 1;
        // only the first stop request closes the streams
        if (mCloseCounter == 1) {
            // The reader is skipped if it already closed itself or was never created. The writer
            // is closed whenever it exists.
            if (!mIsReaderAlreadyClose && mFileReader != null) {
                mFileReader.close();
            }
            if (mFileWriter != null) {
                mFileWriter.close();
            }
        }
    }

    public int getDirection() {
        return mDirection;
    }

    public boolean isEndOfFile() {
        return mEndOfFile;
    }

    /**
     * Stores the flag only; nothing in this class reads it.
     */
    public void setWaitingOfReader(boolean waitingOfReader) {
        mWaitingOfReader = waitingOfReader;
    }

    /**
     * Lets outside code set the flag that the read callbacks check before starting the writer.
     */
    public void setWriting(boolean isWriting) {
        mIsWriting = isWriting;
    }
}
