/*
 * Binds a layout of four guidelines, title and description text, a remaining-value label and a
 * circular progress indicator. inflate creates the layout and passes its root to bind. bind
 * resolves the eight children in order, stops at the first null and throws naming that id, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.server.auditor.ssh.client.R;

public final class TimedLockFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * The four guidelines are required fields alongside the visible views. Removing one from the
   * layout makes bind throw even though a guideline draws nothing.
   */
  public final Guideline bottomGuide;

  public final Guideline contentGuide;

  public final TextView description;

  public final Guideline endGuide;

  /**
   * The view under this id must be a CircularProgressIndicator or a subclass, or the implicit cast
   * in bind throws.
   */
  public final CircularProgressIndicator progressRemain;

  public final AppCompatTextView remainText;

  public final Guideline startGuide;

  public final TextView title;

  private TimedLockFragmentBinding(ConstraintLayout rootView,
      Guideline bottomGuide, Guideline contentGuide, TextView description,
      Guideline endGuide, CircularProgressIndicator progressRemain,
      AppCompatTextView remainText, Guideline startGuide,
      TextView title) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.progressRemain = progressRemain;
    this.remainText = remainText;
    this.startGuide = startGuide;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated unattached, then added to parent when attachToParent is true; parent must be non-null
   * in that case.
   */
  public static TimedLockFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timed_lock_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, bottom_guide first and title last. Example: if every view except
   * progress_remain exists, id holds the progress indicator's id at the break. The message names
   * it, and remain_text, start_guide and title are not searched.
   */
  public static TimedLockFragmentBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.progress_remain;
      CircularProgressIndicator progressRemain = ViewBindings.findChildViewById(rootView, id);
      if (progressRemain == null) {
        break missingId;
      }

      id = R.id.remain_text;
      AppCompatTextView remainText = ViewBindings.findChildViewById(rootView, id);
      if (remainText == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TimedLockFragmentBinding((ConstraintLayout) rootView, bottomGuide, contentGuide,
          description, endGuide, progressRemain, remainText, startGuide, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
