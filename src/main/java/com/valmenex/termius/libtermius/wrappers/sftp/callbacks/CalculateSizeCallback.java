package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import files.FileItem;

/**
 * Result of a recursive scan made to add up sizes: every entry found below the scanned items.
 */
public interface CalculateSizeCallback {
    void onLsResult(List<FileItem> entries);
}
