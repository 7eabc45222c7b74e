/*
 * Moxy view contract with callbacks for setup, errors, content and loading.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface BaseView extends MvpView {

    void showError();

    void initView();

    void showContent();

    void showLoading();

    void hideLoading();

}
