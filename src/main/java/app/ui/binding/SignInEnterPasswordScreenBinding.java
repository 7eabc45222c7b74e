/*
 * Gives typed access to the views of the sign-in enter password layout. inflate builds the layout
 * and passes its root to bind. bind resolves twenty children by id, wraps the action_bar child in
 * a nested ActionBarBackButtonBinding instead of keeping the raw view, and creates an instance
 * only after every lookup succeeds. The first missing id stops the chain and is reported by
 * resource name in a NullPointerException. Every field is final and non-null, so callers can read
 * them directly after binding, and they always refer to the tree that was bound.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Contains all the views of the sign-in enter password screen.
 */
public final class SignInEnterPasswordScreenBinding {

    /**
     * The view passed to bind, after a cast to ConstraintLayout; getRoot is the only way out of
     * the class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The action bar. */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    /** The helper element used to define the bottom bound of content area. */
    @NonNull
    public final Guideline bottomGuide;

    /** The constraint layout holding the screen content. */
    @NonNull
    public final ConstraintLayout contentLayout;

    /** The scroll view containing the main content. */
    @NonNull
    public final NestedScrollView contentScrollContainer;

    /** The helper element used to define the end bound of content area. */
    @NonNull
    public final Guideline endGuide;

    /** The button for a forgotten password. */
    @NonNull
    public final MaterialButton forgotPasswordButton;

    /** The screen image. */
    @NonNull
    public final AppCompatImageView image;

    /** The container holding the login throttled message. */
    @NonNull
    public final LinearLayoutCompat loginThrottledMessageContainer;

    /** The logout button. */
    @NonNull
    public final MaterialButton logoutButton;

    /** The text field for the password. */
    @NonNull
    public final TextInputEditText passwordEditText;

    /** The text view showing the password error. */
    @NonNull
    public final AppCompatTextView passwordError;

    /** The input layout wrapping the password field. */
    @NonNull
    public final TextInputLayout passwordInputLayout;

    /** The profile icon. */
    @NonNull
    public final AppCompatImageView profileIcon;

    /** The helper element used to define the start bound of content area. */
    @NonNull
    public final Guideline startGuide;

    /** The icon of the throttled message. */
    @NonNull
    public final AppCompatImageView throttledIconView;

    /** The text view showing the throttled message. */
    @NonNull
    public final AppCompatTextView throttledMessageView;

    /** The screen title. */
    @NonNull
    public final TextView title;

    /** The unlock button. */
    @NonNull
    public final MaterialButton unlockButton;

    /** The text view with the username info. */
    @NonNull
    public final TextView usernameInfo;

    /** The container holding the username info. */
    @NonNull
    public final ConstraintLayout usernameInfoContainer;

    /**
     * Private and called only from bind with arguments that have already been checked. actionBar
     * arrives as a bound ActionBarBackButtonBinding, not as a raw view.
     */
    private SignInEnterPasswordScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
            @NonNull ConstraintLayout contentLayout,
            @NonNull NestedScrollView contentScrollContainer, @NonNull Guideline endGuide,
            @NonNull MaterialButton forgotPasswordButton, @NonNull AppCompatImageView image,
            @NonNull LinearLayoutCompat loginThrottledMessageContainer,
            @NonNull MaterialButton logoutButton, @NonNull TextInputEditText passwordEditText,
            @NonNull AppCompatTextView passwordError,
            @NonNull TextInputLayout passwordInputLayout,
            @NonNull AppCompatImageView profileIcon, @NonNull Guideline startGuide,
            @NonNull AppCompatImageView throttledIconView,
            @NonNull AppCompatTextView throttledMessageView, @NonNull TextView title,
            @NonNull MaterialButton unlockButton, @NonNull TextView usernameInfo,
            @NonNull ConstraintLayout usernameInfoContainer) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.contentLayout = contentLayout;
        this.contentScrollContainer = contentScrollContainer;
        this.endGuide = endGuide;
        this.forgotPasswordButton = forgotPasswordButton;
        this.image = image;
        this.loginThrottledMessageContainer = loginThrottledMessageContainer;
        this.logoutButton = logoutButton;
        this.passwordEditText = passwordEditText;
        this.passwordError = passwordError;
        this.passwordInputLayout = passwordInputLayout;
        this.profileIcon = profileIcon;
        this.startGuide = startGuide;
        this.throttledIconView = throttledIconView;
        this.throttledMessageView = throttledMessageView;
        this.title = title;
        this.unlockButton = unlockButton;
        this.usernameInfo = usernameInfo;
        this.usernameInfoContainer = usernameInfoContainer;
    }

    /**
     * Returns the root layout. It is attached to a parent only if inflate was asked to attach it,
     * or if the caller adds it.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInEnterPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only so it can build layout parameters for the root;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.sign_in_enter_password_screen, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root is checked like any other root, so a layout lacking a required id
        // throws here.
        return bind(root);
    }

    /**
     * Binds the required child views of the given root, throwing if any of them is missing.
     */
    @NonNull
    public static SignInEnterPasswordScreenBinding bind(@NonNull View rootView) {
        // This id comes from a different R class than most of the ids below; only its integer
        // value matters to the lookup. Setting id first lets the failure branch name it if no
        // child carries it.
        int id = com.amazonaws.services.s3.R.id.action_bar;
        // Held as a plain View because the next step wraps it in its own binding instead of
        // storing it directly.
        View actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar != null) {
            // Runs before the remaining lookups. Any exception the nested bind raises for the
            // action bar's contents leaves this method at once, and none of the later ids are
            // checked.
            ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
            // From here on the lookups follow the alphabetical order of the field names. That
            // order decides which id the error reports when several children are absent: with both
            // logout_button and unlock_button missing, the message names logout_button.
            id = R.id.bottom_guide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide != null) {
                id = R.id.content_layout;
                // contentLayout and contentScrollContainer are found only below the root, so
                // neither can be the root itself; the root is taken from the cast at the end.
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.content_scroll_container;
                    NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
                    if (contentScrollContainer != null) {
                        id = R.id.end_guide;
                        Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
                        if (endGuide != null) {
                            id = R.id.forgot_password_button;
                            MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
                            if (forgotPasswordButton != null) {
                                // Like action_bar, this id is read from a different R class; the
                                // lookup still matches only its integer value.
                                id = com.amazonaws.services.s3.R.id.image;
                                AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {
                                    id = R.id.login_throttled_message_container;
                                    // bind has no optional views. The throttled message container
                                    // must exist in the layout even when nothing is throttled: it
                                    // may be hidden, but removing it makes bind throw.
                                    LinearLayoutCompat loginThrottledMessageContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (loginThrottledMessageContainer != null) {
                                        id = R.id.logout_button;
                                        MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
                                        if (logoutButton != null) {
                                            id = R.id.password_edit_text;
                                            // Each lookup searches the whole subtree below
                                            // rootView, so a view nested at any depth, for example
                                            // inside another bound container, is still found by id
                                            // alone.
                                            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
                                            if (passwordEditText != null) {
                                                id = R.id.password_error;
                                                AppCompatTextView passwordError = ViewBindings.findChildViewById(rootView, id);
                                                if (passwordError != null) {
                                                    id = R.id.password_input_layout;
                                                    TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (passwordInputLayout != null) {
                                                        id = R.id.profile_icon;
                                                        AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (profileIcon != null) {
                                                            id = R.id.start_guide;
                                                            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
                                                            if (startGuide != null) {
                                                                id = R.id.throttled_icon_view;
                                                                AppCompatImageView throttledIconView = ViewBindings.findChildViewById(rootView, id);
                                                                if (throttledIconView != null) {
                                                                    id = R.id.throttled_message_view;
                                                                    AppCompatTextView throttledMessageView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (throttledMessageView != null) {
                                                                        // The title id also comes from the other R class, so
                                                                        // the layout's title view must carry that exact
                                                                        // integer value.
                                                                        id = com.amazonaws.services.s3.R.id.title;
                                                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                                                        if (title != null) {
                                                                            id = R.id.unlock_button;
                                                                            MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
                                                                            if (unlockButton != null) {
                                                                                id = R.id.username_info;
                                                                                TextView usernameInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                if (usernameInfo != null) {
                                                                                    id = R.id.username_info_container;
                                                                                    ConstraintLayout usernameInfoContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (usernameInfoContainer != null) {
                                                                                        // Reached only after all twenty children were found.
                                                                                        // binding_actionBar is passed in place of the raw
                                                                                        // action bar view, and the cast throws
                                                                                        // ClassCastException if rootView is not a
                                                                                        // ConstraintLayout.
                                                                                        return new SignInEnterPasswordScreenBinding((ConstraintLayout) rootView, binding_actionBar, bottomGuide, contentLayout, contentScrollContainer, endGuide, forgotPasswordButton, image, loginThrottledMessageContainer, logoutButton, passwordEditText, passwordError, passwordInputLayout, profileIcon, startGuide, throttledIconView, throttledMessageView, title, unlockButton, usernameInfo, usernameInfoContainer);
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
        // Only failed lookups fall through to here, with id still holding the value that returned
        // null. getResourceName renders it as <package>:id/<name> for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means no caller ever sees an instance with a missing
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
