/*
 * Queues the presenter's survey calls as commands in the shared viewCommands queue and forwards
 * each to every attached SurveyView. initView and updateContinueButtonState are kept for replay
 * with AddToEndSingleStrategy, so an attaching view gets the latest continue-button state along
 * with its setup. Selecting the usage type, reporting the selected type and moving to the next
 * stage are one-shot and leave the queue after delivery. A re-attached view therefore does not
 * repeat them.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SurveyViewState extends MvpViewState<SurveyView> implements SurveyView {

    /**
     * If called while detached, the stage change waits in the queue and happens when a view first
     * attaches, after any earlier queued commands.
     */
    @Override
    public void navigateToNextSurveyStage() {
        SurveyViewState.NavigateToNextSurveyStageCommand navigateToNextSurveyStageCommand = new SurveyViewState.NavigateToNextSurveyStageCommand();
        this.viewCommands.beforeApply(navigateToNextSurveyStageCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SurveyView v = (SurveyView)iterator.next();
                v.navigateToNextSurveyStage();
            }

            this.viewCommands.afterApply(navigateToNextSurveyStageCommand);
        }
    }

    @Override
    public void initView() {
        SurveyViewState.InitViewCommand initViewCommand = new SurveyViewState.InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SurveyView v = (SurveyView)iterator.next();
                v.initView();
            }

            this.viewCommands.afterApply(initViewCommand);
        }
    }

    /**
     * One-shot, so a view that attaches after delivery does not get the selection again from this
     * queue; contrast updateContinueButtonState, whose latest value is replayed.
     */
    @Override
    public void selectAppUsageType(IntroductoryOfferSurvey.AppUsageType usageType) {
        SurveyViewState.SelectAppUsageTypeCommand selectAppUsageTypeCommand = new SurveyViewState.SelectAppUsageTypeCommand(usageType);
        this.viewCommands.beforeApply(selectAppUsageTypeCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SurveyView v = (SurveyView)iterator.next();
                v.selectAppUsageType(usageType);
            }

            this.viewCommands.afterApply(selectAppUsageTypeCommand);
        }
    }

    /**
     * usageType is stored in the command, so a delayed replay passes the value given at call time.
     */
    @Override
    public void sendSelectedAppUsageTypeInfo(IntroductoryOfferSurvey.AppUsageType usageType) {
        SurveyViewState.SendSelectedAppUsageTypeInfoCommand sendSelectedAppUsageTypeInfoCommand = new SurveyViewState.SendSelectedAppUsageTypeInfoCommand(usageType);
        this.viewCommands.beforeApply(sendSelectedAppUsageTypeInfoCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SurveyView v = (SurveyView)iterator.next();
                v.sendSelectedAppUsageTypeInfo(usageType);
            }

            this.viewCommands.afterApply(sendSelectedAppUsageTypeInfoCommand);
        }
    }

    /**
     * Example: updateContinueButtonState(false) then updateContinueButtonState(true) while
     * detached leaves only the true command queued. The attaching view receives just true, and the
     * same value is replayed again on every later attach.
     */
    @Override
    public void updateContinueButtonState(boolean enabled) {
        SurveyViewState.UpdateContinueButtonStateCommand updateContinueButtonStateCommand = new SurveyViewState.UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(updateContinueButtonStateCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                SurveyView v = (SurveyView)iterator.next();
                v.updateContinueButtonState(enabled);
            }

            this.viewCommands.afterApply(updateContinueButtonStateCommand);
        }
    }

    /**
     * apply forwards the stored usageType; afterApply removes the command once it has run.
     */
    public class SendSelectedAppUsageTypeInfoCommand extends ViewCommand<SurveyView> {
        public final IntroductoryOfferSurvey.AppUsageType usageType;

        SendSelectedAppUsageTypeInfoCommand(IntroductoryOfferSurvey.AppUsageType argument$usageType) {
            super("sendSelectedAppUsageTypeInfo", OneExecutionStateStrategy.class);
            this.usageType = argument$usageType;
        }

        @Override
        public void apply(SurveyView mvpView) {
            mvpView.sendSelectedAppUsageTypeInfo(this.usageType);
        }
    }

    public class SelectAppUsageTypeCommand extends ViewCommand<SurveyView> {
        public final IntroductoryOfferSurvey.AppUsageType usageType;

        SelectAppUsageTypeCommand(IntroductoryOfferSurvey.AppUsageType argument$usageType) {
            super("selectAppUsageType", OneExecutionStateStrategy.class);
            this.usageType = argument$usageType;
        }

        @Override
        public void apply(SurveyView mvpView) {
            mvpView.selectAppUsageType(this.usageType);
        }
    }

    /**
     * A new initView call replaces any queued one, so the queue keeps a single initView.
     */
    public class InitViewCommand extends ViewCommand<SurveyView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SurveyView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Removed after its first apply, live or replayed.
     */
    public class NavigateToNextSurveyStageCommand extends ViewCommand<SurveyView> {
        NavigateToNextSurveyStageCommand() {
            super("navigateToNextSurveyStage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyView mvpView) {
            mvpView.navigateToNextSurveyStage();
        }
    }

    /**
     * Unlike the other commands here that carry an argument, this one uses AddToEndSingleStrategy,
     * so it is not removed after apply and only the last value survives.
     */
    public class UpdateContinueButtonStateCommand extends ViewCommand<SurveyView> {
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean argument$enabled) {
            super("updateContinueButtonState", AddToEndSingleStrategy.class);
            this.enabled = argument$enabled;
        }

        @Override
        public void apply(SurveyView mvpView) {
            mvpView.updateContinueButtonState(this.enabled);
        }
    }
}
