/*
 * Shows and edits the parent group of a host being edited: the chosen group is shown as a path of
 * titles from the top-level group down, and buttons open a group picker fragment or detach the
 * group. Every change, from the picker or from detach, goes through setParentGroup, which updates
 * the text and buttons, stores the group in the shared HostEditModel, and notifies the two editor
 * listeners and an optional GroupSelectionListener. The list of non-deleted groups is loaded once
 * at construction and used to follow parent ids. setHostEditModel must be called before
 * setParentGroup or the picker is used, and setDependencies before the picker opens.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.di.ServiceLocator;
import editor.HostEditModel;
import app.groups.GroupSelectorFragment;
import app.calteria.SshEditor;
import app.calteria.TelnetEditor;

import java.util.ArrayList;
import java.util.List;

public class ParentGroupEditorLayout extends LinearLayout {
    private Context context;

    private LinearLayout root;
    private ImageButton chooserButton;
    private ImageButton detachButton;
    private AppCompatTextView groupText;
    private AppCompatTextView groupHintText;
    private View underline;
    /**
     * Raw list of GroupDBModel objects loaded in initViews; it is not reloaded afterwards, so
     * groups created later are missing from breadcrumbs.
     */
    private List groups;

    /**
     * Both ids are passed through unchanged to GroupSelectorFragment.newInstance.
     */
    private Long currentGroupId = null;
    private Long preselectedGroupId = null;

    private FragmentManager fragmentManager;
    /**
     * Both editors are notified only when both have been supplied.
     */
    private SshEditor groupSelectionListener;
    private TelnetEditor groupChangeListener;
    private HostEditModel hostEditModel;

    private GroupSelectionListener onGroupAppliedListener;

    public ParentGroupEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public GroupDBModel getCurrentParentModel() {
        return hostEditModel.group;
    }

    public void setPreselectedGroupId(Long preselectedGroupId) {
        this.preselectedGroupId = preselectedGroupId;
    }

    public void setCurrentGroupId(Long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public void setDependencies(FragmentManager fragmentManager, SshEditor sshEditor, TelnetEditor telnetEditor) {
        this.fragmentManager = fragmentManager;
        this.groupSelectionListener = sshEditor;
        this.groupChangeListener = telnetEditor;
    }

    public void setOnGroupAppliedListener(GroupSelectionListener onGroupAppliedListener) {
        this.onGroupAppliedListener = onGroupAppliedListener;
    }

    /**
     * Builds the list root-first by adding each group at the front and then recursing into the
     * group whose id equals its parent id. For example, C under B under A gives [A, B, C]; the
     * recursion ends at a group with a null parent id or one whose parent is not in groups.
     */
    private void collectAncestors(GroupDBModel current, List<GroupDBModel> breadcrumb) {
        if (this.groups == null || current == null)
            return;

        breadcrumb.add(0, current);

        for (Object group : this.groups) {
            GroupDBModel cast = (GroupDBModel) group;

            if (current.getParentGroupId() != null &&
                    cast.getIdInDatabase() == current.getParentGroupId()) {
                collectAncestors(cast, breadcrumb);
            }
        }
    }

    private void initViews() {
        root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.parent_group_item_layout, this);

        chooserButton = root.findViewById(R.id.group_chooser_image_button);
        detachButton = root.findViewById(R.id.detach_group_button);
        groupText = root.findViewById(R.id.group_text_view);
        groupHintText = root.findViewById(R.id.group_hint_text_view);
        underline = root.findViewById(R.id.group_underline);

        groups = ServiceLocator.getInstance().getGroupDbAdapter().getItemListWhichNotDeleted();

        // Installs the click listeners through the override below.
        setEnabled(true);
    }

    private void clearParentGroup() {
        setParentGroup(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Listeners are attached and removed together with the enabled state, so a disabled row
        // ignores taps entirely.
        if (enabled) {
            root.setOnClickListener(this::onChooserButtonClicked);
            chooserButton.setOnClickListener(this::onChooseTextClicked);
            detachButton.setOnClickListener(this::onDetachClicked);
            groupText.setOnClickListener(this::onGroupTextClicked);
        } else {
            root.setOnClickListener(null);
            chooserButton.setOnClickListener(null);
            detachButton.setOnClickListener(null);
            groupText.setOnClickListener(null);
        }

        chooserButton.setEnabled(enabled);
        detachButton.setEnabled(enabled);
        groupText.setEnabled(enabled);
        groupHintText.setEnabled(enabled);
        underline.setEnabled(enabled);
    }

    private void onChooserButtonClicked(View view) {
        showGroupPicker();
    }

    private void onChooseTextClicked(View view) {
        showGroupPicker();
    }

    private void onDetachClicked(View view) {
        clearParentGroup();
    }

    private void onGroupTextClicked(View view) {
        showGroupPicker();
    }

    /**
     * Applies the group, then pops the picker that showGroupPicker pushed onto the back stack.
     */
    private void onGroupPicked(GroupDBModel group) {
        setParentGroup(group);
        fragmentManager.popBackStack();
    }

    private void showGroupPicker() {
        Long groupId = null;

        // The current group's id is passed only if it is nonzero; otherwise null is passed.
        if (hostEditModel.group != null && hostEditModel.group.getIdInDatabase() != 0) {
            groupId = hostEditModel.group.getIdInDatabase();
        }

        GroupSelectorFragment fragment = GroupSelectorFragment.newInstance(currentGroupId, groupId, preselectedGroupId, false);
        fragment.setSelectionListener(this::onGroupPicked);

        // The picker replaces content_frame and is added to the back stack so that onGroupPicked
        // can pop it.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    public void setHostEditModel(HostEditModel hostEditModel) {
        this.hostEditModel = hostEditModel;
    }

    public void setParentGroup(GroupDBModel group) {
        if (groupText != null) {
            // The tag keeps the group object itself alongside the displayed path.
            groupText.setTag(group);

            // With no group, only the chooser button is shown; with a group, only the detach
            // button.
            if (group == null) {
                groupText.setText("");
                chooserButton.setVisibility(VISIBLE);
                detachButton.setVisibility(GONE);
            } else {
                List<GroupDBModel> breadcrumb = new ArrayList<>();
                collectAncestors(group, breadcrumb);

                StringBuffer path = new StringBuffer();

                for (GroupDBModel parent : breadcrumb) {
                    if (path.length() != 0) {
                        // A separator goes between titles but not before the first, so [A, B]
                        // becomes A, the separator, then B.
                        path.append(" \u276f ");
                    }

                    path.append(parent.getTitle());
                }

                groupText.setText(path);
                chooserButton.setVisibility(GONE);
                detachButton.setVisibility(VISIBLE);
            }
        }

        // The model is updated even if the views are missing, so a later getCurrentParentModel
        // returns this group.
        hostEditModel.group = group;

        if (context != null && groupSelectionListener != null && groupChangeListener != null) {
            groupSelectionListener.applyGroup(group);
            groupChangeListener.applyGroup(group);
        }

        if (onGroupAppliedListener != null) {
            onGroupAppliedListener.onGroupSelected(group);
        }
    }
}
