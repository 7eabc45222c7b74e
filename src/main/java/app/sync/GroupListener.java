/*
 * Callback interface that hands a single GroupDBModel to onGroup.
 */
package app.sync;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupListener {

    void onGroup(GroupDBModel group);
}
