/*
 * Gives callers typed references to the views of a certificate-entry screen: an action bar, layout
 * panels, a certificate text input with its wrapper, and two buttons, inside a CoordinatorLayout
 * root. inflate builds the view tree from the layout resource and hands its root to bind. bind
 * looks up each required child by id and wraps the action bar in its own binding. It then either
 * returns an instance holding every view or throws a NullPointerException naming the id it failed
 * to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class CertificatePasteBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ConstraintLayout certificatePanel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText certificateEdit;

  @NonNull
  public final TextInputLayout certificateInputLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialButton saveAnywayButton;

  @NonNull
  public final MaterialButton validateCertificateButton;

  private CertificatePasteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull ConstraintLayout certificatePanel, @NonNull ConstraintLayout contentLayout,
      @NonNull TextInputEditText certificateEdit, @NonNull TextInputLayout certificateInputLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialButton saveAnywayButton,
      @NonNull MaterialButton validateCertificateButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.certificatePanel = certificatePanel;
    this.contentLayout = contentLayout;
    this.certificateEdit = certificateEdit;
    this.certificateInputLayout = certificateInputLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.saveAnywayButton = saveAnywayButton;
    this.validateCertificateButton = validateCertificateButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificatePasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so a non-null parent only supplies
    // layout params and the root is added on the next lines; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.certificate_paste_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing views are detected in bind, so inflate ends with the same NullPointerException when
    // the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static CertificatePasteBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only a pass in
    // which all lookups succeed reaches the return inside it.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // findChildViewById searches the views below rootView, not rootView itself, which is why the
      // coordinator layout is taken from a cast of the root further down instead of a lookup.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the action bar is found, before any of the
      // remaining ids are checked.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);
      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.certificate_panel;
      ConstraintLayout certificatePanel = ViewBindings.findChildViewById(rootView, id);
      if (certificatePanel == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_for_certificate;
      TextInputEditText certificateEdit = ViewBindings.findChildViewById(rootView, id);
      if (certificateEdit == null) {
        break missingId;
      }

      id = R.id.input_layout_for_certificate;
      TextInputLayout certificateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateInputLayout == null) {
        break missingId;
      }

      // The root itself is the coordinator layout, so it is cast rather than searched for; a root
      // of another type throws ClassCastException here, but only after the six lookups above have
      // succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.save_anyway;
      MaterialButton saveAnywayButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAnywayButton == null) {
        break missingId;
      }

      id = R.id.validate_certificate;
      MaterialButton validateCertificateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateCertificateButton == null) {
        break missingId;
      }

      return new CertificatePasteBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, certificatePanel, contentLayout, certificateEdit, certificateInputLayout,
          coordinatorLayout, saveAnywayButton, validateCertificateButton);
    }
    // Reached only through a break, when id still holds the lookup that failed; for example, a
    // missing save_anyway view yields a message with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
