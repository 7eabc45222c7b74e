/*
 * Supplies a new AccountViewState each time Moxy asks this presenter's provider for the view
 * state.
 */
package com.server.auditor.ssh.client.presenters.account;

import com.server.auditor.ssh.client.contracts.account.AccountViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AboutTermiusEncryptionPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new AccountViewState();
  }
}
