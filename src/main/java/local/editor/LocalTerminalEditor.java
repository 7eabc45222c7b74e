package local.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * The editor of a local terminal entry (a host that opens a shell on this device) as the hosts
 * list opens it: the stored entry given in its arguments, loaded into the form, or a new entry in
 * the opened group (the add sheet's local terminal row).
 */
public class LocalTerminalEditor extends LocalTerminalEditorFragment {

    public static Fragment edit(Connection connection) {
        return putConnectionArgs(new LocalTerminalEditor(), connection);
    }

    public static Fragment newEntry(Long groupId) {
        Fragment editor = new LocalTerminalEditor();
        if (groupId != null) {
            Bundle args = new Bundle();
            args.putLong("group_id", groupId);
            editor.setArguments(args);
        }
        return editor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Connection connection = getArguments() == null ? null : getArguments().getParcelable("connection_bundle");
        if (connection != null) {
            loadConnection(connection);
        }
        // A rebuilt editor shows the tags, settings and group chosen before, not the stored entry's.
        if (savedInstanceState != null) {
            hostEditModel.tags = savedInstanceState.getParcelableArrayList("tags");
            hostEditModel.localProperties = savedInstanceState.getParcelable("local");
            hostEditModel.group = savedInstanceState.getParcelable("group");
        }
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    public int getItemViewType() {
        return R.string.local_terminal_editor_title;
    }
}
