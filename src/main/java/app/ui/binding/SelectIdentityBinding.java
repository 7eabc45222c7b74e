/*
 * Gives typed access to the views of an identity selection screen: a back button, an identity
 * RecyclerView, a MaterialSwitch, a description text view and three guidelines. bind looks up each
 * child by ID in a fixed order inside a labeled block, stops at the first one it cannot find, and
 * throws a NullPointerException naming it. When all are present, it casts the root to
 * ConstraintLayout and builds the holder through the private constructor. There is no inflate
 * method, so the caller inflates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class SelectIdentityBinding {
  /**
   * Returned only by getRoot; bind casts the root view into this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backToSetUsername;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView identityList;

  @NonNull
  public final MaterialSwitch saveToHostSwitch;

  @NonNull
  public final AppCompatTextView selectIdentityDescription;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, so instances come only from bind, after all seven child views have been checked for
   * null.
   */
  private SelectIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backToSetUsername, @NonNull Guideline endGuide,
      @NonNull RecyclerView identityList, @NonNull MaterialSwitch saveToHostSwitch,
      @NonNull AppCompatTextView selectIdentityDescription, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.backToSetUsername = backToSetUsername;
    this.endGuide = endGuide;
    this.identityList = identityList;
    this.saveToHostSwitch = saveToHostSwitch;
    this.selectIdentityDescription = selectIdentityDescription;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectIdentityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing view for the
    // error message.
    int id;
    // Any break from this labeled block skips the return and falls through to the throw.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first, such as
      // back_to_set_username, is reported.
      id = R.id.back_to_set_username;
      MaterialButton backToSetUsername = ViewBindings.findChildViewById(rootView, id);
      if (backToSetUsername == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.identity_list;
      RecyclerView identityList = ViewBindings.findChildViewById(rootView, id);
      if (identityList == null) {
        break missingId;
      }

      id = R.id.save_to_host_switch;
      MaterialSwitch saveToHostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveToHostSwitch == null) {
        break missingId;
      }

      id = R.id.select_identity_description;
      AppCompatTextView selectIdentityDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentityDescription == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with a ClassCastException
      // here even when every child was found.
      return new SelectIdentityBinding((ConstraintLayout) rootView, backToSetUsername, endGuide,
          identityList, saveToHostSwitch, selectIdentityDescription, startGuide, topGuide);
    }
    // For example, with save_to_host_switch absent, id still equals R.id.save_to_host_switch and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
