/*
 * Binds the quick_import_instruction_holder layout to its description text and icon. bind looks up
 * only these two children and reuses the root ConstraintLayout as both rootView and contentLayout;
 * inflate builds the tree detached and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class QuickImportInstructionHolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * This is not a separate child. bind passes the same root object for both this field and
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private QuickImportInstructionHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static QuickImportInstructionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the root that bind casts, rather than the
    // parent.
    View root = inflater.inflate(R.layout.quick_import_instruction_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportInstructionHolderBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id of the two breaks out to the exception below, which names it.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root must be a ConstraintLayout for the cast above to succeed. The same reference
      // fills both the first and the last constructor slot.
      return new QuickImportInstructionHolderBinding(contentLayout, description, icon,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
