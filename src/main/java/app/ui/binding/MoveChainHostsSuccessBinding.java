/*
 * Gives typed access to the views of the move_chain_hosts_success_fragment_layout screen: title
 * and subtitle texts, a RecyclerView for the group list, a NestedScrollView, a done button and a
 * divider. inflate creates the tree and passes it to bind. bind looks up the six children in a
 * fixed order and either builds an instance or throws naming the first id not found. getRoot
 * returns the ConstraintLayout root, which bind obtains by casting the view it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class MoveChainHostsSuccessBinding {
    private final ConstraintLayout rootView;

    public final View bottomDivider;

    public final MaterialButton doneButton;

    /**
     * bind attaches no adapter or layout manager to this list; whoever uses the binding must set
     * them before items can show.
     */
    public final RecyclerView groupListView;

    public final NestedScrollView scrollContent;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    private MoveChainHostsSuccessBinding(ConstraintLayout rootView, View bottomDivider,
      MaterialButton doneButton, RecyclerView groupListView, NestedScrollView scrollContent,
      AppCompatTextView subtitleText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.doneButton = doneButton;
        this.groupListView = groupListView;
        this.scrollContent = scrollContent;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MoveChainHostsSuccessBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the layout params resolve against it; the
        // explicit addView then attaches the root only on request.
        View root = inflater.inflate(R.layout.move_chain_hosts_success_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required child is searched for under rootView. A match of the wrong type raises
     * ClassCastException at its cast instead of the missing-view error below.
     */
    public static MoveChainHostsSuccessBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.done_button;
            MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.group_list_view;
            RecyclerView groupListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (groupListView == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new MoveChainHostsSuccessBinding((ConstraintLayout) rootView, bottomDivider,
                doneButton, groupListView, scrollContent, subtitleText, titleText);
        }
        // Example: with bottom_divider and done_button present but group_list_view absent, id
        // holds R.id.group_list_view when the break lands here. The message therefore names
        // group_list_view, and scroll_content, subtitle_text and title_text are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
