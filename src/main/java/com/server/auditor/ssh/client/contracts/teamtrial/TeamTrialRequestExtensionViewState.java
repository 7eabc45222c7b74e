/*
 * Keeps a replayable record of the calls a presenter makes on a TeamTrialRequestExtensionView,
 * using the Moxy view-state mechanism, so that a view that attaches late or reattaches still gets
 * the expected screen state. Each interface method wraps its arguments in a matching ViewCommand
 * and passes it to viewCommands.beforeApply. It then forwards the call to every attached view and
 * finishes with viewCommands.afterApply. When no view is attached, the method returns right after
 * beforeApply, which leaves the command queued for Moxy to apply when a view attaches. The
 * strategy class given to each command decides what the queue keeps: AddToEndSingleStrategy keeps
 * the newest command of that class, and OneExecutionStateStrategy keeps a command until it has
 * been delivered once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.fragments.team.dialogs.TeamTrialRequestExtensionScreen;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter talks to this object in place of a real view. The inherited views set and
 * viewCommands queue come from MvpViewState and are shared by every method below, so each call
 * changes the same queue that is replayed on attach.
 */
public class TeamTrialRequestExtensionViewState extends MvpViewState<TeamTrialRequestExtensionView> implements TeamTrialRequestExtensionView {

    /**
     * Replays initView on a view. Because it uses AddToEndSingleStrategy, repeated initView calls
     * leave one queued entry, so a reattached view runs initView once rather than once per earlier
     * call.
     */
    public class InitViewCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        InitViewCommand() {
            // The first argument is the command tag and the second is the strategy class that the
            // queue consults in beforeApply and afterApply for this command.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Recording comes before the view check so that the call is kept even when no view is
        // attached. Moving it below the early return would lose every call made while detached.
        viewCommands.beforeApply(initViewCommand);

        // With no attached view, the method stops here without calling afterApply. The queued
        // command stays in place and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        // The set may hold more than one view, and each one receives the same call.
        for (TeamTrialRequestExtensionView view : views) {
            view.initView();
        }

        // For AddToEndSingleStrategy, afterApply leaves the command queued, so initView is
        // replayed to a view that attaches later.
        viewCommands.afterApply(initViewCommand);
    }

    /**
     * Carries the three setSelectedDate arguments. As a one-execution command it stays queued
     * until it is delivered, then it is dropped, so a view that attaches after delivery does not
     * receive it again.
     */
    public class NavigateToSuccessScreenCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        public final int year;
        public final int month;
        /**
         * The fields are filled at construction so that apply can later pass exactly the values
         * the presenter supplied, even if the command is replayed long after the call.
         */
        public final Calendar selectedDate;

        NavigateToSuccessScreenCommand(int year, int month, Calendar selectedDate) {

            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.year = year;
            this.month = month;
            this.selectedDate = selectedDate;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setSelectedDate(year, month, selectedDate);
        }
    }

    /**
     * Two setSelectedDate calls made while detached both stay queued, because this strategy
     * appends without removing earlier entries. A view that attaches then receives both calls, in
     * the order they were made.
     */
    @Override
    public void setSelectedDate(int year, int month, Calendar selectedDate) {
        NavigateToSuccessScreenCommand navigateToSuccessScreenCommand = new NavigateToSuccessScreenCommand(year, month, selectedDate);
        viewCommands.beforeApply(navigateToSuccessScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setSelectedDate(year, month, selectedDate);
        }

        // For a one-execution command, afterApply removes it from the queue once the attached
        // views have handled it. This is why the command is not replayed when a view reattaches.
        viewCommands.afterApply(navigateToSuccessScreenCommand);
    }

    /**
     * Holds the daysLeft value for showDay. For example, showDay(3) called while detached is
     * applied as showDay(3) on the next attach and then removed.
     */
    public class NavigateToTeamTrialExtensionRejectedDialogCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        public final int daysLeft;

        NavigateToTeamTrialExtensionRejectedDialogCommand(int daysLeft) {

            super("navigateToTeamTrialExtensionRejectedDialog", OneExecutionStateStrategy.class);
            this.daysLeft = daysLeft;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showDay(daysLeft);
        }
    }

    /**
     * Delivers showDay immediately when a view is attached. Otherwise the value waits in the queue
     * for the next attaching view.
     */
    @Override
    public void showDay(int daysLeft) {
        NavigateToTeamTrialExtensionRejectedDialogCommand teamTrialExtensionRejectedDialogCommand = new NavigateToTeamTrialExtensionRejectedDialogCommand(daysLeft);
        viewCommands.beforeApply(teamTrialExtensionRejectedDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showDay(daysLeft);
        }

        viewCommands.afterApply(teamTrialExtensionRejectedDialogCommand);
    }

    /**
     * Carries no data and replays hideKeyboard. As a one-execution command it reaches a view once
     * at most.
     */
    public class NavigateToErrorDialogCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        NavigateToErrorDialogCommand() {

            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.hideKeyboard();
        }
    }

    /**
     * Called with a view attached, the call is forwarded and the command is removed again by
     * afterApply, leaving the queue as it was before the call.
     */
    @Override
    public void hideKeyboard() {
        NavigateToErrorDialogCommand errorDialogCommand = new NavigateToErrorDialogCommand();
        viewCommands.beforeApply(errorDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(errorDialogCommand);
    }

    /**
     * Replays showRequestSent. The queue keeps commands in call order, so a showRequestSent queued
     * after a setLoadingVisible call is applied after it when a view attaches.
     */
    public class StartInvitationsDashRingSuccessAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        StartInvitationsDashRingSuccessAnimationCommand() {

            super("startInvitationsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showRequestSent();
        }
    }

    /**
     * Calling showRequestSent twice while detached queues two commands, so the attaching view
     * receives showRequestSent twice.
     */
    @Override
    public void showRequestSent() {
        StartInvitationsDashRingSuccessAnimationCommand successAnimationCommand = new StartInvitationsDashRingSuccessAnimationCommand();
        viewCommands.beforeApply(successAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showRequestSent();
        }

        viewCommands.afterApply(successAnimationCommand);
    }

    /**
     * Replays showExtensionDialog. With AddToEndSingleStrategy the command stays queued after
     * delivery, so every view that attaches later calls showExtensionDialog again.
     */
    public class FillInvitationsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        FillInvitationsDashRingCommand() {

            super("fillInvitationsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showExtensionDialog();
        }
    }

    /**
     * A repeated call removes the earlier queued entry of this class and appends a new one at the
     * end, so the entry moves to the position of the most recent call.
     */
    @Override
    public void showExtensionDialog() {
        FillInvitationsDashRingCommand fillInvitationsDashRingCommand = new FillInvitationsDashRingCommand();
        viewCommands.beforeApply(fillInvitationsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showExtensionDialog();
        }

        viewCommands.afterApply(fillInvitationsDashRingCommand);
    }

    /**
     * Replays dismissScreen once. If dismissScreen is called while detached, the next attaching
     * view receives it, and later views do not.
     */
    public class StartGroupsDashRingSuccessAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        StartGroupsDashRingSuccessAnimationCommand() {

            super("startGroupsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.dismissScreen();
        }
    }

    /**
     * No return value or result is reported back. The presenter learns nothing about whether any
     * view was attached when it called.
     */
    @Override
    public void dismissScreen() {
        StartGroupsDashRingSuccessAnimationCommand successAnimationCommand = new StartGroupsDashRingSuccessAnimationCommand();
        viewCommands.beforeApply(successAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.dismissScreen();
        }

        viewCommands.afterApply(successAnimationCommand);
    }

    /**
     * Replays showRequestError. Because it uses AddToEndSingleStrategy, it stays queued and is
     * shown again to views that reattach after delivery.
     */
    public class FillGroupsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        FillGroupsDashRingCommand() {

            super("fillGroupsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showRequestError();
        }
    }

    /**
     * Several showRequestError calls collapse into one queued entry rather than stacking.
     */
    @Override
    public void showRequestError() {
        FillGroupsDashRingCommand fillGroupsDashRingCommand = new FillGroupsDashRingCommand();
        viewCommands.beforeApply(fillGroupsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showRequestError();
        }

        viewCommands.afterApply(fillGroupsDashRingCommand);
    }

    /**
     * Holds the int level passed to showDaysLeft. Removal in AddToEndSingleStrategy matches by
     * command class, so this entry never displaces showHours or showMonth entries, even though
     * each of those also takes an int level.
     */
    public class SetGroupsProgressBarLevelCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int level;

        SetGroupsProgressBarLevelCommand(int level) {
            super("setGroupsProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showDaysLeft(level);
        }
    }

    /**
     * Calling showDaysLeft(10) and then showDaysLeft(9) while detached leaves one entry, and the
     * attaching view receives showDaysLeft(9) only.
     */
    @Override
    public void showDaysLeft(int level) {
        SetGroupsProgressBarLevelCommand setProgressBarLevelCommand = new SetGroupsProgressBarLevelCommand(level);
        viewCommands.beforeApply(setProgressBarLevelCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showDaysLeft(level);
        }

        viewCommands.afterApply(setProgressBarLevelCommand);
    }

    /**
     * Holds the count for showMinutes. The latest value is kept for replay.
     */
    public class UpdateGroupsCountCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int count;

        UpdateGroupsCountCommand(int count) {
            super("updateGroupsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showMinutes(count);
        }
    }

    /**
     * With a view attached, showMinutes(count) reaches it at once. The command also stays queued,
     * so a later view receives the same count.
     */
    @Override
    public void showMinutes(int count) {
        UpdateGroupsCountCommand updateGroupsCountCommand = new UpdateGroupsCountCommand(count);
        viewCommands.beforeApply(updateGroupsCountCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showMinutes(count);
        }

        viewCommands.afterApply(updateGroupsCountCommand);
    }

    /**
     * Holds the flag passed to setRetryVisible in the field named visible.
     */
    public class UpdateGroupsCountVisibilityCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        UpdateGroupsCountVisibilityCommand(boolean visible) {
            super("updateGroupsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setRetryVisible(visible);
        }
    }

    /**
     * Calling setRetryVisible(true) and then setRetryVisible(false) leaves the false entry alone
     * in the queue, so a reattached view ends with false.
     */
    @Override
    public void setRetryVisible(boolean visible) {
        UpdateGroupsCountVisibilityCommand groupsCountVisibilityCommand = new UpdateGroupsCountVisibilityCommand(visible);
        viewCommands.beforeApply(groupsCountVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setRetryVisible(visible);
        }

        viewCommands.afterApply(groupsCountVisibilityCommand);
    }

    /**
     * Replays showSuccess with no arguments and keeps it for views that attach later.
     */
    public class FillHostsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        FillHostsDashRingCommand() {
            super("fillHostsDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showSuccess();
        }
    }

    /**
     * Repeated showSuccess calls do not pile up. Each call replaces the earlier queued entry of
     * the same class.
     */
    @Override
    public void showSuccess() {
        FillHostsDashRingCommand fillHostsDashRingCommand = new FillHostsDashRingCommand();
        viewCommands.beforeApply(fillHostsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(fillHostsDashRingCommand);
    }

    /**
     * Holds the level for showHours. It is a separate class from the other level commands, so each
     * keeps its own newest value.
     */
    public class SetHostsProgressBarLevelCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int level;

        SetHostsProgressBarLevelCommand(int level) {
            super("setHostsProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showHours(level);
        }
    }

    /**
     * For example, showHours(4) called after showHours(2) replaces the queued entry, and the
     * attaching view receives 4.
     */
    @Override
    public void showHours(int level) {
        SetHostsProgressBarLevelCommand setProgressBarLevelCommand = new SetHostsProgressBarLevelCommand(level);
        viewCommands.beforeApply(setProgressBarLevelCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showHours(level);
        }

        viewCommands.afterApply(setProgressBarLevelCommand);
    }

    /**
     * Holds the count for showYear. This is the command that apply forwards when a view attaches
     * or reattaches.
     */
    public class UpdateHostsCountCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int count;

        UpdateHostsCountCommand(int count) {
            super("updateHostsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showYear(count);
        }
    }

    /**
     * The count is stored unchanged and reaches the view exactly as the presenter passed it.
     */
    @Override
    public void showYear(int count) {
        UpdateHostsCountCommand updateHostsCountCommand = new UpdateHostsCountCommand(count);
        viewCommands.beforeApply(updateHostsCountCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showYear(count);
        }

        viewCommands.afterApply(updateHostsCountCommand);
    }

    /**
     * Holds the flag for setCloseVisible. Only the newest call's flag survives in the queue.
     */
    public class UpdateHostsCountVisibilityCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        UpdateHostsCountVisibilityCommand(boolean visible) {
            super("updateHostsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setCloseVisible(visible);
        }
    }

    /**
     * A view that reattaches is given the flag from the most recent setCloseVisible call.
     */
    @Override
    public void setCloseVisible(boolean visible) {
        UpdateHostsCountVisibilityCommand hostsCountVisibilityCommand = new UpdateHostsCountVisibilityCommand(visible);
        viewCommands.beforeApply(hostsCountVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setCloseVisible(visible);
        }

        viewCommands.afterApply(hostsCountVisibilityCommand);
    }

    /**
     * Replays hideDatePicker. Because removal matches by class, this entry and a
     * setDatePickerEnabled entry both stay queued and are applied in the order of their latest
     * calls.
     */
    public class FillCompleteDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        FillCompleteDashRingCommand() {
            super("fillCompleteDashRing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.hideDatePicker();
        }
    }

    /**
     * Remains queued after delivery, so hideDatePicker runs again on every later attach.
     */
    @Override
    public void hideDatePicker() {
        FillCompleteDashRingCommand fillCompleteDashRingCommand = new FillCompleteDashRingCommand();
        viewCommands.beforeApply(fillCompleteDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.hideDatePicker();
        }

        viewCommands.afterApply(fillCompleteDashRingCommand);
    }

    /**
     * Holds the level for showMonth. As with the other level commands, only this class's newest
     * entry is kept.
     */
    public class SetCompleteProgressBarLevelCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int level;

        SetCompleteProgressBarLevelCommand(int level) {
            super("setCompleteProgressBarLevel", AddToEndSingleStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showMonth(level);
        }
    }

    /**
     * A call with a view attached updates it immediately and leaves this command queued for later
     * views.
     */
    @Override
    public void showMonth(int level) {
        SetCompleteProgressBarLevelCommand completeProgressBarLevelCommand = new SetCompleteProgressBarLevelCommand(level);
        viewCommands.beforeApply(completeProgressBarLevelCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showMonth(level);
        }

        viewCommands.afterApply(completeProgressBarLevelCommand);
    }

    /**
     * Carries the Calendar for showSelectedDate. As a one-execution command it is applied once and
     * then dropped.
     */
    public class StartCompleteDashRingSuccessAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final Calendar selectedDate;

        StartCompleteDashRingSuccessAnimationCommand(Calendar selectedDate) {

            super("startCompleteDashRingSuccessAnimation", OneExecutionStateStrategy.class);
            this.selectedDate = selectedDate;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showSelectedDate(selectedDate);
        }
    }

    /**
     * When showSelectedDate is called while detached, the Calendar waits in the queue until a view
     * attaches and receives it.
     */
    @Override
    public void showSelectedDate(Calendar selectedDate) {
        StartCompleteDashRingSuccessAnimationCommand successAnimationCommand = new StartCompleteDashRingSuccessAnimationCommand(selectedDate);
        viewCommands.beforeApply(successAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showSelectedDate(selectedDate);
        }

        viewCommands.afterApply(successAnimationCommand);
    }

    /**
     * Holds the count for showCount. For example, showCount(3) followed by showCount(5) while
     * detached replays only showCount(5).
     */
    public class UpdateInvitationsCountCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final int count;

        UpdateInvitationsCountCommand(int count) {
            super("updateInvitationsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showCount(count);
        }
    }

    /**
     * Each call replaces the previous queued showCount entry, so the replayed count always matches
     * the latest call.
     */
    @Override
    public void showCount(int count) {
        UpdateInvitationsCountCommand updateInvitationsCountCommand = new UpdateInvitationsCountCommand(count);
        viewCommands.beforeApply(updateInvitationsCountCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showCount(count);
        }

        viewCommands.afterApply(updateInvitationsCountCommand);
    }

    /**
     * The field named visible holds the flag that apply passes to setDatePickerEnabled.
     */
    public class UpdateInvitationsCountVisibilityCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        UpdateInvitationsCountVisibilityCommand(boolean visible) {
            super("updateInvitationsCountVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setDatePickerEnabled(visible);
        }
    }

    /**
     * The newest setDatePickerEnabled flag is kept and replayed to every view that attaches later.
     */
    @Override
    public void setDatePickerEnabled(boolean visible) {
        UpdateInvitationsCountVisibilityCommand invitationsCountVisibilityCommand = new UpdateInvitationsCountVisibilityCommand(visible);
        viewCommands.beforeApply(invitationsCountVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setDatePickerEnabled(visible);
        }

        viewCommands.afterApply(invitationsCountVisibilityCommand);
    }

    /**
     * The field named visible holds the flag that apply passes to setSendButtonEnabled.
     */
    public class UpdateCompleteDashRingIconVisibilityCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        UpdateCompleteDashRingIconVisibilityCommand(boolean visible) {
            super("updateCompleteDashRingIconVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setSendButtonEnabled(visible);
        }
    }

    /**
     * Repeated calls keep one queued entry carrying the latest flag.
     */
    @Override
    public void setSendButtonEnabled(boolean visible) {
        UpdateCompleteDashRingIconVisibilityCommand iconVisibilityCommand = new UpdateCompleteDashRingIconVisibilityCommand(visible);
        viewCommands.beforeApply(iconVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setSendButtonEnabled(visible);
        }

        viewCommands.afterApply(iconVisibilityCommand);
    }

    /**
     * Holds the flag for setLoadingVisible under one-execution rules. This differs from the
     * AddToEndSingle flag commands: calls made while detached all queue, and delivered ones are
     * not replayed.
     */
    public class ResetCompletesDashRingAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        ResetCompletesDashRingAnimationCommand(boolean visible) {
            super("resetCompletesDashRingAnimation", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setLoadingVisible(visible);
        }
    }

    /**
     * For example, setLoadingVisible(true) and then setLoadingVisible(false) while detached queue
     * two commands. The attaching view receives both in order and ends with false. A view that
     * reattaches after delivery receives neither.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        ResetCompletesDashRingAnimationCommand resetAnimationCommand = new ResetCompletesDashRingAnimationCommand(visible);
        viewCommands.beforeApply(resetAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setLoadingVisible(visible);
        }

        viewCommands.afterApply(resetAnimationCommand);
    }

    /**
     * Holds a TeamTrialRequestExtensionScreen.ColorScheme for confirmPeriod. The four ColorScheme
     * commands are separate classes, so each keeps its own newest value.
     */
    public class UpdateHostsDashRingColorSchemeCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final TeamTrialRequestExtensionScreen.ColorScheme colorScheme;

        UpdateHostsDashRingColorSchemeCommand(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateHostsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.confirmPeriod(colorScheme);
        }
    }

    /**
     * The colorScheme argument is stored as passed and forwarded without checks, so whatever value
     * the presenter supplies reaches the view.
     */
    @Override
    public void confirmPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateHostsDashRingColorSchemeCommand colorSchemeCommand = new UpdateHostsDashRingColorSchemeCommand(colorScheme);
        viewCommands.beforeApply(colorSchemeCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.confirmPeriod(colorScheme);
        }

        viewCommands.afterApply(colorSchemeCommand);
    }

    /**
     * Replays showPurchaseDialog a single time. A view that attaches after delivery does not see
     * it.
     */
    public class StartHostsDashRingSuccessAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        StartHostsDashRingSuccessAnimationCommand() {

            super("startHostsDashRingSuccessAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showPurchaseDialog();
        }
    }

    /**
     * Two showPurchaseDialog calls made while detached produce two deliveries on the next attach,
     * because one-execution commands are appended rather than merged.
     */
    @Override
    public void showPurchaseDialog() {
        StartHostsDashRingSuccessAnimationCommand successAnimationCommand = new StartHostsDashRingSuccessAnimationCommand();
        viewCommands.beforeApply(successAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showPurchaseDialog();
        }

        viewCommands.afterApply(successAnimationCommand);
    }

    /**
     * Holds the ColorScheme for selectPeriod and is replayed with the newest value on each attach.
     */
    public class UpdateInvitationsDashRingColorSchemeCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final TeamTrialRequestExtensionScreen.ColorScheme colorScheme;

        UpdateInvitationsDashRingColorSchemeCommand(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateInvitationsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.selectPeriod(colorScheme);
        }
    }

    /**
     * Replaces any earlier queued selectPeriod entry, independently of the confirmPeriod,
     * markPeriodSelected and highlightPeriod entries.
     */
    @Override
    public void selectPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateInvitationsDashRingColorSchemeCommand colorSchemeCommand = new UpdateInvitationsDashRingColorSchemeCommand(colorScheme);
        viewCommands.beforeApply(colorSchemeCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.selectPeriod(colorScheme);
        }

        viewCommands.afterApply(colorSchemeCommand);
    }

    /**
     * Holds the ColorScheme for markPeriodSelected under AddToEndSingleStrategy.
     */
    public class UpdateGroupsDashRingColorSchemeCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final TeamTrialRequestExtensionScreen.ColorScheme colorScheme;

        UpdateGroupsDashRingColorSchemeCommand(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateGroupsDashRingColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.markPeriodSelected(colorScheme);
        }
    }

    /**
     * A view that reattaches receives markPeriodSelected with the most recent colorScheme only.
     */
    @Override
    public void markPeriodSelected(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateGroupsDashRingColorSchemeCommand colorSchemeCommand = new UpdateGroupsDashRingColorSchemeCommand(colorScheme);
        viewCommands.beforeApply(colorSchemeCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.markPeriodSelected(colorScheme);
        }

        viewCommands.afterApply(colorSchemeCommand);
    }

    /**
     * Holds the ColorScheme for highlightPeriod, kept in the queue after delivery.
     */
    public class UpdateCompleteSectionColorSchemeCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final TeamTrialRequestExtensionScreen.ColorScheme colorScheme;

        UpdateCompleteSectionColorSchemeCommand(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
            super("updateCompleteSectionColorScheme", AddToEndSingleStrategy.class);
            this.colorScheme = colorScheme;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.highlightPeriod(colorScheme);
        }
    }

    /**
     * Each call moves the highlightPeriod entry to the end of the queue with the new value.
     */
    @Override
    public void highlightPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme) {
        UpdateCompleteSectionColorSchemeCommand colorSchemeCommand = new UpdateCompleteSectionColorSchemeCommand(colorScheme);
        viewCommands.beforeApply(colorSchemeCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.highlightPeriod(colorScheme);
        }

        viewCommands.afterApply(colorSchemeCommand);
    }

    /**
     * Replays clearInput with no data, once.
     */
    public class StartCompleteDashRingErrorAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        StartCompleteDashRingErrorAnimationCommand() {

            super("startCompleteDashRingErrorAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.clearInput();
        }
    }

    /**
     * A clearInput call made while a view is attached is not replayed to a view that attaches
     * afterwards.
     */
    @Override
    public void clearInput() {
        StartCompleteDashRingErrorAnimationCommand errorAnimationCommand = new StartCompleteDashRingErrorAnimationCommand();
        viewCommands.beforeApply(errorAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.clearInput();
        }

        viewCommands.afterApply(errorAnimationCommand);
    }

    /**
     * Replays showTrialExpired with no data, once per call.
     */
    public class StartCompleteDashRingWarningAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        StartCompleteDashRingWarningAnimationCommand() {

            super("startCompleteDashRingWarningAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.showTrialExpired();
        }
    }

    /**
     * When called while detached, showTrialExpired stays queued until the next attach, then it is
     * delivered and removed.
     */
    @Override
    public void showTrialExpired() {
        StartCompleteDashRingWarningAnimationCommand warningAnimationCommand = new StartCompleteDashRingWarningAnimationCommand();
        viewCommands.beforeApply(warningAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.showTrialExpired();
        }

        viewCommands.afterApply(warningAnimationCommand);
    }

    /**
     * Holds the flag passed to setTermsVisible under one-execution rules, so delivered values are
     * not replayed.
     */
    public class ResetHostsDashRingAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean visible;

        ResetHostsDashRingAnimationCommand(boolean visible) {
            super("resetHostsDashRingAnimation", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setTermsVisible(visible);
        }
    }

    /**
     * Because this command is dropped after delivery, a view that reattaches later keeps whatever
     * terms visibility it starts with rather than the last flag passed here.
     */
    @Override
    public void setTermsVisible(boolean visible) {
        ResetHostsDashRingAnimationCommand resetAnimationCommand = new ResetHostsDashRingAnimationCommand(visible);
        viewCommands.beforeApply(resetAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setTermsVisible(visible);
        }

        viewCommands.afterApply(resetAnimationCommand);
    }

    /**
     * Holds the checked flag for setCheckboxChecked, applied once.
     */
    public class ResetGroupsDashRingAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean checked;

        ResetGroupsDashRingAnimationCommand(boolean checked) {
            super("resetGroupsDashRingAnimation", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setCheckboxChecked(checked);
        }
    }

    /**
     * Calling setCheckboxChecked(true) and then setCheckboxChecked(false) while detached delivers
     * both, in order, to the next view.
     */
    @Override
    public void setCheckboxChecked(boolean checked) {
        ResetGroupsDashRingAnimationCommand resetAnimationCommand = new ResetGroupsDashRingAnimationCommand(checked);
        viewCommands.beforeApply(resetAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setCheckboxChecked(checked);
        }

        viewCommands.afterApply(resetAnimationCommand);
    }


    /**
     * Holds the flag passed to setErrorVisible under one-execution rules.
     */
    public class ResetInvitationsDashRingAnimationCommand extends ViewCommand<TeamTrialRequestExtensionView> {

        public final boolean visible;

        ResetInvitationsDashRingAnimationCommand(boolean visible) {
            super("resetInvitationsDashRingAnimation", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setErrorVisible(visible);
        }
    }

    /**
     * Each call queues its own entry until delivery, so no call made while detached is skipped.
     */
    @Override
    public void setErrorVisible(boolean visible) {
        ResetInvitationsDashRingAnimationCommand resetAnimationCommand = new ResetInvitationsDashRingAnimationCommand(visible);
        viewCommands.beforeApply(resetAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setErrorVisible(visible);
        }

        viewCommands.afterApply(resetAnimationCommand);
    }


    /**
     * Holds the enabled flag for setEmailFieldEnabled. The newest flag is kept and replayed.
     */
    public class SetIndeterminateCompleteDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateCompleteDashRingCommand(boolean enabled) {

            super("setIndeterminateCompleteDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setEmailFieldEnabled(enabled);
        }
    }

    /**
     * Replacing the earlier queued entry keeps the email field state that a reattached view
     * receives equal to the last call.
     */
    @Override
    public void setEmailFieldEnabled(boolean enabled) {
        SetIndeterminateCompleteDashRingCommand indeterminateCompleteDashRingCommand = new SetIndeterminateCompleteDashRingCommand(enabled);
        viewCommands.beforeApply(indeterminateCompleteDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setEmailFieldEnabled(enabled);
        }

        viewCommands.afterApply(indeterminateCompleteDashRingCommand);
    }

    /**
     * Holds the flag for setProgressVisible. Unlike setLoadingVisible, it uses
     * AddToEndSingleStrategy, so the latest value is replayed on every attach.
     */
    public class SetIndeterminateHostsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateHostsDashRingCommand(boolean enabled) {

            super("setIndeterminateHostsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setProgressVisible(enabled);
        }
    }

    /**
     * Calling setProgressVisible(true) and then setProgressVisible(false) while detached replays
     * only false.
     */
    @Override
    public void setProgressVisible(boolean enabled) {
        SetIndeterminateHostsDashRingCommand indeterminateHostsDashRingCommand = new SetIndeterminateHostsDashRingCommand(enabled);
        viewCommands.beforeApply(indeterminateHostsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setProgressVisible(enabled);
        }

        viewCommands.afterApply(indeterminateHostsDashRingCommand);
    }

    /**
     * Holds the enabled flag for setConfirmButtonEnabled, kept for views that attach later.
     */
    public class SetIndeterminateGroupsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateGroupsDashRingCommand(boolean enabled) {

            super("setIndeterminateGroupsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setConfirmButtonEnabled(enabled);
        }
    }

    /**
     * The latest flag survives in the queue and older setConfirmButtonEnabled entries are removed.
     */
    @Override
    public void setConfirmButtonEnabled(boolean enabled) {
        SetIndeterminateGroupsDashRingCommand indeterminateGroupsDashRingCommand = new SetIndeterminateGroupsDashRingCommand(enabled);
        viewCommands.beforeApply(indeterminateGroupsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setConfirmButtonEnabled(enabled);
        }

        viewCommands.afterApply(indeterminateGroupsDashRingCommand);
    }

    /**
     * Holds the enabled flag for setNotificationsEnabled under AddToEndSingleStrategy.
     */
    public class SetIndeterminateInvitationsDashRingCommand extends ViewCommand<TeamTrialRequestExtensionView> {
        public final boolean enabled;

        SetIndeterminateInvitationsDashRingCommand(boolean enabled) {

            super("setIndeterminateInvitationsDashRing", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TeamTrialRequestExtensionView view) {
            view.setNotificationsEnabled(enabled);
        }
    }

    /**
     * Like every method here, it records the command first, then forwards to each attached view,
     * and finishes with afterApply.
     */
    @Override
    public void setNotificationsEnabled(boolean enabled) {
        SetIndeterminateInvitationsDashRingCommand indeterminateInvitationsDashRingCommand = new SetIndeterminateInvitationsDashRingCommand(enabled);
        viewCommands.beforeApply(indeterminateInvitationsDashRingCommand);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialRequestExtensionView view : views) {
            view.setNotificationsEnabled(enabled);
        }

        viewCommands.afterApply(indeterminateInvitationsDashRingCommand);
    }
}
