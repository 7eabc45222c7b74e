/*
 * Creates a group-editor fragment for editing an existing group, passes its ids through the
 * arguments Bundle and supplies the edit title.
 */
package groups.ui;

import android.os.Bundle;

import editor.GroupEditorFragment;

public class EditGroupFragment extends GroupEditorFragment {

    public EditGroupFragment() {
    }

    public static EditGroupFragment newInstance(Long groupIdToEdit, Long chainHostsSSHConfigId) {
        EditGroupFragment fragment = new EditGroupFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive, so a null groupIdToEdit throws NullPointerException here; the
        // chain-hosts id is optional and written only when non-null.
        args.putLong("edit_group_model_id", groupIdToEdit);
        if (chainHostsSSHConfigId != null) {
            args.putLong("chainhosts_sshconfig_id", chainHostsSSHConfigId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResId() {
        return com.server.auditor.ssh.client.R.string.edit_group_fragment;
    }
}
