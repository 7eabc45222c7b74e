package editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.di.ServiceLocator;
import app.sync.GroupSync;
import app.sync.GroupSyncKtKt;
import com.server.auditor.ssh.client.models.ChainingHost;
import logging.ErrorLogger;

/**
 * The group editor shared by the create and edit screens: the group's title, saved into the
 * group opened in the list ("group_id") for a new group, or over the stored group
 * ("edit_group_model_id") when editing; either starts the sync. A group needs a title; saving
 * without one is refused.
 */
public abstract class GroupEditorFragment extends Fragment {

    private final GroupDBAdapter groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
    private EditText titleEditor;
    private GroupDBModel editedGroup;

    public abstract int getTitleResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_editor_fragment, container, false);
        titleEditor = view.findViewById(R.id.group_title_editor);
        Button saveButton = view.findViewById(R.id.group_save_button);
        Bundle args = getArguments();
        if (args != null && args.containsKey("edit_group_model_id")) {
            editedGroup = groupDbAdapter.getItemByLocalId(args.getLong("edit_group_model_id"));
            if (editedGroup != null && savedInstanceState == null) {
                titleEditor.setText(editedGroup.getTitle());
            }
        }
        saveButton.setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requireActivity() instanceof AppCompatActivity && ((AppCompatActivity) requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getTitleResId());
        } else {
            requireActivity().setTitle(getTitleResId());
        }
    }

    /** Whether the group can be saved: its title is not empty. */
    public boolean isValid() {
        if (TextUtils.isEmpty(titleEditor.getText().toString().trim())) {
            titleEditor.setError(getString(R.string.hosts_group_title_required));
            return false;
        }
        return true;
    }

    private void save() {
        if (!isValid()) {
            return;
        }
        String title = titleEditor.getText().toString().trim();
        if (editedGroup != null) {
            // Renamed through its API adapter (marked for the server) with a sync, as the other
            // editors save: the sync session's update would also replace the group's stored SSH and
            // Telnet defaults with the editor's, and this editor has none.
            editedGroup.setTitle(title);
            ServiceLocator.getInstance().getGroupApiAdapter().putItem(editedGroup);
            ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
            getParentFragmentManager().popBackStack();
            return;
        }
        GroupDBModel group = new GroupDBModel(title);
        Bundle args = getArguments();
        if (args != null && args.containsKey("group_id")) {
            group.setParentGroupId(args.getLong("group_id"));
        }
        // A new group goes through the group's sync session, which marks it for the server and
        // starts the sync; the editor closes once it is stored.
        GroupSync sync = new GroupSync(requireContext(), null, ServiceLocator.getInstance().getSyncServiceHelper());
        GroupSyncKtKt.saveGroup(sync, group, new ChainingHost(), id -> {
            if (isAdded()) {
                getParentFragmentManager().popBackStack();
            }
        }, ErrorLogger.INSTANCE::report);
    }
}
