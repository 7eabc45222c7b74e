package com.server.auditor.ssh.client.contracts.team;

import moxy.MvpView;

/** The promotion, after colleagues were invited, to move data into the team vault (TeamPresenceSetupTalmeLioPromotionPresenter's commands). */
public interface TeamPresenceSetupTeamVaultPromotionView extends MvpView {
    void initView();

    void navigateBack();

    void showPromotionResult(int vaultId, String requestId);
}
