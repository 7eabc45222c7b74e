/*
 * Binds a small form component holding an email text field, an input layout and a role spinner.
 * inflate builds the layout resource and hands the root to bind. bind resolves the three children
 * in order and throws with the missing view's resource name if any lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class SetupTalmeLioInviteBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText emailInputField;

  public final TextInputLayout emailInputLayout;

  public final AppCompatSpinner roleSpinner;

  private SetupTalmeLioInviteBinding(ConstraintLayout rootView,
      TextInputEditText emailInputField, TextInputLayout emailInputLayout,
      AppCompatSpinner roleSpinner) {
    this.rootView = rootView;
    this.emailInputField = emailInputField;
    this.emailInputLayout = emailInputLayout;
    this.roleSpinner = roleSpinner;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added only after inflation,
   * so bind sees the new layout root.
   */
  public static SetupTalmeLioInviteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_team_vault_invite_colleague_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetupTalmeLioInviteBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The edit text and the input layout are found by separate lookups under the root, not
      // through each other, so each id must be present on its own.
      id = R.id.team_member_email_input_field;
      TextInputEditText emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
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

      // Reachable only with all three views found. The root must be a ConstraintLayout or the cast
      // throws.
      return new SetupTalmeLioInviteBinding((ConstraintLayout) rootView, emailInputField,
          emailInputLayout, roleSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
