/*
 * Moxy view contract through which a presenter drives a stepwise connection dialog: current step,
 * connection type, the next, back and save button states, progress, connection errors and closing
 * the flow.
 */
package com.server.auditor.ssh.client.contracts.connection;

import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;

import moxy.MvpView;

public interface ConnectionFlowView extends MvpView {
    /**
     * Takes the callback type nested in NewConnectionFlowDialog, and removeFlowCallback takes the
     * same type to detach it.
     */
    void setFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback flowCallback);

    void removeFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback flowCallback);

    void setStep(int step);

    void showConnectionType(TypeOfCurrentConnection connection);

    void setButtonsState(boolean isNextEnabled, boolean isBackEnabled, boolean isSaveEnabled);

    void setConnectionId(long id);

    void setCancelEnabled(boolean enabled);

    void setSaveEnabled(boolean enabled);

    void hideConnectionFlow();

    void showProgress();

    void showConnectionError();

    void hideKeyboard();
}
