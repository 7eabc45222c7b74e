/*
 * Declares the commands a Moxy presenter sends to a snippet conflict screen. They cover package
 * selection and enabling, the name and description fields, the keyboard, the save state and
 * progress, help articles, showing the conflict or snippet id, and navigation to conflict
 * resolution or source-entity screens.
 */
package com.server.auditor.ssh.client.contracts;

import android.text.Editable;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;

import vaultflow.MoveDialogParams;

import moxy.MvpView;

public interface ConflictResolutionView extends MvpView {

    void showPackageItem(MoveDialogParams packageItem);

    void hidePackageItem(MoveDialogParams packageItem);

    void showPackageSelection();

    /**
     * Package ids here are boxed Long values, unlike the primitive long conflict ids.
     */
    void hidePackageSelection(Long packageId);

    void submitName();

    /**
     * Opens with the user public key and local source entities; openSourceEntities takes the same
     * conflict id, conflicts and script but the team key and remote entities.
     */
    void openConflictResolution(long teamConflictId, String userPublicKey,
                                ConflictsArgData[] conflicts,
                                SourceEntitiesArgData[] localSource, String snippetScript);

    void openSourceEntities(long teamConflictId, String teamPublicKey,
                            ConflictsArgData[] conflicts,
                            SourceEntitiesArgData[] remoteSource, String snippetScript);

    void closeScreen();

    void setPackageEnabled(boolean enabled, Long packageId);

    void showSnippetError();

    /**
     * Name and description arrive as Android Editable objects rather than plain strings.
     */
    void setNameText(Editable name);

    void setDescriptionText(Editable description);

    void showSaveProgress();

    void showConflictId(long snippetConflictId);

    void showSnippetId(Long snippetId);

    void showSnippetDetails();

    void scheduleHideKeyboard();

    void setSaveEnabled(boolean enabled);

    void showKeyboard();

    void hideKeyboard();

    void showConflicts();

    void hideConflicts();

    void showHelpArticle(HelpArticle helpArticle);

    void hideHelpArticle(HelpArticle helpArticle);

    void showPackageId(Long packageId);

    /**
     * Takes the package id as a String, unlike the Long used by showPackageId and
     * setPackageEnabled.
     */
    void showPackageName(SnippetPackageDBModel result, String packageId);
}
