/*
 * Declares the calls an SFTP presenter can make on its screen: moving up, opening a folder picker,
 * returning a chosen host, and setting up or refreshing directory items.
 */
package com.server.auditor.ssh.client.contracts.sftp;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import moxy.MvpView;

public interface SftpView extends MvpView {

    void navigationUp();

    void openDocumentTreePicker();

    void sendResultViaListener(Host host);

    void initViews();

    void updateLastDirectoryItems(List<String> lastDirectoryItems);
}
