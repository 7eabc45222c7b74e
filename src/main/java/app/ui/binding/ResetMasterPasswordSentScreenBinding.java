/*
 * Gives final, typed access to every named view of the reset-master-password sent screen: the
 * included back-button action bar, three Guidelines, two nested ConstraintLayouts, the continue
 * button, text views and images. inflate builds the layout without attaching it, optionally adds
 * it to parent, then calls bind. bind looks up twelve children by id in a fixed order and wraps
 * the included action bar in its own ActionBarBackButtonBinding as soon as it is found. bind
 * returns a holder only if every lookup succeeds; otherwise it throws NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class ResetMasterPasswordSentScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the ActionBarBackButtonBinding built from the view found under action_bar, not that
     * view itself.
     */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    /**
     * bottomGuide, endGuide and startGuide are ConstraintLayout Guidelines. bind requires them
     * like any other child, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatImageView profileIcon;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView usernameInfo;

    /**
     * A ConstraintLayout nested in the root and found by id like the other children. usernameInfo
     * is looked up just before it, so if both are absent only usernameInfo is reported.
     */
    @NonNull
    public final ConstraintLayout usernameInfoContainer;

    private ResetMasterPasswordSentScreenBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull ActionBarBackButtonBinding actionBar,
                                                 @NonNull Guideline bottomGuide,
                                                 @NonNull ConstraintLayout contentLayout,
                                                 @NonNull MaterialButton continueButton,
                                                 @NonNull TextView description,
                                                 @NonNull Guideline endGuide,
                                                 @NonNull AppCompatImageView image,
                                                 @NonNull AppCompatImageView profileIcon,
                                                 @NonNull Guideline startGuide,
                                                 @NonNull TextView title,
                                                 @NonNull TextView usernameInfo,
                                                 @NonNull ConstraintLayout usernameInfoContainer) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.contentLayout = contentLayout;
        this.continueButton = continueButton;
        this.description = description;
        this.endGuide = endGuide;
        this.image = image;
        this.profileIcon = profileIcon;
        this.startGuide = startGuide;
        this.title = title;
        this.usernameInfo = usernameInfo;
        this.usernameInfoContainer = usernameInfoContainer;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ResetMasterPasswordSentScreenBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. Any null result skips the rest of the
        // nested ifs and falls out of this block to the throw, which reports that id. Lookups
        // follow the field order, from action_bar first to username_info_container last.
        missingId:
        {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {
                // The action bar's binding is built right after its view is found and before the
                // remaining eleven lookups. So anything ActionBarBackButtonBinding.bind throws
                // ends this method before the later ids are checked.
                ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
                id = com.server.auditor.ssh.client.R.id.bottom_guide;
                Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
                if (bottomGuide != null) {
                    id = com.server.auditor.ssh.client.R.id.content_layout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = com.server.auditor.ssh.client.R.id.continue_button;
                        MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
                        if (continueButton != null) {
                            id = com.server.auditor.ssh.client.R.id.description;
                            TextView description = ViewBindings.findChildViewById(rootView, id);
                            if (description != null) {
                                id = com.server.auditor.ssh.client.R.id.end_guide;
                                Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
                                if (endGuide != null) {
                                    id = R.id.image;
                                    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                                    if (image != null) {
                                        id = com.server.auditor.ssh.client.R.id.profile_icon;
                                        AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (profileIcon != null) {
                                            id = com.server.auditor.ssh.client.R.id.start_guide;
                                            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
                                            if (startGuide != null) {
                                                id = R.id.title;
                                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                                if (title != null) {
                                                    id = com.server.auditor.ssh.client.R.id.username_info;
                                                    TextView usernameInfo = ViewBindings.findChildViewById(rootView, id);
                                                    if (usernameInfo != null) {
                                                        id = com.server.auditor.ssh.client.R.id.username_info_container;
                                                        ConstraintLayout usernameInfoContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (usernameInfoContainer != null) {
                                                            // Reached only when all twelve lookups returned a
                                                            // view. The root itself must be a ConstraintLayout,
                                                            // or this cast throws ClassCastException.
                                                            return new ResetMasterPasswordSentScreenBinding((ConstraintLayout) rootView, binding_actionBar,
                                                                    bottomGuide, contentLayout, continueButton, description, endGuide,
                                                                    image, profileIcon, startGuide, title, usernameInfo, usernameInfoContainer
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
        // Turns the numeric id into its package:type/entry name so the message names the view. For
        // example, when only the continue button is absent, the message ends in
        // id/continue_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ResetMasterPasswordSentScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the root, while still using parent,
        // when one is given, to build the root's layout params.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.reset_master_password_instructions_sent_screen, parent, false);
        // attachToParent set to true needs a non-null parent, because addView is called on it
        // directly. With false, the root is returned detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
