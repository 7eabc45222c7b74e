package com.valmenex.termius.libtermius.sftp;

/**
 * Drives a file stream part by part: start (or resume) and suspend the flow of parts, close the
 * stream, and dispose it once its callback reported onClose.
 */
public interface IFileStreamController {
    void start();

    void suspend();

    void close();

    void dispose();
}
