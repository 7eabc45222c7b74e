/*
 * Supplies a new TeamTrialExtensionViewState each time Moxy asks this presenter's provider for the
 * view state.
 */
package com.server.auditor.ssh.client.presenters.teamtrial;

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OopsTrialExpiredScreenPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new TeamTrialExtensionViewState();
  }
}
