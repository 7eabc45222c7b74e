/*
 * Binds nine views below a ConstraintLayout root: a Flow of bottom buttons, the log text and its
 * ScrollView, two MaterialButtons, a status text and three guidelines. bind walks the ids in a
 * fixed order and stores each id before its lookup so that a failure can report it. The first
 * absent view ends the walk with a NullPointerException naming that view. Callers therefore get
 * either a binding in which every field is non-null or an exception, never a partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views found under an already inflated root view.
 */
public final class ConnectionLogsBinding {
  /**
   * Private; the only way to reach it is getRoot, which returns the same object that was passed to
   * bind.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper. It is found by the bottom_buttons id like any other child and
   * must exist for the bind to succeed.
   */
  public final Flow bottomButtons;

  /**
   * The log text and its ScrollView are separate lookups, each searched from the root through the
   * subtree. The output view is not looked up inside the ScrollView field.
   */
  public final AppCompatTextView connectionLogsOutput;

  public final ScrollView connectionLogsScrollView;

  public final MaterialButton editHostButton;

  public final Guideline endGuide;

  public final Guideline startGuide;

  public final MaterialButton startOverButton;

  public final AppCompatTextView statusMessage;

  public final Guideline topGuide;

  private ConnectionLogsBinding(ConstraintLayout rootView, Flow bottomButtons,
      AppCompatTextView connectionLogsOutput,
      ScrollView connectionLogsScrollView, MaterialButton editHostButton,
      Guideline endGuide, Guideline startGuide,
      MaterialButton startOverButton, AppCompatTextView statusMessage,
      Guideline topGuide) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.connectionLogsOutput = connectionLogsOutput;
    this.connectionLogsScrollView = connectionLogsScrollView;
    this.editHostButton = editHostButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.startOverButton = startOverButton;
    this.statusMessage = statusMessage;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any View, but only a root that has all nine ids below it, each of the expected type,
   * gets past the checks. The root itself is not matched against these ids.
   */
  public static ConnectionLogsBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      id = R.id.bottom_buttons;
      Flow bottomButtons = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.connection_logs_output;
      AppCompatTextView connectionLogsOutput = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (connectionLogsOutput == null) {
        break missingId;
      }

      id = R.id.connection_logs_scroll_view;
      ScrollView connectionLogsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (connectionLogsScrollView == null) {
        break missingId;
      }

      id = R.id.edit_host_button;
      MaterialButton editHostButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editHostButton == null) {
        break missingId;
      }

      // The guides are checked end, then start, then top last. With several missing, the message
      // names the earliest in this order: if end_guide and top_guide are both absent, it reports
      // end_guide.
      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.start_over_button;
      MaterialButton startOverButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (startOverButton == null) {
        break missingId;
      }

      id = R.id.status_message;
      AppCompatTextView statusMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups. So if the root has the wrong type and
      // a child is also missing, the missing child is reported first.
      return new ConnectionLogsBinding((ConstraintLayout) rootView, bottomButtons,
          connectionLogsOutput, connectionLogsScrollView, editHostButton, endGuide, startGuide,
          startOverButton, statusMessage, topGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
