/*
 * Writes file parts that SftpFileTransfer queues into a document under a local DocumentFile root.
 * The constructor turns the requested path into a path relative to the root, walks or creates the
 * target document and opens a truncating output stream on it. Each start drains the queue one part
 * at a time. When the queue runs dry, it reports success if the transfer reached end of file;
 * otherwise it marks the transfer as waiting for the reader and not writing, so the producer can
 * start it again. Close shuts the stream and reports onClose rather than onSuccess.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;
import android.text.TextUtils;

import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;

import app.di.ServiceLocator;

import java.io.IOException;
import java.io.OutputStream;

public class LocalFileWriter implements IFileStreamController {

    private static final String mimeType = "*/*";
    private static final String pathSplitter = "/";
    /**
     * The "rwt" mode truncates existing content, so a shorter file written over a longer one
     * leaves no old bytes behind.
     */
    private static final String rwtMode = "rwt";

    private DocumentFile root;
    private String currentPath;

    private SftpFileTransfer mSftpFileTransfer;
    private IWriteFileCallback mWriteCallback;
    private OutputStream mFileOutputStream;

    private boolean mIsSuspended = false;

    private Uri transferFileUri;

    public LocalFileWriter(DocumentFile rootFolder, String filePath, SftpFileTransfer sftpFileTransfer, IWriteFileCallback writeCallback) {
        mWriteCallback = writeCallback;
        mSftpFileTransfer = sftpFileTransfer;
        root = rootFolder;
        // For a root B under A under the top entry T, this gives "/A/B", the prefix stripped from
        // incoming paths.
        currentPath = restoreCurrentPath(rootFolder);
        DocumentFile destinationLocalFile = prepareDocumentFileFromPath(filePath);

        // The Uri is recorded before the stream is opened, so it is set even when opening fails.
        transferFileUri = destinationLocalFile.getUri();

        try {
            mFileOutputStream = ServiceLocator.getInstance().getContentResolver().openOutputStream(destinationLocalFile.getUri(), rwtMode);
        } catch (IOException exception) {
            // On failure the stream stays null; closeOutputStream checks for that.
            writeCallback.onError(2);
        }
    }

    private String restoreCurrentPath(DocumentFile file) {
        StringBuilder stringBuilder = new StringBuilder();

        // Walks parents up to the top, prepending names joined by separators; the top entry's own
        // name is not included.
        while (file.getParentFile() != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.insert(0, pathSplitter);
            }
            stringBuilder.insert(0, file.getName());
            file = file.getParentFile();
        }

        stringBuilder.insert(0, pathSplitter);

        return stringBuilder.toString();
    }

    private DocumentFile prepareDocumentFileFromPath(String filePath) {
        // A path "/A/B/docs/x.txt" with currentPath "/A/B" becomes "/docs/x.txt", which splits
        // into "", "docs" and "x.txt".
        if (filePath.startsWith(currentPath)) {
            filePath = filePath.substring(currentPath.length());
        }

        String[] fileFullPath = filePath.split(pathSplitter);

        DocumentFile destinationLocalFile = root;

        // Empty segments are skipped, and a segment with no matching child leaves the walk at the
        // last folder found.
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

        // The new document is named after the last path segment. If createFile returns null, the
        // walked-to entry itself is returned.
        DocumentFile resultFile = destinationLocalFile.createFile(mimeType,
                fileFullPath[fileFullPath.length - 1]);

        return resultFile == null ? destinationLocalFile : resultFile;
    }

    private void writePartsToFile() {
        if (mSftpFileTransfer.getPartsQueue().size() != 0) {
            FilePart filePart = mSftpFileTransfer.getPartsQueue().poll();

            if (filePart != null) {
                try {
                    byte[] filePartData = filePart.getData();
                    mFileOutputStream.write(filePartData);
                    // Progress is advanced by the byte count of this part alone.
                    mSftpFileTransfer.setTransferProgress(filePartData.length);
                    if (filePart.isLastPart()) {
                        mFileOutputStream.close();
                        mWriteCallback.onSuccess();
                    } else {
                        // The method calls itself once per queued part, so the call depth grows
                        // with the number of parts waiting.
                        writePartsToFile();
                    }
                } catch (IOException e) {
                    // A write failure closes the stream and is reported to the callback.
                    e.printStackTrace();
                    closeOutputStream();
                    mWriteCallback.onError(2);
                }
            } else {
                // A null poll is handled like an empty queue.
                if (mSftpFileTransfer.isEndOfFile()) {
                    mWriteCallback.onSuccess();
                } else {
                    mSftpFileTransfer.setWaitingOfReader(true);
                    // Clearing the writing flag while waiting for the reader lets the producer
                    // call start again once more parts are queued.
                    mSftpFileTransfer.setWriting(false);
                }
            }
        } else {
            if (mSftpFileTransfer.isEndOfFile()) {
                mWriteCallback.onSuccess();
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        }
    }

    @Override
    public void start() {
        mIsSuspended = false;
        writePartsToFile();
    }

    @Override
    public void suspend() {
        mIsSuspended = true;
    }

    @Override
    public void close() {
        closeOutputStream();
        mWriteCallback.onClose();
    }

    private void closeOutputStream() {
        // The stream is null when the constructor failed to open it, and there is nothing to
        // close.
        if (mFileOutputStream == null) {
            return;
        }
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {

    }

    public Uri getTransferFileUri() {
        return transferFileUri;
    }
}
