package com.valmenex.termius.libtermius.wrappers.sftp;

import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;

import app.di.ServiceLocator;
import logging.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads a local document in parts of up to 64 KiB on a background thread, driven by start, suspend
 * and close.
 */
public class LocalFileReader implements IFileStreamController {

    public enum State {
        Run,
        Pause,
        Close,
    }

    private final int PART_SIZE = 64 * 1024;
    private static final String pathSplitter = "/";

    private DocumentFile root;
    private IReadFileCallback mReadCallback;
    private InputStream mFileInputStream;

    /**
     * Starts paused, so no data is read until start is called.
     */
    private State state = State.Pause;

    private Lock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();

    private Thread readThread;

    public LocalFileReader(DocumentFile rootFolder, String filePath, IReadFileCallback readCallback) {
        mReadCallback = readCallback;
        root = rootFolder;

        // Path segments that match no child are skipped, so an unmatched path resolves to the
        // deepest folder found so far, or the root.
        DocumentFile sourceFile = prepareDocumentFileFromPath(filePath);

        try {
            if (sourceFile.canRead()) {
                mFileInputStream = ServiceLocator.getInstance().getContentResolver().openInputStream(sourceFile.getUri());
            } else {
                // Error 3 is reported when the resolved entry fails the canRead() check; error 2 when
                // opening the stream throws. In both cases the stream stays null.
                readCallback.onError(3);
            }
        } catch (IOException exception) {
            readCallback.onError(2);
        }
    }

    private boolean isClosed() {
        return state == State.Close;
    }

    private boolean shouldWait() {
        return state == State.Pause;
    }

    private DocumentFile prepareDocumentFileFromPath(String filePath) {
        String[] fileFullPath = filePath.split(pathSplitter);

        DocumentFile destinationLocalFile = root;

        for (String directory : fileFullPath) {
            if (!TextUtils.isEmpty(directory)) {
                for (DocumentFile file : destinationLocalFile.listFiles()) {
                    String fileName = file.getName();

                    if (fileName != null && fileName.equals(directory)) {
                        destinationLocalFile = file;
                        break;
                    }
                }
            }
        }

        return destinationLocalFile;
    }

    private FilePart readFilePart() throws IOException {
        // A part holds at most PART_SIZE bytes; the stream is read until the part is full or the
        // end of the data is reached.
        byte[] resultBytes = new byte[PART_SIZE];

        int readCount = 0;
        int count = 0;
        while (readCount < PART_SIZE && count != -1) {
            count = mFileInputStream.read(resultBytes, readCount, PART_SIZE - readCount);
            if (count > 0) {
                readCount += count;
            }
        }

        // A part is marked last once read reports the end of the data.
        return new FilePart(Arrays.copyOf(resultBytes, readCount), count == -1);
    }

    /**
     * Signals under the lock so a reader thread waiting while paused wakes and re-checks the new
     * state.
     */
    private void changeState(State newState) {
        try {
            lock.lock();
            state = newState;
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only one reader thread is ever created; later start calls just change the state. None is
     * created when the file could not be opened, which the callback was already told.
     */
    private void maybeStartThread() {
        if (readThread == null && mFileInputStream != null) {
            readThread = new LocalFileReaderThread();
            readThread.start();
        }
    }

    @Override
    public void start() {
        changeState(State.Run);
        maybeStartThread();
    }

    @Override
    public void suspend() {
        changeState(State.Pause);
    }

    @Override
    public void close() {
        // Success is reported on close, whether or not the whole file was read.
        changeState(State.Close);
        if (readThread == null && mFileInputStream != null) {
            try {
                mFileInputStream.close();
            } catch (IOException e) {
                ErrorLogger.INSTANCE.report(e);
            }
        }
        mReadCallback.onSuccess();
    }

    @Override
    public void dispose() {

    }

    private class LocalFileReaderThread extends Thread {
        @Override
        public void run() {
            try {
                // The lock is released by await and while each part is read, so state changes
                // from other threads take effect between parts.
                lock.lock();

                while (!isClosed()) {
                    if (shouldWait()) {
                        condition.await();
                    } else {
                        FilePart filePart;
                        lock.unlock();
                        try {
                            filePart = readFilePart();
                            mReadCallback.onFilePart(filePart);
                        } finally {
                            lock.lock();
                        }

                        if (filePart.isLastPart()) {
                            break;
                        }
                    }
                }

                // The stream is closed after a last part or a close request; an IO or interrupt
                // failure is logged, closes it too and is reported to the callback as error 2.
                mFileInputStream.close();
            } catch (IOException | InterruptedException e) {
                ErrorLogger.INSTANCE.report(e);
                try {
                    mFileInputStream.close();
                } catch (IOException closeException) {
                    ErrorLogger.INSTANCE.report(closeException);
                }
                mReadCallback.onError(2);
            } finally {
                lock.unlock();
            }
        }
    }
}
