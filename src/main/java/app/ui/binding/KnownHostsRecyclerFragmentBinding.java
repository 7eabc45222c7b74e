package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;

/**
 * Typed holder for the child views of the known hosts layout. Every field is non-null once built,
 * because bind throws rather than return a partial binding.
 */
public final class KnownHostsRecyclerFragmentBinding {
  private final View rootView;

  public final FrameLayout emptyViewContainer;

  public final RecyclerView recyclerView;

  public final TextView searchHint;

  public final MultiSwipeRefreshLayout swipeRefreshLayout;

  private KnownHostsRecyclerFragmentBinding(View rootView, FrameLayout emptyViewContainer,
      RecyclerView recyclerView, TextView searchHint, MultiSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.recyclerView = recyclerView;
    this.searchHint = searchHint;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Binds the child views of an already inflated known hosts layout. Throws a
   * {@link NullPointerException} naming the first required view that is missing.
   */
  public static KnownHostsRecyclerFragmentBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block to the shared throw below, and id still holds that
    // view's id. The return at the end runs only when every lookup succeeded.
    missingId: {
      id = R.id.empty_view_container;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, R.id.empty_view_container);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, R.id.search_hint);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      MultiSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new KnownHostsRecyclerFragmentBinding(rootView, emptyViewContainer, recyclerView, searchHint, swipeRefreshLayout);
    }
    // Resources.getResourceName gives the full "package:type/entry" name, so the message names the
    // exact missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the known hosts layout into the given {@code parent} view. {@code parent} is used as
   * the root of the returned binding.
   */
  public static KnownHostsRecyclerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The layout is attached straight into parent, so a null parent is rejected up front with an
    // exception that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. That is why bind runs on parent, not on the value inflate returns.
    inflater.inflate(R.layout.known_hosts_recycler_fragment, parent);
    return KnownHostsRecyclerFragmentBinding.bind(parent);
  }
}
