/*
 * Binds the views of the team presence layout into final fields, including a nested
 * ActionBarContentBinding for the included action bar. inflate builds the layout, attaches it to a
 * parent only on request, and hands the root to bind. bind checks ten children in a fixed order
 * and constructs an instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.server.auditor.ssh.client.R;

/**
 * Contains all the views of the team presence screen.
 */
public final class TeamPresenceScreenBinding {

    /**
     * The root passed to bind, cast to ConstraintLayout, and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The action bar. */
    @NonNull
    public final ActionBarContentBinding actionBar;

    /** The app bar layout. */
    @NonNull
    public final AppBarLayout appBarLayout;

    /** The helper element used to define the bottom bound of content area. */
    @NonNull
    public final Guideline bottomGuide;

    /** The helper element used to define the end bound of content area. */
    @NonNull
    public final Guideline endGuide;

    /** The header text. */
    @NonNull
    public final AppCompatTextView header;

    /** The header description. */
    @NonNull
    public final TextView headerDescription;

    /** The screen image. */
    @NonNull
    public final AppCompatImageView image;

    /** The scroll view holding the content. */
    @NonNull
    public final NestedScrollView scrollContent;

    /** The helper element used to define the start bound of content area. */
    @NonNull
    public final Guideline startGuide;

    /** The list of team members presence. */
    @NonNull
    public final RecyclerView teamMembersPresence;

    /**
     * Private, so bind is the only way to create an instance, and its null checks guarantee that
     * every argument is non-null.
     */
    private TeamPresenceScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarContentBinding actionBar, @NonNull AppBarLayout appBarLayout,
            @NonNull Guideline bottomGuide, @NonNull Guideline endGuide,
            @NonNull AppCompatTextView header, @NonNull TextView headerDescription,
            @NonNull AppCompatImageView image, @NonNull NestedScrollView scrollContent,
            @NonNull Guideline startGuide, @NonNull RecyclerView teamMembersPresence) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.appBarLayout = appBarLayout;
        this.bottomGuide = bottomGuide;
        this.endGuide = endGuide;
        this.header = header;
        this.headerDescription = headerDescription;
        this.image = image;
        this.scrollContent = scrollContent;
        this.startGuide = startGuide;
        this.teamMembersPresence = teamMembersPresence;
    }

    /**
     * Returns the root layout that bind received; inflate's caller adds it to a hierarchy unless
     * attachToParent was true.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamPresenceScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters suited to
        // that parent. Attaching happens below only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.team_presence_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the required child views of the given root, throwing if any of them is missing.
     */
    @NonNull
    public static TeamPresenceScreenBinding bind(@NonNull View rootView) {
        // The action bar id comes from a different R class than most ids here; the lookup uses
        // only its integer value.
        int id = com.amazonaws.services.s3.R.id.action_bar;
        View actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar != null) {
            // The action bar is bound by its own binding class before any other lookup, so an
            // exception from that nested bind stops this method before the remaining ids are
            // checked.
            ActionBarContentBinding binding_actionBar = ActionBarContentBinding.bind(actionBar);
            // Remaining lookups run in alphabetical order of the field names. If both header and
            // start_guide were missing, the message would name header.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = R.id.bottom_guide;
                Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
                if (bottomGuide != null) {
                    id = R.id.end_guide;
                    Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
                    if (endGuide != null) {
                        id = R.id.header;
                        AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
                        if (header != null) {
                            id = R.id.header_description;
                            TextView headerDescription = ViewBindings.findChildViewById(rootView, id);
                            if (headerDescription != null) {
                                // The image id is also read from the other R class.
                                id = com.amazonaws.services.s3.R.id.image;
                                AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {
                                    id = R.id.scroll_content;
                                    NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollContent != null) {
                                        id = R.id.start_guide;
                                        Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
                                        if (startGuide != null) {
                                            id = R.id.team_members_presence;
                                            // The RecyclerView is only located here. This class
                                            // sets no adapter or layout manager on it, so
                                            // configuring it is left to the caller.
                                            RecyclerView teamMembersPresence = ViewBindings.findChildViewById(rootView, id);
                                            if (teamMembersPresence != null) {
                                                // Reached only after all ten lookups succeed. The
                                                // cast throws ClassCastException if the root is not
                                                // a ConstraintLayout.
                                                return new TeamPresenceScreenBinding((ConstraintLayout) rootView, binding_actionBar, appBarLayout, bottomGuide, endGuide, header, headerDescription, image, scrollContent, startGuide, teamMembersPresence);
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
        // id still holds the value whose lookup returned null; getResourceName turns it into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
