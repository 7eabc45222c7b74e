/*
 * Binds the quick-import main screen: an included action bar, guidelines, a card, a description,
 * and two header-and-list pairs for cloud and tool import sources. inflate creates the tree and
 * passes its root to bind, which resolves the children in order and throws a NullPointerException
 * naming the first required one that is absent. The content card and top guide may be missing, so
 * those fields can be null and callers must check them before use. The root is kept as a plain
 * View with no cast, and the same view is also stored as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class QuickImportMainScreenBinding {
  /**
   * Kept as a plain View, so bind accepts any root type and no cast can fail when the binding is
   * built.
   */
  private final View rootView;

  public final ActionBarBackButtonBinding actionBar;

  public final Guideline bottomGuide;

  public final CardView contentCard;

  public final TextView description;

  public final Guideline endGuide;

  public final TextView importFromCloudHeaderLabel;

  public final RecyclerView importFromCloudRecyclerView;

  public final TextView importFromToolsHeaderLabel;

  public final RecyclerView importFromToolsRecyclerView;

  /**
   * Always the same object as rootView, since bind passes rootView for both constructor arguments.
   */
  public final View container;

  public final Guideline startGuide;

  public final Guideline topGuide;

  private QuickImportMainScreenBinding(View rootView, ActionBarBackButtonBinding actionBar,
      Guideline bottomGuide, CardView contentCard, TextView description, Guideline endGuide,
      TextView importFromCloudHeaderLabel, RecyclerView importFromCloudRecyclerView,
      TextView importFromToolsHeaderLabel, RecyclerView importFromToolsRecyclerView, View container,
      Guideline startGuide, Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentCard = contentCard;
    this.description = description;
    this.endGuide = endGuide;
    this.importFromCloudHeaderLabel = importFromCloudHeaderLabel;
    this.importFromCloudRecyclerView = importFromCloudRecyclerView;
    this.importFromToolsHeaderLabel = importFromToolsHeaderLabel;
    this.importFromToolsRecyclerView = importFromToolsRecyclerView;
    this.container = container;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  public View getRootView() {
    return rootView;
  }

  public static QuickImportMainScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_import_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuickImportMainScreenBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below; the content card and
    // the top guide are optional.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      // A null action bar skips the whole body and leaves the block with id still naming the
      // action bar, so it is reported like any other required view.
      if (actionBar != null) {
        ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
        id = R.id.bottom_guide;
        Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
        if (bottomGuide == null) {
          break missingId;
        }

        // Looked up without a null check, so a layout without the card still binds and contentCard
        // is null. id is left unchanged because this lookup can never lead to the error.
        CardView contentCard = ViewBindings.findChildViewById(rootView, R.id.content_card);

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

        id = R.id.import_from_cloud_header_label;
        TextView importFromCloudHeaderLabel = ViewBindings.findChildViewById(rootView, id);
        if (importFromCloudHeaderLabel == null) {
          break missingId;
        }

        id = R.id.import_from_cloud_recycler_view;
        RecyclerView importFromCloudRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (importFromCloudRecyclerView == null) {
          break missingId;
        }

        id = R.id.import_from_tools_header_label;
        TextView importFromToolsHeaderLabel = ViewBindings.findChildViewById(rootView, id);
        if (importFromToolsHeaderLabel == null) {
          break missingId;
        }

        id = R.id.import_from_tools_recycler_view;
        RecyclerView importFromToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (importFromToolsRecyclerView == null) {
          break missingId;
        }

        id = R.id.start_guide;
        Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
        if (startGuide == null) {
          break missingId;
        }

        // Optional like the card: topGuide is null when the layout has no top guide, and binding
        // still succeeds.
        Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.top_guide);

        return new QuickImportMainScreenBinding(rootView, binding_actionBar, bottomGuide,
            contentCard, description, endGuide, importFromCloudHeaderLabel,
            importFromCloudRecyclerView, importFromToolsHeaderLabel, importFromToolsRecyclerView,
            rootView, startGuide, topGuide);
      }
    }
    // Reached only through a failed required lookup. At that point id holds the last required id
    // tried, never the card's or the top guide's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
