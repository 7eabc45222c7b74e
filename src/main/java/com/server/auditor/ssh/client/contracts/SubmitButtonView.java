/*
 * Moxy view contract in which the presenter sets the submit and cancel buttons'
 * ProgressButtonState, shows loading, submitting, success or an error message, and navigates back.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;

public interface SubmitButtonView extends MvpView {

    void showSubmitting();

    void setSubmitButtonState(ProgressButton.ProgressButtonState state);

    void showSuccess();

    void initView();

    void hideLoading();

    void navigateBack();

    void showErrorMessage(String message);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void setCancelButtonState(ProgressButton.ProgressButtonState stateLoading);
}
