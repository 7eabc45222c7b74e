/*
 * Gives typed references to the children of one layout. inflate builds the view tree from
 * R.layout.choose_2fa_provider_layout, may add it to a parent, and then passes the root to bind.
 * bind looks up each required child by id in a fixed order. It either builds an instance or throws
 * NullPointerException naming the first id it could not find. The action bar child is wrapped in
 * its own nested ActionBarBackButtonBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so only bind creates instances, and each one holds all eight child
 * references plus the root.
 */
public final class Choose2faProviderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding toolbar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView recyclerTwoFactorProviders;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  private Choose2faProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding toolbar, @NonNull Guideline bottomGuide,
      @NonNull Guideline contentGuide, @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull RecyclerView recyclerTwoFactorProviders, @NonNull Guideline startGuide,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.recyclerTwoFactorProviders = recyclerTwoFactorProviders;
    this.startGuide = startGuide;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Choose2faProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout's own root rather than parent. A non-null
    // parent still supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.choose_2fa_provider_layout, parent, false);
    // parent is only used here, so it may be null when attachToParent is false but must be a real
    // ViewGroup when it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Choose2faProviderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup breaks out it still holds the id that was
    // not found.
    int id;
    // Any break from this labelled block skips the return and lands on the throw.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view goes to the nested binding's own bind, which may throw for its own
      // missing children before the checks below run.
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.recycler_two_factor_providers;
      RecyclerView recyclerTwoFactorProviders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTwoFactorProviders == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new Choose2faProviderBinding((ConstraintLayout) rootView, binding_toolbar, bottomGuide,
          contentGuide, description, endGuide, recyclerTwoFactorProviders, startGuide, title);
    }
    // Example: if only the description is absent, the action bar and both guides are found first.
    // id is left at R.id.description, and the message ends with its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
