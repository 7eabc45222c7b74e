/*
 * Binds an inflated layout whose root is an AppBarLayout and exposes that root and its
 * MaterialToolbar child as final fields; bind fails with a NullPointerException naming the toolbar
 * id when the child is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.server.auditor.ssh.client.R;

public final class AppBarToolbarBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppBarToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View rootView) {
    // The root is itself the app bar, so appBar and rootView end up as the same object; this cast
    // runs first, so a root of another type throws ClassCastException before the toolbar is looked
    // up.
    AppBarLayout appBar = (AppBarLayout) rootView;

    int id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AppBarToolbarBinding((AppBarLayout) rootView, appBar, toolbar);
  }
}
