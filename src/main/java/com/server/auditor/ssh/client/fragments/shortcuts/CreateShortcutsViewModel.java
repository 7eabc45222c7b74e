/*
 * Holds one MutableLiveData for shortcut creation inside a ViewModel, so the same instance stays
 * available across configuration changes through its getter.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CreateShortcutsViewModel extends ViewModel {

    private MutableLiveData mShortcutsCreate = new MutableLiveData();

    public MutableLiveData getShortcutsCreate() {
        return mShortcutsCreate;
    }
}
