/*
 * Gives typed access to the views of the account popup menu layout, whose root is a CardView
 * holding change-email, last-sync-date, sync-now and twoFa items. A caller either inflates the
 * layout through inflate, which always ends in bind, or hands an already inflated view straight to
 * bind. bind resolves all seven children by ID and returns a binding only when every one is found;
 * otherwise it throws. A binding that exists therefore never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AccountContextMenuBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView changeEmailItem;

  @NonNull
  public final AppCompatTextView lastSyncDateItem;

  @NonNull
  public final ConstraintLayout syncNowItem;

  @NonNull
  public final AppCompatTextView syncNowTitleItem;

  @NonNull
  public final ConstraintLayout twoFaItem;

  @NonNull
  public final AppCompatTextView twoFaStateItem;

  @NonNull
  public final AppCompatTextView twoFaTitleItem;

  private AccountContextMenuBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView changeEmailItem, @NonNull AppCompatTextView lastSyncDateItem,
      @NonNull ConstraintLayout syncNowItem, @NonNull AppCompatTextView syncNowTitleItem,
      @NonNull ConstraintLayout twoFaItem, @NonNull AppCompatTextView twoFaStateItem,
      @NonNull AppCompatTextView twoFaTitleItem) {
    this.rootView = rootView;
    this.changeEmailItem = changeEmailItem;
    this.lastSyncDateItem = lastSyncDateItem;
    this.syncNowItem = syncNowItem;
    this.syncNowTitleItem = syncNowTitleItem;
    this.twoFaItem = twoFaItem;
    this.twoFaStateItem = twoFaStateItem;
    this.twoFaTitleItem = twoFaTitleItem;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and is
    // never attached; the other overload then skips addView, which would fail on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens only through the explicit
    // addView below. A non-null parent still supplies layout parameters for the root. If
    // attachToParent is true and parent is null, addView throws NullPointerException before bind
    // runs.
    View root = inflater.inflate(R.layout.account_context_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountContextMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and leaving id
    // at the failed ID. Lookups run in declaration order, so if both last_sync_date_item and
    // two_fa_item are missing, only last_sync_date_item is named.
    missingId: {
      id = R.id.change_email_item;
      AppCompatTextView changeEmailItem = ViewBindings.findChildViewById(rootView,
          R.id.change_email_item);
      if (changeEmailItem == null) {
        break missingId;
      }

      id = R.id.last_sync_date_item;
      AppCompatTextView lastSyncDateItem = ViewBindings.findChildViewById(rootView,
          R.id.last_sync_date_item);
      if (lastSyncDateItem == null) {
        break missingId;
      }

      id = R.id.sync_now_item;
      ConstraintLayout syncNowItem = ViewBindings.findChildViewById(rootView, R.id.sync_now_item);
      if (syncNowItem == null) {
        break missingId;
      }

      id = R.id.sync_now_title_item;
      AppCompatTextView syncNowTitleItem = ViewBindings.findChildViewById(rootView,
          R.id.sync_now_title_item);
      if (syncNowTitleItem == null) {
        break missingId;
      }

      id = R.id.two_fa_item;
      ConstraintLayout twoFaItem = ViewBindings.findChildViewById(rootView, R.id.two_fa_item);
      if (twoFaItem == null) {
        break missingId;
      }

      id = R.id.two_fa_state_item;
      AppCompatTextView twoFaStateItem = ViewBindings.findChildViewById(rootView,
          R.id.two_fa_state_item);
      if (twoFaStateItem == null) {
        break missingId;
      }

      id = R.id.two_fa_title_item;
      AppCompatTextView twoFaTitleItem = ViewBindings.findChildViewById(rootView,
          R.id.two_fa_title_item);
      if (twoFaTitleItem == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a root of another type throws
      // ClassCastException even after all seven children were found.
      return new AccountContextMenuBinding((CardView) rootView, changeEmailItem, lastSyncDateItem,
          syncNowItem, syncNowTitleItem, twoFaItem, twoFaStateItem, twoFaTitleItem);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name, so a missing
    // sync-now row gives a message ending in id/sync_now_item. Throwing here means callers never
    // receive a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
