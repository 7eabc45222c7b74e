/*
 * Single-method callback interface that hands a GroupDBModel to its implementer.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupSelectionListener {
    void onGroupSelected(GroupDBModel groupDBModel);
}
