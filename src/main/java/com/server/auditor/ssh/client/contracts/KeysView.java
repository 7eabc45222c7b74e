/*
 * Moxy view contract for a key list: a presenter pushes untyped ArrayLists, a name and loading
 * state, and removes or selects keys by id.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.ArrayList;

import moxy.MvpView;

public interface KeysView extends MvpView {

    void showItemList(ArrayList itemList);

    void showName(String name);

    void showKeysLoading();

    void hideKeysLoading();

    void clearKeys();

    void removeKeyById(long keyId);

    void selectKeyById(long keyId);

    void showKeyList(ArrayList keyList);
}
