/*
 * View commands for picking a host from a list, with loading, empty and selected-host states.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.presenters.HostSelectionPresenter;

import java.util.List;

import app.groups.ListItem;

import moxy.MvpView;

public interface HostSelectionView extends MvpView {
    void showHosts(List<? extends ListItem> hosts);

    /**
     * Takes a boxed Long id, while setHostId takes a primitive long.
     */
    void showSelectedHost(Long selectedHostId);

    /**
     * Receives the nested SearchState type of HostSelectionPresenter.
     */
    void showHostItem(HostSelectionPresenter.SearchState searchState);

    void showLoading();

    void hideLoading();

    void showNoHosts();

    void setHostId(long hostId);

    void showHostList();
}
