/*
 * Moxy view contract for a desktop promo screen with a progress animation.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface DesktopPromoView extends MvpView{

    void startProgressAnimation();

    void initView();

    void navigateToDesktopPromoScreen();
}
