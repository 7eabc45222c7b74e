/*
 * Contract for an import screen: file errors, success, showing or hiding progress, setup and
 * closing.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import moxy.MvpView;

public interface ImportView extends MvpView {

    void showFileError(String error);

    void initView();

    void close();

    void showSuccess();

    void showProgress();

    void hideProgress();
}
