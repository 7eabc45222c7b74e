/*
 * Navigable view contract that receives exported items and a saved file's path and size.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.List;

public interface ExportResultView extends NavigableView {
    void showExportedItems(List items);

    void onFileSaved(String path, long size);
}
