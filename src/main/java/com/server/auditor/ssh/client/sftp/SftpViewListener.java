/*
 * Lets a file-browser screen follow what the manager does, from loading and history navigation to
 * creating, renaming and sorting items.
 */
package com.server.auditor.ssh.client.sftp;

import app.config.ToggleMode;
import files.FileItem;

public interface SftpViewListener {

    void onDirectoryCreated(String message);
    void onLoadStarted();
    void onBackNavigated();
    void onForwardNavigated();
    void onPathOpened(String name);
    void onItemsLoaded(FileItem fileItem);
    void onRefreshed();
    void onItemRenamed(String path);
    void onSortTypeChanged(ToggleMode toggleMode);

}
