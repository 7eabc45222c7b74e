/*
 * Binds the four required views of R.layout.notifications_fragment_layout: two text views, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree and calls bind. bind finds each
 * id in turn and returns a binding, or throws naming the first absent id. getRoot gives back the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so a binding exists only after bind has found all four views.
 */
public final class NotificationsFragmentLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checkBackLaterText;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView youUpToDateText;

  private NotificationsFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checkBackLaterText, @NonNull RecyclerView notificationsList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView youUpToDateText) {
    this.rootView = rootView;
    this.checkBackLaterText = checkBackLaterText;
    this.notificationsList = notificationsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.youUpToDateText = youUpToDateText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent, which is
    // what bind expects. parent is passed only so the root gets layout params.
    View root = inflater.inflate(R.layout.notifications_fragment_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it identifies the missing view. Example:
    // with check_back_later_text present but notifications_list missing, the message names
    // notifications_list.
    missingId: {
      id = R.id.check_back_later_text;
      AppCompatTextView checkBackLaterText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkBackLaterText == null) {
        break missingId;
      }

      id = R.id.notifications_list;
      // The list and the refresh layout are located by id wherever they sit in the tree below the
      // root, regardless of nesting.
      RecyclerView notificationsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.you_up_to_date_text;
      AppCompatTextView youUpToDateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (youUpToDateText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new NotificationsFragmentLayoutBinding((ConstraintLayout) rootView, checkBackLaterText,
          notificationsList, swipeRefreshLayout, youUpToDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views fail here with a NullPointerException carrying the full resource name, instead
    // of yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
