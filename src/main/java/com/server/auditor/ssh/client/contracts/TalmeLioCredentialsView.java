/*
 * Declares the view calls for a multi-step credentials screen: showing a step, a mode option and a
 * choice, toggling save, percent progress, loading through either separate calls or a boolean, a
 * validation result with code, mfa flag and error, password visibility, and the host list with
 * saved state and password.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.presenters.SetupTalmeLioCredentialsModePresenter;

import java.util.List;

import moxy.MvpView;

/**
 * Contract for setting up team vault credentials; the option and choice types belong to
 * SetupTalmeLioCredentialsModePresenter.
 */
public interface TalmeLioCredentialsView extends MvpView {
    void showStep(int step);
    void showCredentialsModeOption(final SetupTalmeLioCredentialsModePresenter.CredentialsModeOption option);
    void setSaveEnabled(boolean enable);
    void showCredentialsModeChoice(final SetupTalmeLioCredentialsModePresenter.CredentialsModeChoice choice);
    void showProgress(int percent);
    void showLoading();
    void hideLoading();
    void showValidationResult(int code, boolean mfa, String error);
    void setPasswordVisible(boolean visible);
    void setLoading(boolean loading);
    void showCredentials(List hosts, boolean saved, String password);
}
