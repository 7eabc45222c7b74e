/*
 * Binds the vaults_filter_bottom_sheet resource, whose LinearLayoutCompat root holds an included
 * layout wrapped by ChooseVaultBinding and a RecyclerView. inflate builds the tree and hands it to
 * bind, which casts the root, then looks up the two children in order and throws a
 * NullPointerException naming the first one missing. Only a fully resolved set reaches the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class VaultsFilterBottomSheetBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; both come from the root passed to bind.
   */
  @NonNull
  public final LinearLayoutCompat container;

  /**
   * Holds the nested binding built from the included view, not the raw view.
   */
  @NonNull
  public final ChooseVaultBinding topLayout;

  @NonNull
  public final RecyclerView vaultsRecyclerView;

  private VaultsFilterBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull ChooseVaultBinding topLayout,
      @NonNull RecyclerView vaultsRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.topLayout = topLayout;
    this.vaultsRecyclerView = vaultsRecyclerView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultsFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vaults_filter_bottom_sheet, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultsFilterBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Reached only once the included view was found, so the nested bind never receives null.
      ChooseVaultBinding binding_topLayout = ChooseVaultBinding.bind(topLayout);

      id = R.id.vaults_recycler_view;
      RecyclerView vaultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vaultsRecyclerView == null) {
        break missingId;
      }

      return new VaultsFilterBottomSheetBinding((LinearLayoutCompat) rootView, container,
          binding_topLayout, vaultsRecyclerView);
    }
    // If both children are missing, only top_layout is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
