/*
 * Inflates or wraps the credentials mode setup screen and exposes its children as non-null fields.
 * inflate builds the layout without attaching it, optionally adds it to parent, and calls bind.
 * bind checks sixteen children by ID, in alphabetical order of their names, wraps the action bar
 * view in an ActionBarContentBinding, and throws at the first one missing. Every field of a
 * returned instance is therefore set, and rootView is the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class SetupTalmeLioCredentialsModeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding wrapping the included action bar, not the view itself.
   */
  @NonNull
  public final ActionBarContentBinding actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * A ConstraintLayout helper that positions the views it references; bind looks it up like any
   * other child.
   */
  @NonNull
  public final Flow buttonsFlow;

  /**
   * Holds the two radio options, but personalCredentials and sharedCredentials are found from
   * rootView by their own IDs, not taken from this group.
   */
  @NonNull
  public final RadioGroup credentialsModeContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doItLaterButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialRadioButton personalCredentials;

  @NonNull
  public final TextView setupStepInfo;

  @NonNull
  public final MaterialRadioButton sharedCredentials;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private SetupTalmeLioCredentialsModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarContentBinding actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull RadioGroup credentialsModeContainer, @NonNull TextView description,
      @NonNull MaterialButton doItLaterButton, @NonNull Guideline endGuide,
      @NonNull MaterialButton nextButton, @NonNull MaterialRadioButton personalCredentials,
      @NonNull TextView setupStepInfo, @NonNull MaterialRadioButton sharedCredentials,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.credentialsModeContainer = credentialsModeContainer;
    this.description = description;
    this.doItLaterButton = doItLaterButton;
    this.endGuide = endGuide;
    this.nextButton = nextButton;
    this.personalCredentials = personalCredentials;
    this.setupStepInfo = setupStepInfo;
    this.sharedCredentials = sharedCredentials;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SetupTalmeLioCredentialsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the screen's root, not parent.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.setup_team_vault_credentials_mode_screen, parent,
        false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupTalmeLioCredentialsModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built as soon as the action bar view is found, before any other child is checked; anything
      // it throws is not caught here.
      ActionBarContentBinding binding_actionBar = ActionBarContentBinding.bind(actionBar);

      // Each remaining lookup follows one pattern: set id, find the child, break on null. Keeping
      // id in step with the lookup is what makes the final message accurate.
      id = com.server.auditor.ssh.client.R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.credentials_mode_container;
      RadioGroup credentialsModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (credentialsModeContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.personal_credentials;
      MaterialRadioButton personalCredentials = ViewBindings.findChildViewById(rootView, id);
      if (personalCredentials == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.setup_step_info;
      TextView setupStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (setupStepInfo == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.shared_credentials;
      MaterialRadioButton sharedCredentials = ViewBindings.findChildViewById(rootView, id);
      if (sharedCredentials == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast to ConstraintLayout is the last
      // step that can still fail.
      return new SetupTalmeLioCredentialsModeBinding((ConstraintLayout) rootView, binding_actionBar,
          appBarLayout, bottomDivider, bottomGuide, bottomPanel, buttonsFlow,
          credentialsModeContainer, description, doItLaterButton, endGuide, nextButton,
          personalCredentials, setupStepInfo, sharedCredentials, startGuide, topGuide);
    }
    // For example, a layout lacking do_it_later_button passes the eight earlier checks, breaks
    // with id set to that ID, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
