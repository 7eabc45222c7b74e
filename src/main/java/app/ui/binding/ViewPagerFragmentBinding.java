/*
 * Binds R.layout.view_pager_fragment, whose root is a LinearLayout, to its bottom-panel container
 * and a ViewPager. inflate builds the tree and calls bind, which checks the two ids in order and
 * throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.server.auditor.ssh.client.R;

public final class ViewPagerFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBottomPanel;

  @NonNull
  public final ViewPager viewPager;

  private ViewPagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBottomPanel, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.containerBottomPanel = containerBottomPanel;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.container_bottom_panel;
      LinearLayout containerBottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBottomPanel == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass, so a root of another class
      // fails with ClassCastException once both children are found.
      return new ViewPagerFragmentBinding((LinearLayout) rootView, containerBottomPanel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
