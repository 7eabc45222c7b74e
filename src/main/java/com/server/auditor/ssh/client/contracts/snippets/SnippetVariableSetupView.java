/*
 * Declares the screen side of filling in a snippet's variables: showing the snippet, highlighting
 * variable spans, reporting variable errors, toggling editing, hints, defaults and saving, and
 * closing. The listener it receives is a type nested in SnippetVariableSetupPresenter.
 */
package com.server.auditor.ssh.client.contracts.snippets;

import android.text.Editable;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.presenters.snippets.SnippetVariableSetupPresenter;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import moxy.MvpView;

public interface SnippetVariableSetupView extends MvpView {

    void setValueEditable(boolean isEditable);

    void closeScreen();

    void showSnippet(SnippetItem snippetItem, int position, boolean isEditable, SnippetSourceOrigin origin);

    void highlightVariable(TextRoundedBgAnnotation annotation, boolean isActiveMode, boolean isSelected);

    void showVariableError();

    void setVariableListener(SnippetVariableSetupPresenter.SnippetVariableListener snippetVariableListener);

    void showHint(boolean isEditableMode);

    void clearVariables();

    /**
     * Takes an Editable rather than a String, so spans such as highlight annotations can travel
     * with the text.
     */
    void setVariableText(Editable variable);

    void hideSoftKeyboard();

    void setDefaultVisible(boolean isEditableMode);

    void setSaveEnabled(boolean isEnabled);
}
