/*
 * Contract for receiving the group a user picked for sharing.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupSharingClickListener {

    void onGroupSelected(GroupDBModel selectedGroup);
}
