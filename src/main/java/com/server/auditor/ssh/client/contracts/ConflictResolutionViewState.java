/*
 * Routes every ConflictResolutionView call through one private apply, which wraps the call in an
 * anonymous ViewCommand, queues it and runs it on each attached view. All commands use
 * OneExecutionStateStrategy, so each is delivered once: immediately if a view is attached,
 * otherwise on the next attach, and then removed. Nothing is kept for replay, so a view recreated
 * after delivery gets none of these calls again. That includes the texts, the enabled states and
 * the keyboard requests.
 */
package com.server.auditor.ssh.client.contracts;

import android.text.Editable;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import vaultflow.MoveDialogParams;

/**
 * Moxy view state for ConflictResolutionView (the snippet package editor): each call reaches the
 * attached view once, or the view attached next when none is.
 */
public class ConflictResolutionViewState extends MvpViewState<ConflictResolutionView> implements ConflictResolutionView {

    /**
     * The tag only names the command; with OneExecutionStateStrategy it does not decide
     * replacement. Two calls with the same tag made while detached are both queued, and both run
     * in order on attach.
     */
    private void apply(String tag, Consumer<ConflictResolutionView> action) {
        ViewCommand<ConflictResolutionView> command = new ViewCommand<ConflictResolutionView>(tag, OneExecutionStateStrategy.class) {
            @Override
            public void apply(ConflictResolutionView view) {
                action.accept(view);
            }
        };
        viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued, which lets a call made between
        // detach and re-attach still reach the view.
        if (hasNotView()) {
            return;
        }
        // The Consumer carries the call's arguments, so the same values reach every attached view
        // and any later delivery on attach.
        for (ConflictResolutionView view : views) {
            action.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPackageItem(MoveDialogParams packageItem) {
        apply("showPackageItem", view -> view.showPackageItem(packageItem));
    }

    @Override
    public void hidePackageItem(MoveDialogParams packageItem) {
        apply("hidePackageItem", view -> view.hidePackageItem(packageItem));
    }

    @Override
    public void showPackageSelection() {
        apply("showPackageSelection", view -> view.showPackageSelection());
    }

    @Override
    public void hidePackageSelection(Long packageId) {
        apply("hidePackageSelection", view -> view.hidePackageSelection(packageId));
    }

    @Override
    public void submitName() {
        apply("submitName", view -> view.submitName());
    }

    /**
     * When no view is attached, the queued command holds the conflicts, the source entities and
     * the script until a view attaches.
     */
    @Override
    public void openConflictResolution(long teamConflictId, String userPublicKey, ConflictsArgData[] conflicts, SourceEntitiesArgData[] localSource, String snippetScript) {
        apply("openConflictResolution", view -> view.openConflictResolution(teamConflictId, userPublicKey, conflicts, localSource, snippetScript));
    }

    @Override
    public void openSourceEntities(long teamConflictId, String teamPublicKey, ConflictsArgData[] conflicts, SourceEntitiesArgData[] remoteSource, String snippetScript) {
        apply("openSourceEntities", view -> view.openSourceEntities(teamConflictId, teamPublicKey, conflicts, remoteSource, snippetScript));
    }

    @Override
    public void closeScreen() {
        apply("closeScreen", view -> view.closeScreen());
    }

    @Override
    public void setPackageEnabled(boolean enabled, Long packageId) {
        apply("setPackageEnabled", view -> view.setPackageEnabled(enabled, packageId));
    }

    @Override
    public void showSnippetError() {
        apply("showSnippetError", view -> view.showSnippetError());
    }

    /**
     * Because this is one-shot, the text set here is not replayed to a view recreated after
     * delivery.
     */
    @Override
    public void setNameText(Editable name) {
        apply("setNameText", view -> view.setNameText(name));
    }

    @Override
    public void setDescriptionText(Editable description) {
        apply("setDescriptionText", view -> view.setDescriptionText(description));
    }

    @Override
    public void showSaveProgress() {
        apply("showSaveProgress", view -> view.showSaveProgress());
    }

    @Override
    public void showConflictId(long snippetConflictId) {
        apply("showConflictId", view -> view.showConflictId(snippetConflictId));
    }

    @Override
    public void showSnippetId(Long snippetId) {
        apply("showSnippetId", view -> view.showSnippetId(snippetId));
    }

    @Override
    public void showSnippetDetails() {
        apply("showSnippetDetails", view -> view.showSnippetDetails());
    }

    @Override
    public void scheduleHideKeyboard() {
        apply("scheduleHideKeyboard", view -> view.scheduleHideKeyboard());
    }

    /**
     * setSaveEnabled and setPackageEnabled are one-shot too. If either is called twice while
     * detached, both calls run on attach in call order, so the later value is applied last.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        apply("setSaveEnabled", view -> view.setSaveEnabled(enabled));
    }

    @Override
    public void showKeyboard() {
        // showKeyboard and hideKeyboard are separate one-shot commands. If both are queued while
        // detached, both run on attach in the order they were called.
        apply("showKeyboard", view -> view.showKeyboard());
    }

    @Override
    public void hideKeyboard() {
        apply("hideKeyboard", view -> view.hideKeyboard());
    }

    @Override
    public void showConflicts() {
        apply("showConflicts", view -> view.showConflicts());
    }

    @Override
    public void hideConflicts() {
        apply("hideConflicts", view -> view.hideConflicts());
    }

    @Override
    public void showHelpArticle(HelpArticle helpArticle) {
        apply("showHelpArticle", view -> view.showHelpArticle(helpArticle));
    }

    @Override
    public void hideHelpArticle(HelpArticle helpArticle) {
        apply("hideHelpArticle", view -> view.hideHelpArticle(helpArticle));
    }

    @Override
    public void showPackageId(Long packageId) {
        apply("showPackageId", view -> view.showPackageId(packageId));
    }

    @Override
    public void showPackageName(SnippetPackageDBModel result, String packageId) {
        apply("showPackageName", view -> view.showPackageName(result, packageId));
    }
}
