/*
 * Collects every named child of the SFTP file-system fragment layout, under a ConstraintLayout
 * root, into one holder of final typed references. These are guidelines, nested layouts and
 * frames, two RecyclerViews, the path EditText, images, a MultiSwipeRefreshLayout and an included
 * host-path layout wrapped in HostPathBinding. inflate builds the tree without attaching it, adds
 * it to parent only when attachToParent is set, and passes the root to bind. bind runs twenty-two
 * id lookups in a fixed order and returns a holder only if all succeed; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;

public final class SftpFileSystemFragmentBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is exposed only through getRootView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bottomGuideline, leftGuideline, rightGuideline and topGuideline are Guidelines. bind treats
     * them as required like every other child, so dropping one from the layout makes binding fail.
     */
    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout bottomPathLayout;

    /**
     * Typed as plain ImageView, so the view under buttonActionMenuHeader may be ImageView or any
     * subclass of it.
     */
    @NonNull
    public final ImageView buttonActionMenuHeader;

    @NonNull
    public final ConstraintLayout connectionItemsList;

    @NonNull
    public final FrameLayout hostPickerContainer;

    @NonNull
    public final FrameLayout hostPickerRoot;

    @NonNull
    public final ConstraintLayout hostSelectionLayout;

    @NonNull
    public final AppCompatTextView hostSelectionTitle;

    /**
     * hostsList and sftpRecyclerView are separate RecyclerViews found under hosts_list and
     * sftp_recyclerView. The holder sets neither an adapter nor a layout manager on either.
     */
    @NonNull
    public final RecyclerView hostsList;

    /**
     * Found under R.id.imageView1, so the field name and the resource id differ, and renaming one
     * does not rename the other.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Guideline leftGuideline;

    /**
     * Plain EditText found under path_editText. The holder attaches no listeners, so any text
     * handling is left to the caller.
     */
    @NonNull
    public final EditText pathEditText;

    /**
     * Holds the HostPathBinding built from the view found under path_for_groups, not that view
     * itself.
     */
    @NonNull
    public final HostPathBinding pathForGroups;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final LinearLayout searchSftpHeaderLinLay;

    @NonNull
    public final FrameLayout sftpPathRoot;

    @NonNull
    public final RecyclerView sftpRecyclerView;

    /**
     * Because the field is typed as MultiSwipeRefreshLayout, the view under swipeRefreshLayoutSftp
     * must be that class or a subclass. Any other class fails with ClassCastException at the
     * assignment in bind, not with the missing-view message.
     */
    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayoutSftp;

    @NonNull
    public final LinearLayout switchHostSftpHeaderLinLay;

    /**
     * AppCompatImageView here, unlike buttonActionMenuHeader and imageView, which are plain
     * ImageView. The view under tablets_sftp_menu must therefore be an AppCompatImageView or a
     * subclass.
     */
    @NonNull
    public final AppCompatImageView tabletsSftpMenu;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final ConstraintLayout topPickerView;

    /**
     * Private. bind calls it only after all twenty-two lookups succeed, so every field is non-null
     * as its annotation states. The argument order matches the field order and the lookup order in
     * bind.
     */
    private SftpFileSystemFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
                                          @NonNull ConstraintLayout bottomPathLayout,
                                          @NonNull ImageView buttonActionMenuHeader,
                                          @NonNull ConstraintLayout connectionItemsList,
                                          @NonNull FrameLayout hostPickerContainer,
                                          @NonNull FrameLayout hostPickerRoot,
                                          @NonNull ConstraintLayout hostSelectionLayout,
                                          @NonNull AppCompatTextView hostSelectionTitle,
                                          @NonNull RecyclerView hostsList, @NonNull ImageView imageView,
                                          @NonNull Guideline leftGuideline, @NonNull EditText pathEditText,
                                          @NonNull HostPathBinding pathForGroups,
                                          @NonNull Guideline rightGuideline,
                                          @NonNull LinearLayout searchSftpHeaderLinLay,
                                          @NonNull FrameLayout sftpPathRoot,
                                          @NonNull RecyclerView sftpRecyclerView,
                                          @NonNull MultiSwipeRefreshLayout swipeRefreshLayoutSftp,
                                          @NonNull LinearLayout switchHostSftpHeaderLinLay,
                                          @NonNull AppCompatImageView tabletsSftpMenu,
                                          @NonNull Guideline topGuideline,
                                          @NonNull ConstraintLayout topPickerView) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.bottomPathLayout = bottomPathLayout;
        this.buttonActionMenuHeader = buttonActionMenuHeader;
        this.connectionItemsList = connectionItemsList;
        this.hostPickerContainer = hostPickerContainer;
        this.hostPickerRoot = hostPickerRoot;
        this.hostSelectionLayout = hostSelectionLayout;
        this.hostSelectionTitle = hostSelectionTitle;
        this.hostsList = hostsList;
        this.imageView = imageView;
        this.leftGuideline = leftGuideline;
        this.pathEditText = pathEditText;
        this.pathForGroups = pathForGroups;
        this.rightGuideline = rightGuideline;
        this.searchSftpHeaderLinLay = searchSftpHeaderLinLay;
        this.sftpPathRoot = sftpPathRoot;
        this.sftpRecyclerView = sftpRecyclerView;
        this.swipeRefreshLayoutSftp = swipeRefreshLayoutSftp;
        this.switchHostSftpHeaderLinLay = switchHostSftpHeaderLinLay;
        this.tabletsSftpMenu = tabletsSftpMenu;
        this.topGuideline = topGuideline;
        this.topPickerView = topPickerView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        // Returns the same view object that bind was called on.
        return rootView;
    }

    @NonNull
    public static SftpFileSystemFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. Any null result stops the nesting and
        // drops out of this block to the throw, which reports that id. Because the checks stop at
        // the first failure, only one missing view is named per call, and fixing it may reveal the
        // next missing one on a later run.
        missingId:
        {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline != null) {
                id = R.id.bottom_path_layout;
                ConstraintLayout bottomPathLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomPathLayout != null) {
                    id = R.id.buttonActionMenuHeader;
                    ImageView buttonActionMenuHeader = ViewBindings.findChildViewById(rootView, id);
                    if (buttonActionMenuHeader != null) {
                        id = R.id.connection_items_list;
                        ConstraintLayout connectionItemsList = ViewBindings.findChildViewById(rootView, id);
                        if (connectionItemsList != null) {
                            id = R.id.host_picker_container;
                            FrameLayout hostPickerContainer = ViewBindings.findChildViewById(rootView, id);
                            if (hostPickerContainer != null) {
                                id = R.id.host_picker_root;
                                FrameLayout hostPickerRoot = ViewBindings.findChildViewById(rootView, id);
                                if (hostPickerRoot != null) {
                                    id = R.id.host_selection_layout;
                                    ConstraintLayout hostSelectionLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (hostSelectionLayout != null) {
                                        id = R.id.host_selection_title;
                                        AppCompatTextView hostSelectionTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (hostSelectionTitle != null) {
                                            id = R.id.hosts_list;
                                            RecyclerView hostsList = ViewBindings.findChildViewById(rootView, id);
                                            if (hostsList != null) {
                                                id = R.id.imageView1;
                                                ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                                if (imageView != null) {
                                                    id = R.id.left_guideline;
                                                    Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
                                                    if (leftGuideline != null) {
                                                        id = R.id.path_editText;
                                                        EditText pathEditText = ViewBindings.findChildViewById(rootView, id);
                                                        if (pathEditText != null) {
                                                            id = R.id.path_for_groups;
                                                            View pathForGroups = ViewBindings.findChildViewById(rootView, id);
                                                            if (pathForGroups != null) {
                                                                // The included path layout is wrapped as soon as it
                                                                // is found, before right_guideline and the later ids
                                                                // are looked up. So anything HostPathBinding.bind
                                                                // throws ends this method before those checks.
                                                                HostPathBinding binding_pathForGroups = HostPathBinding.bind(pathForGroups);
                                                                id = R.id.right_guideline;
                                                                Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
                                                                if (rightGuideline != null) {
                                                                    id = R.id.search_sftp_header_lin_lay;
                                                                    LinearLayout searchSftpHeaderLinLay = ViewBindings.findChildViewById(rootView, id);
                                                                    if (searchSftpHeaderLinLay != null) {
                                                                        id = R.id.sftp_path_root;
                                                                        FrameLayout sftpPathRoot = ViewBindings.findChildViewById(rootView, id);
                                                                        if (sftpPathRoot != null) {
                                                                            id = R.id.sftp_recyclerView;
                                                                            RecyclerView sftpRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (sftpRecyclerView != null) {
                                                                                id = R.id.swipeRefreshLayoutSftp;
                                                                                MultiSwipeRefreshLayout swipeRefreshLayoutSftp = ViewBindings.findChildViewById(rootView, id);
                                                                                if (swipeRefreshLayoutSftp != null) {
                                                                                    id = R.id.switch_host_sftp_header_lin_lay;
                                                                                    LinearLayout switchHostSftpHeaderLinLay = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (switchHostSftpHeaderLinLay != null) {
                                                                                        id = R.id.tablets_sftp_menu;
                                                                                        AppCompatImageView tabletsSftpMenu = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tabletsSftpMenu != null) {
                                                                                            id = R.id.top_guideline;
                                                                                            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (topGuideline != null) {
                                                                                                id = R.id.top_picker_view;
                                                                                                ConstraintLayout topPickerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (topPickerView != null) {
                                                                                                    // Reached only with all twenty-two children found.
                                                                                                    // The root is cast last, so a root that is not a
                                                                                                    // ConstraintLayout throws ClassCastException only
                                                                                                    // after every child check has passed.
                                                                                                    return new SftpFileSystemFragmentBinding(
                                                                                                            (ConstraintLayout) rootView, bottomGuideline, bottomPathLayout,
                                                                                                            buttonActionMenuHeader, connectionItemsList, hostPickerContainer,
                                                                                                            hostPickerRoot, hostSelectionLayout, hostSelectionTitle,
                                                                                                            hostsList, imageView, leftGuideline, pathEditText,
                                                                                                            binding_pathForGroups, rightGuideline,
                                                                                                            searchSftpHeaderLinLay, sftpPathRoot, sftpRecyclerView,
                                                                                                            swipeRefreshLayoutSftp, switchHostSftpHeaderLinLay,
                                                                                                            tabletsSftpMenu, topGuideline, topPickerView
                                                                                                    );
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every child is present except top_picker_view, id holds R.id.top_picker_view
        // here and the message ends in id/top_picker_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SftpFileSystemFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent, when one is given, to build the
        // root's layout params.
        View root = inflater.inflate(R.layout.sftp_file_system_fragment, parent, false);
        // Attaching needs a non-null parent, since addView is called on it. With parent null and
        // attachToParent false, the root is returned detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
