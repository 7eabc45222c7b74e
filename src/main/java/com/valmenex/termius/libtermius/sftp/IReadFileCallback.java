package com.valmenex.termius.libtermius.sftp;

/**
 * Receives a file being read, part by part; the last part has isLastPart set, then onSuccess
 * follows, and onClose once the stream closed.
 */
public interface IReadFileCallback {
    void onFilePart(FilePart part);

    void onSuccess();

    void onError(int errorCode);

    void onClose();
}
