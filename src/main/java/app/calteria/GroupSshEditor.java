/*
 * An SSH editor variant for groups rather than single hosts. It passes "group" as the entity type
 * to the chaining-hosts editor and hides the environment-variables editor once the normal SSH
 * widgets are wired.
 */
package app.calteria;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public class GroupSshEditor extends SshEditor {

    public GroupSshEditor(
            @NonNull Context context,
            @NonNull FragmentManager fragmentManager,
            @NonNull androidx.activity.result.ActivityResultLauncher editorLauncher,
            @Nullable GroupDBModel group,
            @NonNull View parent) {
        super(context, fragmentManager, editorLauncher, "group", group, parent);
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // Runs after super.initViews because the environment-variables field is only assigned
        // there.
        environmentVariablesEditor.setVisibility(View.GONE);
    }
}
