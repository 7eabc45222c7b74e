/*
 * Contract for receiving the group chosen in a sharing selection.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupSharingSelectionListener {
    void onGroupSelected(GroupDBModel selectedGroup);
}
