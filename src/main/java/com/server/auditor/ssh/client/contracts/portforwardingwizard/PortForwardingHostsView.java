/*
 * Declares the calls a presenter makes on the wizard's hosts step: set up, go back, fill the list,
 * update the path, or return a result.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;

public interface PortForwardingHostsView extends MvpView {

    void initView();

    void showPreviousScreen();

    void setResultAndNavigateUp(long resultId);

    void initPathManager();

    void showListPreparationError();

    void initHostsList(List<? extends ListItem> hosts);

    void updatePathView(long pathId);
}
