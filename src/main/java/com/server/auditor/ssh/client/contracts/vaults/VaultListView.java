/*
 * Contract for a vault list screen: an empty state shown or hidden, a raw list of vaults, a promo
 * flow and a creation page.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import java.util.List;

import moxy.MvpView;

public interface VaultListView extends MvpView {
    void showEmptyState();

    void showVaults(List vaults);

    void hideEmptyState();

    void initView();

    void showVaultCreationWebPage();

    void showBusinessVaultsPromoFlow();
}
