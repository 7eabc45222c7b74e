/*
 * Declares the view contract for the intermediate-host step, which moves to the host selector, to
 * the destination selector for a chosen host, or back. Navigation calls are delivered once, while
 * initView is kept and replayed to each view that attaches.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PortForwardingIntermediateHostView extends MvpView{

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showHostSelectorScreen();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showDestinationSelectorScreen(long hostId);

    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void initView();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showPreviousScreen();
}
