/*
 * Gives typed access to the quick-import container layout: a ConstraintLayout root with two
 * guidelines, a header text and an icon. inflate creates the layout and passes it to bind. bind
 * finds each child, reuses the root itself as container, and returns a binding only when every
 * child lookup succeeds. Otherwise it throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class QuickImportContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline beginGuideline;

  /**
   * container is the root view itself, the same object getRoot returns, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatImageView icon;

  private QuickImportContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginGuideline, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuideline, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.beginGuideline = beginGuideline;
    this.container = container;
    this.endGuideline = endGuideline;
    this.headerText = headerText;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickImportContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.quick_import_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, R.id.begin_guideline);
      if (beginGuideline == null) {
        break missingId;
      }

      // This step needs no lookup and sets no id, so it can never trigger the missing-view error.
      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any later
      // child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.end_guideline);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView,
          com.amazonaws.services.s3.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      return new QuickImportContainerBinding((ConstraintLayout) rootView, beginGuideline, container,
          endGuideline, headerText, icon);
    }
    // If header_text is the first child missing, the message ends in id/header_text; lookups after
    // a failure never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
