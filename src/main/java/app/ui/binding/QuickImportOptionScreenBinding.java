/*
 * Binds the quick import option screen. inflate creates the tree, and bind fills eleven public
 * fields, binding the action bar through QuickImportActionBarBinding. Unlike the other bindings,
 * the root is kept as a plain View with no cast. Two lookups, the content card and the top guide,
 * may fail and leave those fields null. Every other missing view ends in a NullPointerException
 * naming its ID. container and rootView refer to the same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class QuickImportOptionScreenBinding {
  /**
   * Typed as View because bind never casts it, so a root of any type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QuickImportActionBarBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  public final CardView contentCard;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView importOptionStepsDescription;

  @NonNull
  public final RecyclerView quickImportInstructionsRecycler;

  /**
   * bind sets this to the same object as rootView, so it and getRoot() return one view.
   */
  @NonNull
  public final View container;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final MaterialButton startImportButton;

  /**
   * Like contentCard, null when the layout has no top guide.
   */
  public final Guideline topGuide;

  private QuickImportOptionScreenBinding(@NonNull View rootView,
      @NonNull QuickImportActionBarBinding actionBar, @NonNull Guideline bottomGuide,
      @Nullable CardView contentCard, @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull TextView importOptionStepsDescription,
      @NonNull RecyclerView quickImportInstructionsRecycler, @NonNull View container,
      @NonNull Guideline startGuide, @NonNull MaterialButton startImportButton,
      @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentCard = contentCard;
    this.description = description;
    this.endGuide = endGuide;
    this.importOptionStepsDescription = importOptionStepsDescription;
    this.quickImportInstructionsRecycler = quickImportInstructionsRecycler;
    this.container = container;
    this.startGuide = startGuide;
    this.startImportButton = startImportButton;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickImportOptionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.quick_import_option_screen, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportOptionScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      // A child missing inside the action bar throws from QuickImportActionBarBinding.bind with
      // that child's ID.
      QuickImportActionBarBinding binding_actionBar = QuickImportActionBarBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.content_card);

      // id was not changed for the optional card, so between the two steps it still held the
      // bottom guide's ID; the card's lookup has no break, so that stale value is never reported.
      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.description);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.import_option_steps_description;
      TextView importOptionStepsDescription = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.import_option_steps_description);
      if (importOptionStepsDescription == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.quick_import_instructions_recycler;
      RecyclerView quickImportInstructionsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.quick_import_instructions_recycler);
      if (quickImportInstructionsRecycler == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_import_button;
      MaterialButton startImportButton = (MaterialButton) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.start_import_button);
      if (startImportButton == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.top_guide);

      // rootView is passed twice, as the root and as container, so both fields hold the same view.
      return new QuickImportOptionScreenBinding(rootView, binding_actionBar, bottomGuide,
          contentCard, description, endGuide, importOptionStepsDescription,
          quickImportInstructionsRecycler, rootView, startGuide, startImportButton, topGuide);
    }
    // For example, if only the start import button is absent, id holds its ID and the message ends
    // with its resource name; a missing card or top guide never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
