/*
 * Declares the screen actions a presenter can drive in the port forwarding wizard: loading and
 * empty states, host lists and query suggestions, step changes, form reset, success or error
 * feedback, and actions on rules by id.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import java.util.List;

import moxy.MvpView;

public interface PortForwardingWizardView extends MvpView {

    void showProgress();
    void hideProgress();
    void showEmptyState();

    void showHosts(List hosts);
    void showHostSuggestions(List suggestions, String query);

    void goToStep(int step);
    void clearForm();
    void hideKeyboard();

    void showError();
    void showSaveSuccess();

    void finishWizard();
    void closeWizard();

    void editRule(Long ruleId);
    void removeRule(Long ruleId);
    void showRuleDetails(Long ruleId);
}
