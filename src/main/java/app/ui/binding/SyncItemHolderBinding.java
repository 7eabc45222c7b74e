/*
 * Binds the back_up_and_sync_secure_sync_item_holder layout, a CardView root with an icon, title,
 * description, four guidelines and a barrier. inflate creates the card and passes it to bind. bind
 * treats the barrier as optional and checks the other seven ids in order. It returns a holder or
 * throws with the resource name of the first required id that found no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class SyncItemHolderBinding {
  private final CardView rootView;

  /**
   * May be null, since bind stores whatever the optional barrier lookup returned; callers must
   * check it before use.
   */
  public final Barrier barrier;

  public final Guideline bottomGuide;

  public final TextView description;

  public final Guideline endGuide;

  public final SimpleDraweeView icon;

  public final Guideline startGuide;

  public final TextView title;

  public final Guideline topGuide;

  /**
   * Private, so instances come only from bind; barrier is the one argument that can arrive as
   * null.
   */
  private SyncItemHolderBinding(CardView rootView, Barrier barrier,
      Guideline bottomGuide, TextView description, Guideline endGuide,
      SimpleDraweeView icon, Guideline startGuide, TextView title,
      Guideline topGuide) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.icon = icon;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static SyncItemHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so parent supplies its layout params. It is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.back_up_and_sync_secure_sync_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SyncItemHolderBinding bind(View rootView) {
    // The barrier is not required, so a missing one is not reported.
    Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
    // id is reassigned before each required lookup so that, after a break, it names the view that
    // was absent. For example, with end_guide absent, the message reports end_guide.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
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

      // The icon and title ids come from com.amazonaws.services.s3.R. Only their integer values
      // reach the lookup, and they must equal the ids this layout gives those views.
      id = com.amazonaws.services.s3.R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; any other root type passes the lookups and then
      // throws ClassCastException here.
      return new SyncItemHolderBinding((CardView) rootView, barrier, bottomGuide, description,
          endGuide, icon, startGuide, title, topGuide);
    }
    // The message names the first required id that found no view; an absent barrier never reaches
    // this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
