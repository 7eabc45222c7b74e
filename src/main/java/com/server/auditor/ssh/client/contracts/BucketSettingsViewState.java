/*
 * Stands between a presenter and the bucket settings screen by implementing the same view
 * interface. Each override turns a call into a ViewCommand, lets the Moxy queue apply that
 * command's strategy through beforeApply, stops if no view is attached, calls every attached view,
 * and then calls afterApply. The inner command classes capture the call's arguments and choose a
 * strategy. Only initialization and the clear-menu visibility use AddToEndSingleStrategy; the
 * other fourteen commands use OneExecutionStateStrategy, which keeps a command only until a view
 * has run it.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each view call as a command and forwards it to all attached views.
public class BucketSettingsViewState extends MvpViewState<com.server.auditor.ssh.client.contracts.BucketSettingsView> implements com.server.auditor.ssh.client.contracts.BucketSettingsView {
    /**
     * Queues a one-shot region error. If no view is attached, the message waits in the queue until
     * a view attaches and receives it; otherwise each attached view shows it at once.
     */
    @Override
    public void showRegionFieldError(String regionError) {
        ShowRegionFieldErrorMessageCommand showRegionFieldErrorMessageCommand = new ShowRegionFieldErrorMessageCommand(regionError);
        // beforeApply has to run before the view check because it is what places the command in
        // the queue. Skipping it while the screen is detached would lose the call entirely.
        this.viewCommands.beforeApply(showRegionFieldErrorMessageCommand);

        // With no attached view the method returns before afterApply, so a one-shot command stays
        // queued until a view attaches and the queue replays it.
        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.showRegionFieldError(regionError);
        }

        // For a OneExecutionStateStrategy command, afterApply removes it from the queue. A view
        // that attaches later therefore does not see this error again.
        this.viewCommands.afterApply(showRegionFieldErrorMessageCommand);
    }

    /**
     * Queued with AddToEndSingleStrategy, so the queue keeps only the latest visibility command.
     * For example, calling this with true and then false while detached leaves just false, and the
     * attaching view hides the menu without showing it first. Because afterApply does not drop
     * this kind of command, the last value is replayed again on every later attach.
     */
    @Override
    public void setClearMenuVisibility(boolean visible) {
        UpdateClearMenuVisibilityCommand updateClearMenuVisibilityCommand = new UpdateClearMenuVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateClearMenuVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setClearMenuVisibility(visible);
        }

        this.viewCommands.afterApply(updateClearMenuVisibilityCommand);
    }

    /**
     * The command stores the list reference exactly as passed. If the list changes before a
     * detached view attaches, that view receives the changed contents.
     */
    @Override
    public void navigateToBucketsList(List<? extends HostBucketWrapper> buckets) {
        NavigateToBucketsListCommand navigateToBucketsListCommand = new NavigateToBucketsListCommand(buckets);
        this.viewCommands.beforeApply(navigateToBucketsListCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.navigateToBucketsList(buckets);
        }

        this.viewCommands.afterApply(navigateToBucketsListCommand);
    }

    /**
     * Follows the same one-shot error path as the region error. The message reaches the views
     * unchanged, including null, because nothing here inspects it.
     */
    @Override
    public void showSecretTokenFieldError(String secretTokenError) {
        ShowSecretTokenFieldErrorMessageCommand showSecretTokenFieldErrorMessageCommand = new ShowSecretTokenFieldErrorMessageCommand(secretTokenError);
        this.viewCommands.beforeApply(showSecretTokenFieldErrorMessageCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.showSecretTokenFieldError(secretTokenError);
        }

        this.viewCommands.afterApply(showSecretTokenFieldErrorMessageCommand);
    }

    /**
     * Field values are queued one-shot as well. Each call reaches the views once, and after it is
     * applied the queue forgets it, so a view attached afterwards gets no region value from this
     * queue.
     */
    @Override
    public void setRegionValue(String region) {
        SetRegionValueCommand setRegionValueCommand = new SetRegionValueCommand(region);
        this.viewCommands.beforeApply(setRegionValueCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setRegionValue(region);
        }

        this.viewCommands.afterApply(setRegionValueCommand);
    }

    /**
     * Unlike the clear menu, loading visibility is one-shot. Two calls made while detached, true
     * then false, are both queued and replayed in that order when a view attaches, so the view
     * ends with the layout hidden.
     */
    @Override
    public void setLoadingLayoutVisibility(boolean visible) {
        UpdateLoadingLayoutVisibilityCommand updateLoadingLayoutVisibilityCommand = new UpdateLoadingLayoutVisibilityCommand(visible);
        this.viewCommands.beforeApply(updateLoadingLayoutVisibilityCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setLoadingLayoutVisibility(visible);
        }

        this.viewCommands.afterApply(updateLoadingLayoutVisibilityCommand);
    }

    /**
     * The token string is held in a public final field of the queued command until a view applies
     * it.
     */
    @Override
    public void setSecretTokenValue(String secretToken) {
        SetSecretTokenValueCommand setSecretTokenValueCommand = new SetSecretTokenValueCommand(secretToken);
        this.viewCommands.beforeApply(setSecretTokenValueCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setSecretTokenValue(secretToken);
        }

        this.viewCommands.afterApply(setSecretTokenValueCommand);
    }

    /**
     * Carries no data; the queued command only records that the popup should open once.
     */
    @Override
    public void openClearPopupMenu() {
        OpenClearPopupMenuCommand openClearPopupMenuCommand = new OpenClearPopupMenuCommand();
        this.viewCommands.beforeApply(openClearPopupMenuCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.openClearPopupMenu();
        }

        this.viewCommands.afterApply(openClearPopupMenuCommand);
    }

    /**
     * The queued command holds the bucket object by reference until a view applies it and the
     * queue drops it.
     */
    @Override
    public void connectToBucket(HostBucketWrapper bucket) {
        ConnectToBucketCommand connectToBucketCommand = new ConnectToBucketCommand(bucket);
        this.viewCommands.beforeApply(connectToBucketCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.connectToBucket(bucket);
        }

        this.viewCommands.afterApply(connectToBucketCommand);
    }

    @Override
    public void setAccessKeyValue(String accessKey) {
        SetAccessKeyValueCommand setAccessKeyValueCommand = new SetAccessKeyValueCommand(accessKey);
        this.viewCommands.beforeApply(setAccessKeyValueCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setAccessKeyValue(accessKey);
        }

        this.viewCommands.afterApply(setAccessKeyValueCommand);
    }

    /**
     * One of only two calls queued with AddToEndSingleStrategy. The command stays in the queue
     * after running, so every view attached later is initialized again, and repeated calls leave a
     * single queued copy at the end of the queue.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    /**
     * Each call queues its own command. For example, two offline errors raised while detached both
     * reach the next attached view, one after the other.
     */
    @Override
    public void showOfflineError() {
        ShowOfflineErrorCommand showOfflineErrorCommand = new ShowOfflineErrorCommand();
        this.viewCommands.beforeApply(showOfflineErrorCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.showOfflineError();
        }

        this.viewCommands.afterApply(showOfflineErrorCommand);
    }

    /**
     * Because this is one-shot, a navigation already applied is not repeated when a view attaches
     * again.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        this.viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.navigateUp();
        }

        this.viewCommands.afterApply(navigateUpCommand);
    }

    @Override
    public void showAccessKeyFieldError(String accessKeyError) {
        ShowAccessKeyFieldErrorMessageCommand showAccessKeyFieldErrorMessageCommand = new ShowAccessKeyFieldErrorMessageCommand(accessKeyError);
        this.viewCommands.beforeApply(showAccessKeyFieldErrorMessageCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.showAccessKeyFieldError(accessKeyError);
        }

        this.viewCommands.afterApply(showAccessKeyFieldErrorMessageCommand);
    }

    /**
     * Also one-shot, so a dialog request that has already run is not reopened when a view attaches
     * again.
     */
    @Override
    public void showRegionPickerDialog() {
        ShowRegionPickerDialogCommand showRegionPickerDialogCommand = new ShowRegionPickerDialogCommand();
        this.viewCommands.beforeApply(showRegionPickerDialogCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.showRegionPickerDialog();
        }

        this.viewCommands.afterApply(showRegionPickerDialogCommand);
    }

    @Override
    public void setSpecificBucketValue(String bucketName) {
        SetSpecificBucketValueCommand setSpecificBucketValueCommand = new SetSpecificBucketValueCommand(bucketName);
        this.viewCommands.beforeApply(setSpecificBucketValueCommand);

        if (hasNotView()) return;

        for (com.server.auditor.ssh.client.contracts.BucketSettingsView view : views) {
            view.setSpecificBucketValue(bucketName);
        }

        this.viewCommands.afterApply(setSpecificBucketValueCommand);
    }

    /**
     * The commands are non-static inner classes, so each instance keeps a reference to this view
     * state. Their constructors are package-private, so only code in this package creates them.
     */
    public class InitViewCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {
        InitViewCommand() {
            // AddToEndSingleStrategy lets this command stay queued after it runs, which is why
            // reattached views are initialized again.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Holds the visibility to replay. Since the queue keeps only the newest command of this kind,
     * a replay always passes the value from the most recent call to setClearMenuVisibility.
     */
    public class UpdateClearMenuVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        /**
         * Captured when the presenter calls, not when the command is applied.
         */
        public final boolean visible;

        UpdateClearMenuVisibilityCommand(boolean b) {
            super("updateClearMenuVisibility", AddToEndSingleStrategy.class);
            visible = b;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setClearMenuVisibility(visible);
        }
    }

    /**
     * Has no payload; it exists only so the queue can hold a single back navigation until a view
     * runs it.
     */
    public class NavigateUpCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {
        NavigateUpCommand(){
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.navigateUp();
        }
    }

    public class ShowRegionPickerDialogCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        ShowRegionPickerDialogCommand() {
            super("showRegionPickerDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.showRegionPickerDialog();
        }
    }

    /**
     * Captures the region at call time. apply hands the same string to setRegionValue whenever the
     * queue runs the command, including a delayed run after attach.
     */
    public class SetRegionValueCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String region;

        SetRegionValueCommand(String region) {
            super("setRegionValue", OneExecutionStateStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setRegionValue(region);
        }
    }

    /**
     * Same shape as the region command, but for the bucket name field; it is applied once and then
     * dropped.
     */
    public class SetSpecificBucketValueCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String bucketName;

        SetSpecificBucketValueCommand(String bucketName) {
            super("setSpecificBucketValue", OneExecutionStateStrategy.class);
            this.bucketName = bucketName;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setSpecificBucketValue(bucketName);
        }
    }

    /**
     * Holds the access key until it is applied. apply routes it to setAccessKeyValue, which is the
     * same method the direct path in setAccessKeyValue calls.
     */
    public class SetAccessKeyValueCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String accessKey;

        SetAccessKeyValueCommand(String accessKey) {
            super("setAccessKeyValue", OneExecutionStateStrategy.class);
            this.accessKey = accessKey;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setAccessKeyValue(accessKey);
        }
    }

    public class SetSecretTokenValueCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String secretToken;

        SetSecretTokenValueCommand(String secretToken) {
            super("setSecretTokenValue", OneExecutionStateStrategy.class);
            this.secretToken = secretToken;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setSecretTokenValue(secretToken);
        }
    }

    /**
     * Holds the access key error text; apply maps it to showAccessKeyFieldError even though the
     * tag string differs from that method name.
     */
    public class ShowAccessKeyFieldErrorMessageCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String accessKeyError;

        ShowAccessKeyFieldErrorMessageCommand(String accessKeyError) {
            super("showAccessKeyFieldErrorMessage", OneExecutionStateStrategy.class);
            this.accessKeyError = accessKeyError;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.showAccessKeyFieldError(accessKeyError);
        }
    }

    public class ShowSecretTokenFieldErrorMessageCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String secretTokenError;

        ShowSecretTokenFieldErrorMessageCommand(String secretTokenError) {
            super("showSecretTokenFieldErrorMessage", OneExecutionStateStrategy.class);
            this.secretTokenError = secretTokenError;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.showSecretTokenFieldError(secretTokenError);
        }
    }

    /**
     * The region error text is kept here so that a view attaching after the call still shows it
     * once.
     */
    public class ShowRegionFieldErrorMessageCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final String regionError;

        ShowRegionFieldErrorMessageCommand(String regionError) {
            super("showRegionFieldErrorMessage", OneExecutionStateStrategy.class);
            this.regionError = regionError;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.showRegionFieldError(regionError);
        }
    }

    public class OpenClearPopupMenuCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        OpenClearPopupMenuCommand() {
            super("openClearPopupMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.openClearPopupMenu();
        }
    }

    /**
     * Has no payload; each instance stands for one offline error to show.
     */
    public class ShowOfflineErrorCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        ShowOfflineErrorCommand() {
            super("showOfflineError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.showOfflineError();
        }
    }

    public class NavigateToBucketsListCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        /**
         * Keeps the list reference it was given, so the queued command sees any later changes to
         * that list.
         */
        public final List<? extends HostBucketWrapper> buckets;

        NavigateToBucketsListCommand(List<? extends HostBucketWrapper> buckets) {
            super("navigateToBucketsList", OneExecutionStateStrategy.class);
            this.buckets = buckets;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.navigateToBucketsList(buckets);
        }
    }

    /**
     * Holds the chosen bucket for one delivery to connectToBucket.
     */
    public class ConnectToBucketCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final HostBucketWrapper bucket;

        ConnectToBucketCommand(HostBucketWrapper bucket) {
            super("connectToBucket", OneExecutionStateStrategy.class);
            this.bucket = bucket;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.connectToBucket(bucket);
        }
    }

    /**
     * Has the same boolean shape as the clear-menu command but is one-shot, so queued copies are
     * not merged: every call made while detached is replayed.
     */
    public class UpdateLoadingLayoutVisibilityCommand extends ViewCommand<com.server.auditor.ssh.client.contracts.BucketSettingsView> {

        public final boolean visible;

        UpdateLoadingLayoutVisibilityCommand(boolean b) {
            super("updateLoadingLayoutVisibility", OneExecutionStateStrategy.class);
            visible = b;
        }

        @Override
        public void apply(com.server.auditor.ssh.client.contracts.BucketSettingsView mvpView) {
            mvpView.setLoadingLayoutVisibility(visible);
        }
    }
}
