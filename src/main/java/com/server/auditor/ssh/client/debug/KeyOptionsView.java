/*
 * Moxy view contract through which a presenter pushes dialog state to the UI: visibility and
 * enabled flags, a step index and several whole-screen states. It holds no state itself.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

public interface KeyOptionsView extends MvpView {
    void close();

    void setCheckboxChecked(boolean checked);

    void setDialogVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setIdentityEnabled(boolean enabled);

    void setLoadingVisible(boolean visible);

    void setSaveEnabled(boolean enabled);

    void setStepIndex(int index);

    void showDefaultState();

    void showEmptyState();

    void showKeyDetails();

    void showNoKeys();

    void showSuccessMessage();
}
