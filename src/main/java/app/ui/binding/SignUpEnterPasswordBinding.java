/*
 * Binds the sign-up password screen. Besides plain views such as guidelines, a scroll container,
 * the password field with its input layout, a continue button and a title, it holds two nested
 * bindings for an included action bar and a password-strength section. inflate loads the screen
 * layout, and bind resolves every child by id, converting the two included roots into their own
 * binding objects before storing them. Construction either completes with all fields set or
 * throws, naming the first absent view or passing on whatever the nested bind calls throw.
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

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignUpEnterPasswordBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a binding object rather than a View. It is built by ActionBarBackButtonBinding.bind
     * from the included layout's root.
     */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    @NonNull
    public final Guideline bottomGuide;

    /**
     * A separate ConstraintLayout found by id, distinct from rootView, which is the cast root of
     * the whole screen.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView contentScrollContainer;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final AppCompatTextView passwordEncryption;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    /**
     * Also a nested binding, built by PasswordStrengthBinding.bind from the included section's
     * root, so the section's inner views are reached through this object.
     */
    @NonNull
    public final PasswordStrengthBinding passwordStrengthSection;

    @NonNull
    public final LinearLayoutCompat resetPasswordHintContainer;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already found every plain view and
     * built both nested bindings. Parameters follow the field declaration order.
     */
    private SignUpEnterPasswordBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ActionBarBackButtonBinding actionBar,
                                       @NonNull Guideline bottomGuide,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull NestedScrollView contentScrollContainer,
                                       @NonNull MaterialButton continueButton,
                                       @NonNull Guideline endGuide,
                                       @NonNull AppCompatImageView image,
                                       @NonNull TextInputEditText passwordEditText,
                                       @NonNull AppCompatTextView passwordEncryption,
                                       @NonNull TextInputLayout passwordInputLayout,
                                       @NonNull PasswordStrengthBinding passwordStrengthSection,
                                       @NonNull LinearLayoutCompat resetPasswordHintContainer,
                                       @NonNull Guideline startGuide,
                                       @NonNull TextView title) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.contentLayout = contentLayout;
        this.contentScrollContainer = contentScrollContainer;
        this.continueButton = continueButton;
        this.endGuide = endGuide;
        this.image = image;
        this.passwordEditText = passwordEditText;
        this.passwordEncryption = passwordEncryption;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordStrengthSection = passwordStrengthSection;
        this.resetPasswordHintContainer = resetPasswordHintContainer;
        this.startGuide = startGuide;
        this.title = title;
    }

    /**
     * Inflates with attachToParent false so parent only supplies layout parameters, then adds the
     * root by hand when asked. parent may be null only when attachToParent is false; otherwise
     * addView throws NullPointerException.
     */
    public static SignUpEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.sign_up_enter_password_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root cast at the end of bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignUpEnterPasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The included action bar is fetched as a plain View because only its root is needed
            // here. Its inner views are resolved by the nested bind call that follows.
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // The nested bind runs before the remaining lookups. An exception it throws therefore
            // reaches the caller ahead of any later missing id in this screen, and id is not used
            // for it.
            ActionBarBackButtonBinding actionBinding = ActionBarBackButtonBinding.bind(actionBar);

            id = R.id.bottom_guide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_scroll_container;
            NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollContainer == null) {
                break missingId;
            }

            id = R.id.continue_button;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.password_edit_text;
            // The edit text is looked up from the screen root directly, not through
            // passwordInputLayout, so both must carry their own ids in the layout.
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.password_encryption;
            AppCompatTextView passwordEncryption = ViewBindings.findChildViewById(rootView, id);
            if (passwordEncryption == null) {
                break missingId;
            }

            id = R.id.password_input_layout;
            TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordInputLayout == null) {
                break missingId;
            }

            id = R.id.password_strength_section;
            // Like the action bar, the strength section is found as a plain View and converted
            // into its own binding only after the null check. A missing section is reported by id
            // here, before PasswordStrengthBinding.bind is reached.
            View passwordStrengthSection = ViewBindings.findChildViewById(rootView, id);
            if (passwordStrengthSection == null) {
                break missingId;
            }
            PasswordStrengthBinding strengthBinding = PasswordStrengthBinding.bind(passwordStrengthSection);

            id = R.id.reset_password_hint_container;
            LinearLayoutCompat resetPasswordHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordHintContainer == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.title;
            // Declared as TextView, so any TextView subclass with this id binds here.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only at this point, after fourteen lookups and two nested binds. A
            // root of another type therefore passes all of them and then throws
            // ClassCastException.
            return new SignUpEnterPasswordBinding((ConstraintLayout) rootView, actionBinding,
                    bottomGuide, contentLayout, contentScrollContainer, continueButton, endGuide,
                    image, passwordEditText, passwordEncryption, passwordInputLayout,
                    strengthBinding, resetPasswordHintContainer, startGuide, title);
        }
        // If the password input layout is absent, the first nine lookups and the action bar's
        // nested bind have already run, id holds R.id.password_input_layout, and the strength
        // section is never bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
