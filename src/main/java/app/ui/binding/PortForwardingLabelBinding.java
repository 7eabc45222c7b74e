/*
 * Builds typed references to the views of the port-forwarding label screen. inflate creates the
 * view tree and hands it to bind, which finds seven required descendants and stores them in final
 * fields; one of them is an action bar wrapped in its own nested binding. The holder keeps no
 * other state, and getRoot returns the coordinator layout the lookups ran under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortForwardingLabelBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextInputLayout labelLayout;

  @NonNull
  public final TextInputEditText labelTextEdit;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final NestedScrollView scrollView;

  private PortForwardingLabelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull MaterialButton doneButton, @NonNull TextInputLayout labelLayout,
      @NonNull TextInputEditText labelTextEdit, @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.doneButton = doneButton;
    this.labelLayout = labelLayout;
    this.labelTextEdit = labelTextEdit;
    this.localRuleSubtitle = localRuleSubtitle;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while attaching
    // is left to the explicit addView below. With attachToParent true, a null parent ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.port_forwarding_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingLabelBinding bind(@NonNull View rootView) {
    int id;
    // The id of the current lookup is written before each search, so a break leaves it at the
    // first missing view in this order, and later views are never checked.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built as soon as the action bar is found. If this nested bind fails, its exception leaves
      // this method before the remaining views are looked up.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.label_layout;
      TextInputLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.label_text_edit;
      TextInputEditText labelTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (labelTextEdit == null) {
        break missingId;
      }

      id = R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a CoordinatorLayout gives a
      // ClassCastException even when every child was found.
      return new PortForwardingLabelBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, doneButton, labelLayout, labelTextEdit, localRuleSubtitle, scrollView);
    }
    // getResourceName turns the int id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
