/*
 * Binds the vault selector bottom sheet, whose root is a LinearLayoutCompat holding a clouds
 * image, a content container, a success layout with its title, a nested choose-vault header and a
 * RecyclerView of vaults. inflate creates the layout and passes the root to bind. bind looks up
 * each child in order, wraps the header in ChooseVaultBinding, and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class VaultSelectorBottomSheetBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView cloudsView;

  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * Set from the root itself, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayoutCompat rootContainer;

  @NonNull
  public final ConstraintLayout successLayout;

  @NonNull
  public final AppCompatTextView successScreenTitle;

  /**
   * A nested binding built from the top_layout child, so the header's own views are reached
   * through this field.
   */
  @NonNull
  public final ChooseVaultBinding topLayout;

  @NonNull
  public final RecyclerView vaultsRecyclerView;

  private VaultSelectorBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView cloudsView, @NonNull RelativeLayout contentContainer,
      @NonNull LinearLayoutCompat rootContainer, @NonNull ConstraintLayout successLayout,
      @NonNull AppCompatTextView successScreenTitle, @NonNull ChooseVaultBinding topLayout,
      @NonNull RecyclerView vaultsRecyclerView) {
    this.rootView = rootView;
    this.cloudsView = cloudsView;
    this.contentContainer = contentContainer;
    this.rootContainer = rootContainer;
    this.successLayout = successLayout;
    this.successScreenTitle = successScreenTitle;
    this.topLayout = topLayout;
    this.vaultsRecyclerView = vaultsRecyclerView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the sheet's root for bind; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vault_selector_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultSelectorBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      id = R.id.clouds_view;
      AppCompatImageView cloudsView = ViewBindings.findChildViewById(rootView, id);
      if (cloudsView == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks beneath the
      // root's children. Because this cast sits after the first two lookups, a missing clouds_view
      // or content_container is reported before a wrong root type would raise ClassCastException.
      LinearLayoutCompat rootContainer = (LinearLayoutCompat) rootView;

      id = R.id.success_layout;
      ConstraintLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.success_screen_title;
      AppCompatTextView successScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (successScreenTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Reached only with a non-null top_layout view, because the null case broke out just above.
      ChooseVaultBinding binding_topLayout = ChooseVaultBinding.bind(topLayout);

      id = R.id.vaults_recycler_view;
      RecyclerView vaultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vaultsRecyclerView == null) {
        break missingId;
      }

      return new VaultSelectorBottomSheetBinding((LinearLayoutCompat) rootView, cloudsView,
          contentContainer, rootContainer, successLayout, successScreenTitle, binding_topLayout,
          vaultsRecyclerView);
    }
    // Only reached through a break, so id holds the first missing view among the six lookups, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
