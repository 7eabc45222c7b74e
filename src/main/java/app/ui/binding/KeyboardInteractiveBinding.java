/*
 * Binds eight views below a ConstraintLayout root: a back button, a RecyclerView of codes, a
 * message Flow with its text, a ProgressWheel and three guidelines. bind tries the ids one after
 * another and keeps the current id in a local, so the first failed lookup can be named in the
 * thrown NullPointerException. On success the root is cast and every found view is handed to the
 * private constructor in one step. No adapter, listener or text is set here.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views found under an already inflated root view.
 */
public final class KeyboardInteractiveBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from the back_to_keyboard_interactive id, not from an id matching this field's name.
   */
  public final MaterialButton backButton;

  /**
   * Only found here; this binding attaches no adapter or layout manager to it.
   */
  public final RecyclerView codesList;

  /**
   * Bound from the connect_message_flow id.
   */
  public final Flow messageFlow;

  /**
   * Bound from the connect_message_view id.
   */
  public final AppCompatTextView connectMessage;

  public final ProgressWheel connectProgress;

  public final Guideline endGuide;

  public final Guideline startGuide;

  public final Guideline topGuide;

  private KeyboardInteractiveBinding(ConstraintLayout rootView,
      MaterialButton backButton, RecyclerView codesList,
      Flow messageFlow, AppCompatTextView connectMessage,
      ProgressWheel connectProgress, Guideline endGuide,
      Guideline startGuide, Guideline topGuide) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codesList = codesList;
    this.messageFlow = messageFlow;
    this.connectMessage = connectMessage;
    this.connectProgress = connectProgress;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KeyboardInteractiveBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      // This is the first check. If the back button is absent, no other id is looked up and the
      // message names back_to_keyboard_interactive.
      id = R.id.back_to_keyboard_interactive;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.codes_list;
      RecyclerView codesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (codesList == null) {
        break missingId;
      }

      id = R.id.connect_message_flow;
      Flow messageFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (messageFlow == null) {
        break missingId;
      }

      id = R.id.connect_message_view;
      AppCompatTextView connectMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (connectMessage == null) {
        break missingId;
      }

      id = R.id.connect_progress;
      ProgressWheel connectProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (connectProgress == null) {
        break missingId;
      }

      // end_guide, start_guide and top_guide are the same ids that ConnectionLogsBinding looks
      // for. Each bind searches only below its own root, so sharing ids does not make them clash.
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

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The constructor receives the views in field order, and the cast to ConstraintLayout here
      // throws ClassCastException for any other root type.
      return new KeyboardInteractiveBinding((ConstraintLayout) rootView, backButton, codesList,
          messageFlow, connectMessage, connectProgress, endGuide, startGuide, topGuide);
    }
    // The resource name comes from the root's Resources, so it is resolved at throw time and not
    // stored anywhere.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
