/*
 * View contract with two calls: set up the view and navigate up.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface NavigableView extends MvpView {
    void initView();

    void navigateUp();
}
