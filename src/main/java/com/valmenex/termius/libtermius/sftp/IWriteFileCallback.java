package com.valmenex.termius.libtermius.sftp;

/**
 * Feeds a file being written: onNextPart gives the next part to write (a last part ends the file),
 * onFilePartDone follows each written part, then onSuccess, and onClose once the stream closed.
 */
public interface IWriteFileCallback {
    FilePart onNextPart();

    void onFilePartDone();

    void onSuccess();

    void onError(int errorCode);

    void onClose();
}
