package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;

import java.util.List;

import app.config.ToggleMode;
import files.FileItem;

/**
 * Told when a bucket's object keys have been indexed into a path tree, to list the folder at path
 * from it.
 */
public interface S3ParseCallback {
    void parseS3Finished(ToggleMode sortType, List<FileItem> fileSystemEntries, String path,
                         OnLibTermiusSftpSessionActionListener listener);
}
