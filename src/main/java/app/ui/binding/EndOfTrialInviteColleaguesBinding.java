/*
 * Binds the views of R.layout.end_of_trial_invite_colleagues_screen to typed final fields. inflate
 * creates the tree with the inflater, adds it to the parent only when asked, and always finishes
 * by calling bind on the new root. bind walks fifteen required children in the same order as the
 * fields. It builds the nested ActionBarBackButtonBinding first and stops at the first child whose
 * lookup returns null. On success the private constructor stores every reference. On failure the
 * last id assigned is turned into a resource name and thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Fields are public and final: callers read the views directly, and none of them can be swapped
 * after bind has returned an instance.
 */
public final class EndOfTrialInviteColleaguesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding toolbar;

  @NonNull
  public final AppCompatTextView addAnotherEmailButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatTextView doItLaterButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton sendInvitesButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final LinearLayoutCompat teamMembersEmailFlow;

  @NonNull
  public final Guideline topGuide;

  /**
   * Parameter order matches the order bind passes them in. Swapping two parameters of the same
   * type, such as the three Guidelines, would compile but store the wrong views.
   */
  private EndOfTrialInviteColleaguesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding toolbar,
      @NonNull AppCompatTextView addAnotherEmailButton, @NonNull AppBarLayout appBarLayout,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull Flow buttonsFlow, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull TextView description,
      @NonNull AppCompatTextView doItLaterButton, @NonNull Guideline endGuide,
      @NonNull MaterialButton sendInvitesButton, @NonNull Guideline startGuide,
      @NonNull LinearLayoutCompat teamMembersEmailFlow, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addAnotherEmailButton = addAnotherEmailButton;
    this.appBarLayout = appBarLayout;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.contentLayout = contentLayout;
    this.contentScrollView = contentScrollView;
    this.description = description;
    this.doItLaterButton = doItLaterButton;
    this.endGuide = endGuide;
    this.sendInvitesButton = sendInvitesButton;
    this.startGuide = startGuide;
    this.teamMembersEmailFlow = teamMembersEmailFlow;
    this.topGuide = topGuide;
  }

  /**
   * Returns the root that was checked and cast in bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfTrialInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the attach flag, inflate returns the layout's own root. That root is what bind
    // must receive, not the parent.
    View root = inflater.inflate(R.layout.end_of_trial_invite_colleagues_screen, parent, false);
    // Attaching happens before bind, so the returned binding covers a view that is already in the
    // parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfTrialInviteColleaguesBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here. The code after the block therefore runs only when a
    // required view is missing.
    missingId: {
      // The first lookup, so a missing action bar is reported before any other absent child.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Nested binding: the action bar's own children are checked by
      // ActionBarBackButtonBinding.bind, not by this method.
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.add_another_email_button;
      AppCompatTextView addAnotherEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherEmailButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // Typed as plain View, so any widget with this id satisfies the check.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      // A constraint helper is looked up like any other child. It must carry this id inside the
      // same root.
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      AppCompatTextView doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.send_invites_button;
      MaterialButton sendInvitesButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitesButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.team_members_email_flow;
      LinearLayoutCompat teamMembersEmailFlow = ViewBindings.findChildViewById(rootView, id);
      if (teamMembersEmailFlow == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast requires the screen's root
      // element to be a ConstraintLayout.
      return new EndOfTrialInviteColleaguesBinding((ConstraintLayout) rootView, binding_toolbar,
          addAnotherEmailButton, appBarLayout, bottomDivider, bottomPanel, buttonsFlow,
          contentLayout, contentScrollView, description, doItLaterButton, endGuide,
          sendInvitesButton, startGuide, teamMembersEmailFlow, topGuide);
    }
    // Example: if send_invites_button is absent, the ten lookups before it succeed. id is left at
    // R.id.send_invites_button, so the message names that id rather than later ones such as
    // start_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
