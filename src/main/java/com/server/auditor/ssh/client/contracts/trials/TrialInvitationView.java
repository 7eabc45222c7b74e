/*
 * Presenter-facing contract for the trial invitation screen: progress, empty and retry states, and
 * the invitation status and sent invitation.
 */
package com.server.auditor.ssh.client.contracts.trials;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;

import java.util.List;

import moxy.MvpView;

public interface TrialInvitationView extends MvpView {

    void showProgress(boolean show);

    void showEmptyState();

    void showRetryButton();

    void hideLoading();

    /**
     * invitedEmails is a raw List, so the compiler does not check what element type the caller
     * puts in it.
     */
    void showInvitationStatus(boolean hasOngoingInvites, List invitedEmails, boolean areNewAllowed);

    void showInvitation(final TeamMemberInvitation invitation);
}
