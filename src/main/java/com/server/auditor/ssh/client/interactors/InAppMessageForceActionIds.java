package com.server.auditor.ssh.client.interactors;

import java.util.ArrayList;

/**
 * The ids of the in-app messages whose action has been forced, as ForcedActionIdsInteractor stores
 * them (JSON).
 */
public final class InAppMessageForceActionIds {
    private final ArrayList<Integer> list;

    public InAppMessageForceActionIds(ArrayList<Integer> list) {
        this.list = list;
    }

    public ArrayList<Integer> getList() {
        return list;
    }
}
