/*
 * Binds the views of the group-sharing move-hosts fragment layout to typed final fields. inflate
 * creates the layout from R.layout.group_sharing_move_hosts_fragment_layout, optionally attaches
 * it to a parent and passes the new root to bind. bind finds ten required children by id in a
 * fixed order. It returns a binding only when all of them exist; otherwise it throws, naming the
 * first id that was not found.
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

/**
 * Only bind can build an instance, so every public field refers to a view found under the same
 * root.
 */
public final class GroupSharingMoveHostsFragmentBinding {
    private final ConstraintLayout root;

    /**
     * Held as a plain View, so its id may belong to a view of any class.
     */
    public final View bottomDivider;

    public final MaterialButton cancelButton;

    public final RecyclerView groupListView;

    public final RecyclerView hostsListView;

    public final MaterialButton moveAndShareButton;

    public final AppCompatTextView moveChainHostsMessageView;

    public final NestedScrollView scrollContent;

    public final AppCompatTextView shareMessageView;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Parameters follow the order bind passes them in. groupListView and hostsListView share a
     * type, as do the two buttons and the four text views, so a swap would still compile.
     */
    private GroupSharingMoveHostsFragmentBinding(ConstraintLayout root, View bottomDivider,
            MaterialButton cancelButton, RecyclerView groupListView, RecyclerView hostsListView,
            MaterialButton moveAndShareButton, AppCompatTextView moveChainHostsMessageView,
            NestedScrollView scrollContent, AppCompatTextView shareMessageView,
            AppCompatTextView subtitleText, AppCompatTextView titleText) {
        this.root = root;
        this.bottomDivider = bottomDivider;
        this.cancelButton = cancelButton;
        this.groupListView = groupListView;
        this.hostsListView = hostsListView;
        this.moveAndShareButton = moveAndShareButton;
        this.moveChainHostsMessageView = moveChainHostsMessageView;
        this.scrollContent = scrollContent;
        this.shareMessageView = shareMessageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static GroupSharingMoveHostsFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean
            attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root, with layout
        // parameters built from parent. parent must be non-null whenever attachToParent is true,
        // since it is then dereferenced.
        View root = inflater.inflate(R.layout.group_sharing_move_hosts_fragment_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for a missing id and ClassCastException for a view of an
     * unexpected class, including a root that is not a ConstraintLayout. It never returns a partly
     * filled binding.
     */
    public static GroupSharingMoveHostsFragmentBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.group_list_view;
            RecyclerView groupListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (groupListView == null) {
                break missingId;
            }

            id = R.id.hosts_list_view;
            RecyclerView hostsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (hostsListView == null) {
                break missingId;
            }

            id = R.id.move_and_share_button;
            MaterialButton moveAndShareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (moveAndShareButton == null) {
                break missingId;
            }

            id = R.id.move_chain_hosts_message_view;
            AppCompatTextView moveChainHostsMessageView = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                    id);
            if (moveChainHostsMessageView == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.share_message_view;
            AppCompatTextView shareMessageView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (shareMessageView == null) {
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

            // The root is cast only here, after every child lookup has passed, so a missing child
            // is reported before a wrong root type.
            return new GroupSharingMoveHostsFragmentBinding((ConstraintLayout) rootView,
                    bottomDivider, cancelButton, groupListView, hostsListView, moveAndShareButton,
                    moveChainHostsMessageView, scrollContent, shareMessageView, subtitleText,
                    titleText);
        }
        // id still holds the value set just before the failed lookup. getResourceName turns it
        // into the resource's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
