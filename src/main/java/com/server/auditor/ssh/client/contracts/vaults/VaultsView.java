/*
 * Contract for a vault selection screen: promo flows, locking or unlocking checkboxes, a
 * selected-count refresh, the vault list, navigation and a vault creation page.
 */
package com.server.auditor.ssh.client.contracts.vaults;

import java.util.List;

import app.vault2.FilterItem;
import moxy.MvpView;

public interface VaultsView extends MvpView {

    void showBusinessVaultsPromoFlow();

    void showTeamPromoFlow();

    void lockLastActiveCheckBox();

    void initView();

    void updateSelectedVaultsCounter();

    void unlockDisabledCheckBox();

    void navigateUp();

    void updateVaults(List<? extends FilterItem> vaults);

    void showVaultCreationWebPage();
}
