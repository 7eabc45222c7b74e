/*
 * Binds sharing_mode_selector_view, a ConstraintLayout root holding an icon, a vault name text and
 * a triangle image, to an object with a final field per view. inflate builds the tree and calls
 * bind. bind finds three children in order, takes the root itself as container, and throws naming
 * the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SharingModeSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView vaultName;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView vaultTriangle;

  private SharingModeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView vaultName,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView vaultTriangle) {
    this.rootView = rootView;
    this.icon = icon;
    this.vaultName = vaultName;
    this.container = container;
    this.vaultTriangle = vaultTriangle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sharing_mode_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is icon, vault_name, vault_triangle; a ClassCastException from the container cast
   * can occur between the second and third lookups.
   */
  @NonNull
  public static SharingModeSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vault_name;
      AppCompatTextView vaultName = ViewBindings.findChildViewById(rootView, id);
      if (vaultName == null) {
        break missingId;
      }

      // Not looked up, because ViewBindings.findChildViewById searches only below rootView, so a
      // view that is the root itself is taken by casting rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vault_triangle;
      AppCompatImageView vaultTriangle = ViewBindings.findChildViewById(rootView, id);
      if (vaultTriangle == null) {
        break missingId;
      }

      // The root goes in twice, once as the private rootView and once as container.
      return new SharingModeSelectorBinding((ConstraintLayout) rootView, icon, vaultName, container,
          vaultTriangle);
    }
    // id still names the failed lookup; the container step assigns no id, so it can never be the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
