/*
 * Binds the router layout's root ConstraintLayout and its single fragment container. The
 * one-argument inflate forwards to the three-argument form with no parent; that form inflates the
 * layout and hands the view to bind. bind requires the container and fails with a
 * NullPointerException naming its id if the container is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class NavigationRouterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navigationContainer;

  /**
   * Alias of rootView: bind fills both from the same root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private NavigationRouterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navigationContainer,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.navigationContainer = navigationContainer;
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationRouterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_pop_up_when_large_router_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationRouterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up by main_navigation_container, even though the field is named
      // navigationContainer.
      id = R.id.main_navigation_container;
      FragmentContainerView navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new NavigationRouterBinding((ConstraintLayout) rootView, navigationContainer,
          constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
