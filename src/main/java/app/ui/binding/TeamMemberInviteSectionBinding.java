/*
 * Gives typed access to a team member invite section with an email field, its text input layout
 * and a role spinner. `inflate` builds the layout and passes its root to `bind`. `bind` looks up
 * the three views in order and throws with the first missing id's resource name. `getRoot` returns
 * the section's top-level `ConstraintLayout`.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class TeamMemberInviteSectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from `team_member_email_input_field`. The field name differs from the id, so searching
   * the layout by field name will not find it.
   */
  @NonNull
  public final TextInputEditText teamMemberEmailField;

  /**
   * Bound from `team_member_email_input_layout`, not from a plain `email_input_layout` id.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  /**
   * Bound from `team_member_role`.
   */
  @NonNull
  public final AppCompatSpinner roleSpinner;

  private TeamMemberInviteSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText teamMemberEmailField, @NonNull TextInputLayout emailInputLayout,
      @NonNull AppCompatSpinner roleSpinner) {
    this.rootView = rootView;
    this.teamMemberEmailField = teamMemberEmailField;
    this.emailInputLayout = emailInputLayout;
    this.roleSpinner = roleSpinner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberInviteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attach set to false gives the root correct layout params and leaves
    // adding it to the check below.
    View root = inflater.inflate(R.layout.end_of_trial_invite_team_member_section, parent, false);
    // A true `attachToParent` needs a non-null `parent`, since `addView` is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberInviteSectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // For example, if the email field and its layout are found but the spinner is not, `id` still
    // holds `team_member_role` when the break reaches the throw.
    missingId: {
      id = R.id.team_member_email_input_field;
      TextInputEditText teamMemberEmailField = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberEmailField == null) {
        break missingId;
      }

      id = R.id.team_member_email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.team_member_role;
      AppCompatSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a `ConstraintLayout`.
      return new TeamMemberInviteSectionBinding((ConstraintLayout) rootView, teamMemberEmailField,
          emailInputLayout, roleSpinner);
    }
    // The message uses the full resource name of the id that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
