/*
 * Holds typed references to the views of the secure-vault back-up-and-sync screen layout, so
 * callers reach each widget through a field instead of repeated ID lookups. inflate builds the
 * layout and hands its root to bind. bind finds each view by ID, wraps the included action bar in
 * its own binding, and passes everything to the private constructor. A missing required view stops
 * binding with an exception that names its ID, while the guideline fields and bottomSection are
 * optional and stay null when absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class BackUpAndSyncSecureVaultBinding {
    /**
     * Root view returned by getRoot; kept private, and typed as a plain View because bind never
     * casts it to a layout class.
     */
    @NonNull
    private final View rootView;

    /**
     * Nested binding for the included action bar, built by passing the view found under action_bar
     * to ActionBarBackButtonBinding.bind.
     */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    /**
     * Same object as the root view: bind assigns rootView here directly instead of looking it up
     * by ID.
     */
    @NonNull
    public final View container;

    @Nullable
    public final Guideline bottomGuide;

    @Nullable
    public final ConstraintLayout bottomSection;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView descriptionTwo;

    @NonNull
    public final Guideline endGuide;

    @Nullable
    public final Guideline innerBottomGuide;

    @Nullable
    public final Guideline innerEndGuide;

    @Nullable
    public final Guideline innerStartGuide;

    @Nullable
    public final Guideline innerTopGuide;

    @NonNull
    public final RecyclerView secureSyncRecycler;

    @NonNull
    public final MaterialButton setupSecureSyncButton;

    @NonNull
    public final Guideline startGuide;

    @Nullable
    public final Guideline topGuide;

    private BackUpAndSyncSecureVaultBinding(@NonNull View rootView,
            @NonNull ActionBarBackButtonBinding actionBar, @NonNull View container,
            @Nullable Guideline bottomGuide, @Nullable ConstraintLayout bottomSection,
            @NonNull TextView description, @NonNull TextView descriptionTwo,
            @NonNull Guideline endGuide, @Nullable Guideline innerBottomGuide,
            @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
            @Nullable Guideline innerTopGuide, @NonNull RecyclerView secureSyncRecycler,
            @NonNull MaterialButton setupSecureSyncButton, @NonNull Guideline startGuide,
            @Nullable Guideline topGuide) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.container = container;
        this.bottomGuide = bottomGuide;
        this.bottomSection = bottomSection;
        this.description = description;
        this.descriptionTwo = descriptionTwo;
        this.endGuide = endGuide;
        this.innerBottomGuide = innerBottomGuide;
        this.innerEndGuide = innerEndGuide;
        this.innerStartGuide = innerStartGuide;
        this.innerTopGuide = innerTopGuide;
        this.secureSyncRecycler = secureSyncRecycler;
        this.setupSecureSyncButton = setupSecureSyncButton;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the screen layout and binds it; when attachToParent is true, parent must not be
     * null, since addView is called on it.
     */
    @NonNull
    public static BackUpAndSyncSecureVaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without adding the view, so bind always receives the layout root itself; attaching is
        // done separately below.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.back_up_and_sync_secure_vault_screen,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every view under rootView by ID in a fixed order, and the first required view found
     * missing ends the search with an exception.
     */
    @NonNull
    public static BackUpAndSyncSecureVaultBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            // Each required lookup stores its ID in id before searching, so after a break id still
            // names the view that failed.
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

            View container = rootView;

            // Optional lookups skip both the id assignment and the null check, so a missing
            // bottom_guide or bottom_section leaves the field null and never changes the error
            // message.
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.bottom_guide);

            ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.bottom_section);

            id = com.server.auditor.ssh.client.R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.description_two;
            TextView descriptionTwo = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTwo == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.inner_bottom_guide);

            Guideline innerEndGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.inner_end_guide);

            Guideline innerStartGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.inner_start_guide);

            Guideline innerTopGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.inner_top_guide);

            id = com.server.auditor.ssh.client.R.id.secure_sync_recycler;
            RecyclerView secureSyncRecycler = ViewBindings.findChildViewById(rootView, id);
            if (secureSyncRecycler == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.setup_secure_sync_button;
            MaterialButton setupSecureSyncButton = ViewBindings.findChildViewById(rootView, id);
            if (setupSecureSyncButton == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            Guideline topGuide = ViewBindings.findChildViewById(rootView,
                    com.server.auditor.ssh.client.R.id.top_guide);

            // Reached only when all seven required lookups succeeded; the six optional guidelines
            // and bottomSection may still be null.
            return new BackUpAndSyncSecureVaultBinding(rootView, binding_actionBar, container,
                    bottomGuide, bottomSection, description, descriptionTwo, endGuide,
                    innerBottomGuide, innerEndGuide, innerStartGuide, innerTopGuide,
                    secureSyncRecycler, setupSecureSyncButton, startGuide, topGuide);
        }
        // Turns the failing ID into its resource name for the message; for example, if description
        // and end_guide are both absent, the block exits at description, so only that name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
