/*
 * Declares the Moxy view callbacks for the main SSH key screen: path updates and returning a
 * result, the hosts list, export navigation and a list error. SshKeyViewState implements it to
 * queue these calls.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.groups.ListItem;

import java.util.List;

import moxy.MvpView;

public interface SshKeyMainView extends MvpView {

    void updatePathView(long pathId);

    void initViews();

    void navigateUp();

    void setResultAndNavigateUp(long pathId);

    void initPathManager();

    void showListPreparationError();

    void navigateToExportSshKey(SshKeyDBModel sshKey, long requestId);

    void updateHostsList(List<? extends ListItem> hosts);
}
