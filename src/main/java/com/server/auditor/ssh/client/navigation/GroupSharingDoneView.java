/*
 * Contract the result screen implements so the view model can hand it the sharing group and the
 * moved hosts.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

public interface GroupSharingDoneView {
    void showSharingResult(GroupDBModel sharingGroup, List hostsWithChain);
}
