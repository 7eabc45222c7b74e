/*
 * Binds the two required children of the business vaults request info layout, a title text view
 * and a done button, to final fields under a ConstraintLayout root. inflate creates the tree,
 * optionally attaches it, and calls bind, which throws with the resource name of the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class FragmentBusinessVaultsRequestInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.business_vaults_request_info_title, not from an id that matches the field
   * name.
   */
  @NonNull
  public final AppCompatTextView requestInfoTitle;

  @NonNull
  public final MaterialButton doneButton;

  private FragmentBusinessVaultsRequestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView requestInfoTitle, @NonNull MaterialButton doneButton) {
    this.rootView = rootView;
    this.requestInfoTitle = requestInfoTitle;
    this.doneButton = doneButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessVaultsRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that the returned view is the layout root; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_business_vaults_request_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessVaultsRequestInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.business_vaults_request_info_title;
      AppCompatTextView requestInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestInfoTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      return new FragmentBusinessVaultsRequestInfoBinding((ConstraintLayout) rootView,
          requestInfoTitle, doneButton);
    }
    // If the title is missing, the done button is never looked up, so the message names only
    // business_vaults_request_info_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
