/*
 * Declares the Moxy view callbacks for showing one host's details or its loading, empty and error
 * states.
 */
package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.models.Host;

import moxy.MvpView;

public interface SshKeyHostView extends MvpView {

    void showHostDetails(Host selectedHost);

    void showNoHosts();

    void showLoading();

    void hideLoading();

    void showErrorMessage();

    void hideHostList();
}
