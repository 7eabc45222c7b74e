/*
 * Moxy view state that sits between an SFTP presenter and its attached views. Each method wraps
 * its arguments in a command, records it in the shared viewCommands queue, forwards the call to
 * every attached view, then reports the command as applied. The strategy on each command decides
 * what a view that attaches later replays: setup and directory list keep only their latest call,
 * while the other actions run once.
 */
package com.server.auditor.ssh.client.contracts.sftp;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SftpViewState extends MvpViewState<SftpView>
        implements SftpView {

    @Override
    public void navigationUp() {
        NavigationUpCommand command = new NavigationUpCommand();
        // Recording comes before the attach check, so a call made while no view is attached is
        // still queued and replayed when one attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SftpView view : views) {
            view.navigationUp();
        }

        // Reached only after delivery; for this one-shot strategy it drops the command so a later
        // view does not repeat it.
        viewCommands.afterApply(command);
    }

    @Override
    public void openDocumentTreePicker() {
        OpenDocumentTreePickerCommand command = new OpenDocumentTreePickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SftpView view : views) {
            view.openDocumentTreePicker();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void sendResultViaListener(Host host) {
        SendResultViaListenerCommand command = new SendResultViaListenerCommand(host);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SftpView view : views) {
            view.sendResultViaListener(host);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SftpView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateLastDirectoryItems(List<String> lastDirectoryItems) {
        // Under AddToEndSingleStrategy a newer list replaces the queued one, so a re-attached view
        // sees only the latest items.
        UpdateLastDirectoryItemsCommand command = new UpdateLastDirectoryItemsCommand(lastDirectoryItems);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SftpView view : views) {
            view.updateLastDirectoryItems(lastDirectoryItems);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The "initViews" tag lets AddToEndSingleStrategy remove any earlier queued setup and append
     * this one, so each attaching view runs setup once.
     */
    public class InitViewsCommand extends ViewCommand<SftpView> {

        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SftpView mvpView) {
            mvpView.initViews();
        }
    }

    public class UpdateLastDirectoryItemsCommand extends ViewCommand<SftpView> {
        /**
         * Kept by reference and handed unchanged to every view that replays this command.
         */
        public final List<String> lastDirectoryItems;

        UpdateLastDirectoryItemsCommand(List<String> lastDirectoryItems) {
            super("updateLastDirectoryItems", AddToEndSingleStrategy.class);
            this.lastDirectoryItems = lastDirectoryItems;
        }

        @Override
        public void apply(SftpView mvpView) {
            mvpView.updateLastDirectoryItems(lastDirectoryItems);
        }
    }

    /**
     * OneExecutionStateStrategy keeps this queued until one apply, so a picker requested with no
     * view attached opens once on attach.
     */
    public class OpenDocumentTreePickerCommand extends ViewCommand<SftpView> {

        OpenDocumentTreePickerCommand() {
            super("openDocumentTreePicker", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SftpView mvpView) {
            mvpView.openDocumentTreePicker();
        }
    }

    public class SendResultViaListenerCommand extends ViewCommand<SftpView> {
        /**
         * Held so the result can still reach a listener if no view was attached at call time.
         */
        public final Host host;

        SendResultViaListenerCommand(Host host) {
            super("sendResultViaListener", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(SftpView mvpView) {
            mvpView.sendResultViaListener(host);
        }
    }

    /**
     * One-shot, like the picker: a later view does not repeat a navigation that already ran.
     */
    public class NavigationUpCommand extends ViewCommand<SftpView> {

        NavigationUpCommand() {
            super("navigationUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SftpView mvpView) {
            mvpView.navigationUp();
        }
    }
}
