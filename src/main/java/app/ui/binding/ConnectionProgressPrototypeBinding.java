/*
 * Binds the connection_progress_prototype_layout resource, whose root ConstraintLayout holds nine
 * MaterialButtons, a ConnectionProgressView, two AppCompatTextViews, a Flow and a plain background
 * View. inflate builds the tree and hands it to bind, which looks up the fourteen children in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException with that
 * id's resource name. Only a fully resolved set reaches the private constructor, so callers can
 * use every public field without null checks. The class attaches no listeners and sets no text;
 * all behaviour is added by whoever holds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ConnectionProgressView;

public final class ConnectionProgressPrototypeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow actionsFlow;

  @NonNull
  public final MaterialButton addFingerprintStep;

  @NonNull
  public final MaterialButton addIdentityStep;

  @NonNull
  public final MaterialButton addInteractiveStep;

  @NonNull
  public final MaterialButton addKeyStep;

  @NonNull
  public final MaterialButton addPasswordStep;

  /**
   * An AppCompatTextView rather than a button; this class gives it no click handling.
   */
  @NonNull
  public final AppCompatTextView close;

  /**
   * A custom view type; bind requires the view under its id to be exactly this class or a
   * subclass.
   */
  @NonNull
  public final ConnectionProgressView connectionProgressView;

  @NonNull
  public final MaterialButton hideProgressButton;

  @NonNull
  public final MaterialButton markFailedStepButton;

  @NonNull
  public final MaterialButton markSuccessStepButton;

  @NonNull
  public final MaterialButton showProgressButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topBarBackground;

  /**
   * Private; bind calls it only after all fourteen lookups succeeded.
   */
  private ConnectionProgressPrototypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow actionsFlow, @NonNull MaterialButton addFingerprintStep,
      @NonNull MaterialButton addIdentityStep, @NonNull MaterialButton addInteractiveStep,
      @NonNull MaterialButton addKeyStep, @NonNull MaterialButton addPasswordStep,
      @NonNull AppCompatTextView close, @NonNull ConnectionProgressView connectionProgressView,
      @NonNull MaterialButton hideProgressButton, @NonNull MaterialButton markFailedStepButton,
      @NonNull MaterialButton markSuccessStepButton, @NonNull MaterialButton showProgressButton,
      @NonNull AppCompatTextView title, @NonNull View topBarBackground) {
    this.rootView = rootView;
    this.actionsFlow = actionsFlow;
    this.addFingerprintStep = addFingerprintStep;
    this.addIdentityStep = addIdentityStep;
    this.addInteractiveStep = addInteractiveStep;
    this.addKeyStep = addKeyStep;
    this.addPasswordStep = addPasswordStep;
    this.close = close;
    this.connectionProgressView = connectionProgressView;
    this.hideProgressButton = hideProgressButton;
    this.markFailedStepButton = markFailedStepButton;
    this.markSuccessStepButton = markSuccessStepButton;
    this.showProgressButton = showProgressButton;
    this.title = title;
    this.topBarBackground = topBarBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionProgressPrototypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false but still passes parent, so layout parameters come from the
    // parent even when the view is not added to it.
    View root = inflater.inflate(R.layout.connection_progress_prototype_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionProgressPrototypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump to the error path while id keeps the value of
    // the lookup that failed.
    missingId: {
      id = R.id.actions_flow;
      Flow actionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (actionsFlow == null) {
        break missingId;
      }

      id = R.id.add_fingerprint_step;
      MaterialButton addFingerprintStep = ViewBindings.findChildViewById(rootView, id);
      if (addFingerprintStep == null) {
        break missingId;
      }

      id = R.id.add_identity_step;
      MaterialButton addIdentityStep = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityStep == null) {
        break missingId;
      }

      id = R.id.add_interactive_step;
      MaterialButton addInteractiveStep = ViewBindings.findChildViewById(rootView, id);
      if (addInteractiveStep == null) {
        break missingId;
      }

      id = R.id.add_key_step;
      MaterialButton addKeyStep = ViewBindings.findChildViewById(rootView, id);
      if (addKeyStep == null) {
        break missingId;
      }

      id = R.id.add_password_step;
      MaterialButton addPasswordStep = ViewBindings.findChildViewById(rootView, id);
      if (addPasswordStep == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connection_progress_view;
      // findChildViewById returns a generic type, so a view of a different class under this id
      // fails here with ClassCastException instead of yielding null.
      ConnectionProgressView connectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (connectionProgressView == null) {
        break missingId;
      }

      id = R.id.hide_progress;
      MaterialButton hideProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (hideProgressButton == null) {
        break missingId;
      }

      id = R.id.mark_failed_step;
      MaterialButton markFailedStepButton = ViewBindings.findChildViewById(rootView, id);
      if (markFailedStepButton == null) {
        break missingId;
      }

      id = R.id.mark_success_step;
      MaterialButton markSuccessStepButton = ViewBindings.findChildViewById(rootView, id);
      if (markSuccessStepButton == null) {
        break missingId;
      }

      id = R.id.show_progress;
      MaterialButton showProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (showProgressButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar_background;
      View topBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackground == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child was found.
      return new ConnectionProgressPrototypeBinding((ConstraintLayout) rootView, actionsFlow,
          addFingerprintStep, addIdentityStep, addInteractiveStep, addKeyStep, addPasswordStep,
          close, connectionProgressView, hideProgressButton, markFailedStepButton,
          markSuccessStepButton, showProgressButton, title, topBarBackground);
    }
    // getResourceName gives the package:id/name form; if both close and title are missing, only
    // close is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
