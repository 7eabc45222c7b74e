/*
 * Gathers the views of a password strength and breach-check section into one object, so screen
 * code can update labels, progress and strength indicators without searching by id. bind performs
 * twelve id lookups in a fixed order and then wraps the root. The root is stored twice, privately
 * as rootView and publicly as container, and both point to the same ConstraintLayout. Any absent
 * view aborts construction with an exception naming it, so a returned binding never holds a null
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.PasswordStrengthBar;

public final class PasswordBreachBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView checkPasswordBreach;

    @NonNull
    public final AppCompatTextView firstSuggestion;

    @NonNull
    public final AppCompatTextView passwordBreachFaq;

    @NonNull
    public final ProgressBar passwordBreachProgressBar;

    @NonNull
    public final AppCompatTextView passwordBreachProgressLabel;

    @NonNull
    public final LinearLayout passwordBreachProgressLayout;

    @NonNull
    public final PasswordStrengthBar passwordStrengthBar;

    @NonNull
    public final LinearLayoutCompat passwordStrengthBarsLayout;

    @NonNull
    public final Flow passwordStrengthFlow;

    /**
     * Same object as rootView. This public field is how callers reach the root of the section from
     * outside.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView secondSuggestion;

    @NonNull
    public final AppCompatTextView strengthBarLabel;

    @NonNull
    public final AppCompatTextView warning;

    /**
     * Private, so only bind can create instances, and only after all twelve lookups succeed.
     * Arguments arrive in the same order as the fields are declared, which keeps the assignment
     * list below easy to check against the call in bind.
     */
    private PasswordBreachBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatTextView checkPasswordBreach,
                                  @NonNull AppCompatTextView firstSuggestion,
                                  @NonNull AppCompatTextView passwordBreachFaq,
                                  @NonNull ProgressBar passwordBreachProgressBar,
                                  @NonNull AppCompatTextView passwordBreachProgressLabel,
                                  @NonNull LinearLayout passwordBreachProgressLayout,
                                  @NonNull PasswordStrengthBar passwordStrengthBar,
                                  @NonNull LinearLayoutCompat passwordStrengthBarsLayout,
                                  @NonNull Flow passwordStrengthFlow,
                                  @NonNull ConstraintLayout container,
                                  @NonNull AppCompatTextView secondSuggestion,
                                  @NonNull AppCompatTextView strengthBarLabel,
                                  @NonNull AppCompatTextView warning) {
        this.rootView = rootView;
        this.checkPasswordBreach = checkPasswordBreach;
        this.firstSuggestion = firstSuggestion;
        this.passwordBreachFaq = passwordBreachFaq;
        this.passwordBreachProgressBar = passwordBreachProgressBar;
        this.passwordBreachProgressLabel = passwordBreachProgressLabel;
        this.passwordBreachProgressLayout = passwordBreachProgressLayout;
        this.passwordStrengthBar = passwordStrengthBar;
        this.passwordStrengthBarsLayout = passwordStrengthBarsLayout;
        this.passwordStrengthFlow = passwordStrengthFlow;
        this.container = container;
        this.secondSuggestion = secondSuggestion;
        this.strengthBarLabel = strengthBarLabel;
        this.warning = warning;
    }

    @NonNull
    public static PasswordBreachBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in a fixed sequence and stop at the first null. When several views are
        // absent, the message reports only the first one in this sequence, and views after it are
        // never searched.
        missingId: {
            id = R.id.check_password_breach;
            AppCompatTextView checkPasswordBreach = ViewBindings.findChildViewById(rootView, id);
            if (checkPasswordBreach == null) {
                break missingId;
            }

            id = R.id.first_suggestion;
            AppCompatTextView firstSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (firstSuggestion == null) {
                break missingId;
            }

            id = R.id.password_breach_faq;
            AppCompatTextView passwordBreachFaq = ViewBindings.findChildViewById(rootView, id);
            if (passwordBreachFaq == null) {
                break missingId;
            }

            id = R.id.password_breach_progress_bar;
            ProgressBar passwordBreachProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (passwordBreachProgressBar == null) {
                break missingId;
            }

            id = R.id.password_breach_progress_label;
            AppCompatTextView passwordBreachProgressLabel = ViewBindings.findChildViewById(rootView, id);
            if (passwordBreachProgressLabel == null) {
                break missingId;
            }

            id = R.id.password_breach_progress_layout;
            LinearLayout passwordBreachProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordBreachProgressLayout == null) {
                break missingId;
            }

            id = R.id.password_strength_bar;
            // findChildViewById is generic, so the cast to PasswordStrengthBar happens at this
            // assignment. A view with this id but of another class throws ClassCastException here,
            // not a NullPointerException.
            PasswordStrengthBar passwordStrengthBar = ViewBindings.findChildViewById(rootView, id);
            if (passwordStrengthBar == null) {
                break missingId;
            }

            id = R.id.password_strength_bars_layout;
            LinearLayoutCompat passwordStrengthBarsLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordStrengthBarsLayout == null) {
                break missingId;
            }

            id = R.id.password_strength_flow;
            Flow passwordStrengthFlow = ViewBindings.findChildViewById(rootView, id);
            if (passwordStrengthFlow == null) {
                break missingId;
            }

            // The root is cast here, after nine successful lookups. A root that is not a
            // ConstraintLayout therefore shows up as ClassCastException only once those nine views
            // exist. The cast passed to the constructor repeats the same conversion on the same
            // object.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.second_suggestion;
            AppCompatTextView secondSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (secondSuggestion == null) {
                break missingId;
            }

            id = R.id.strength_bar_label;
            AppCompatTextView strengthBarLabel = ViewBindings.findChildViewById(rootView, id);
            if (strengthBarLabel == null) {
                break missingId;
            }

            id = R.id.warning;
            AppCompatTextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            // container and the first constructor argument are both the cast rootView, so the two
            // root fields of the binding are always identical.
            return new PasswordBreachBinding((ConstraintLayout) rootView, checkPasswordBreach,
                    firstSuggestion, passwordBreachFaq, passwordBreachProgressBar,
                    passwordBreachProgressLabel, passwordBreachProgressLayout, passwordStrengthBar,
                    passwordStrengthBarsLayout, passwordStrengthFlow, container, secondSuggestion,
                    strengthBarLabel, warning);
        }
        // If only warning is absent, the eleven earlier checks pass and id still holds
        // R.id.warning here, so the message ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
