/*
 * Binds a screen whose ConstraintLayout root holds an action bar, an AppBarLayout and a
 * ComposeView. inflate creates the tree and passes its root to bind. bind finds the three views in
 * turn and binds the action bar again through ActionBarContentBinding.bind. A missing view stops
 * bind with a NullPointerException naming its ID, so the fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SetupTalmeLioEntitiesScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the action_bar ID; the field name differs from the ID it is looked up by.
   */
  @NonNull
  public final ActionBarContentBinding appBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The binding only finds this Compose host view; it sets no content on it.
   */
  @NonNull
  public final ComposeView screenContent;

  private SetupTalmeLioEntitiesScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarContentBinding appBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ComposeView screenContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarLayout = appBarLayout;
    this.screenContent = screenContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupTalmeLioEntitiesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.setup_team_vault_entities_to_share_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupTalmeLioEntitiesScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View appBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (appBar == null) {
        break missingId;
      }
      // A child missing inside the action bar throws from ActionBarContentBinding.bind with that
      // child's ID, before the other two views are checked.
      ActionBarContentBinding binding_appBar = ActionBarContentBinding.bind(appBar);

      id = com.server.auditor.ssh.client.R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.screen_content;
      ComposeView screenContent = (ComposeView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.screen_content);
      if (screenContent == null) {
        break missingId;
      }

      // The root cast means bind accepts only a ConstraintLayout root.
      return new SetupTalmeLioEntitiesScreenBinding((ConstraintLayout) rootView, binding_appBar,
          appBarLayout, screenContent);
    }
    // For example, if only the ComposeView is missing, id holds its ID and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
