/*
 * Holds typed references to the views of the SSH key export screen, whose root must be a
 * CoordinatorLayout. inflate builds the export layout and hands its root to bind. bind finds every
 * child by id, stops at the first absent one with a NullPointerException naming it, and otherwise
 * passes all references to the private constructor. Every field is required, so a returned binding
 * has all of them set. The action bar view is wrapped in an ActionBarBackButtonBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class ExportSshKeyBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root; getRoot returns it.
   */
  private final @NonNull CoordinatorLayout rootView;

  public final @NonNull ConstraintLayout actionBarLayout;

  public final @NonNull MaterialButton exportButton;

  public final @NonNull LinearLayoutCompat exportKeySnippetPanel;

  public final @NonNull TextInputEditText exportS1Edit;

  public final @NonNull TextInputEditText exportS2Edit;

  public final @NonNull TextInputEditText exportScriptEdit;

  public final @NonNull ConstraintLayout exportSshKeyContentRoot;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  public final @NonNull CoordinatorLayout coordinatorRoot;

  public final @NonNull NestedScrollView exportSshKeyScroll;

  public final @NonNull AppCompatTextView hostFooter;

  public final @NonNull AppCompatImageView hostIcon;

  public final @NonNull ConstraintLayout hostPickerPanel;

  public final @NonNull AppCompatTextView hostTitle;

  public final @NonNull TextInputLayout inputLayoutExpS1;

  public final @NonNull TextInputLayout inputLayoutExpS2;

  public final @NonNull TextInputLayout inputLayoutExpScript;

  public final @NonNull ActionBarBackButtonBinding toolbar;

  /**
   * bind passes arguments in this parameter order, which differs from the field order above, so
   * any change must match arguments by name.
   */
  private ExportSshKeyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull TextInputEditText exportS1Edit,
      @NonNull TextInputEditText exportS2Edit, @NonNull TextInputEditText exportScriptEdit,
      @NonNull MaterialButton exportButton, @NonNull LinearLayoutCompat exportKeySnippetPanel,
      @NonNull ConstraintLayout exportSshKeyContentRoot,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull NestedScrollView exportSshKeyScroll,
      @NonNull AppCompatTextView hostFooter, @NonNull AppCompatImageView hostIcon,
      @NonNull ConstraintLayout hostPickerPanel, @NonNull AppCompatTextView hostTitle,
      @NonNull TextInputLayout inputLayoutExpS1, @NonNull TextInputLayout inputLayoutExpS2,
      @NonNull TextInputLayout inputLayoutExpScript,
      @NonNull ActionBarBackButtonBinding toolbar) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.exportButton = exportButton;
    this.exportKeySnippetPanel = exportKeySnippetPanel;
    this.exportS1Edit = exportS1Edit;
    this.exportS2Edit = exportS2Edit;
    this.exportScriptEdit = exportScriptEdit;
    this.exportSshKeyContentRoot = exportSshKeyContentRoot;
    this.coordinatorRoot = coordinatorRoot;
    this.exportSshKeyScroll = exportSshKeyScroll;
    this.hostFooter = hostFooter;
    this.hostIcon = hostIcon;
    this.hostPickerPanel = hostPickerPanel;
    this.hostTitle = hostTitle;
    this.inputLayoutExpS1 = inputLayoutExpS1;
    this.inputLayoutExpS2 = inputLayoutExpS2;
    this.inputLayoutExpScript = inputLayoutExpScript;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout root that was given to bind.
   */
  public @NonNull CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child of rootView in turn; returns a complete binding on success, or
   * throws with the resource name of the first view that is null.
   */
  public static @NonNull ExportSshKeyBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block with id set to the failing lookup and lands on the throw
    // that follows it.
    missingId: {
      // The action bar id comes from another package's R class; the view found under it is wrapped
      // by ActionBarBackButtonBinding.bind.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(toolbar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // The three edit fields are looked up by edit_text_ssh_exp_* ids, while the fields that hold
      // them use the shorter export*Edit names.
      id = R.id.edit_text_ssh_exp_s1;
      TextInputEditText exportS1Edit = ViewBindings.findChildViewById(rootView, id);
      if (exportS1Edit == null) {
        break missingId;
      }

      id = R.id.edit_text_ssh_exp_s2;
      TextInputEditText exportS2Edit = ViewBindings.findChildViewById(rootView, id);
      if (exportS2Edit == null) {
        break missingId;
      }

      id = R.id.edit_text_ssh_exp_script;
      TextInputEditText exportScriptEdit = ViewBindings.findChildViewById(rootView, id);
      if (exportScriptEdit == null) {
        break missingId;
      }

      id = R.id.export_button;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.export_key_snippet_panel;
      LinearLayoutCompat exportKeySnippetPanel = ViewBindings.findChildViewById(rootView, id);
      if (exportKeySnippetPanel == null) {
        break missingId;
      }

      id = R.id.export_ssh_key_content_root;
      ConstraintLayout exportSshKeyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (exportSshKeyContentRoot == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a CoordinatorLayout; otherwise this
      // line throws ClassCastException before the remaining lookups run.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.export_ssh_key_scroll;
      NestedScrollView exportSshKeyScroll = ViewBindings.findChildViewById(rootView, id);
      if (exportSshKeyScroll == null) {
        break missingId;
      }

      id = R.id.host_footer;
      AppCompatTextView hostFooter = ViewBindings.findChildViewById(rootView, id);
      if (hostFooter == null) {
        break missingId;
      }

      id = R.id.host_icon;
      AppCompatImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.host_picker_panel;
      ConstraintLayout hostPickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (hostPickerPanel == null) {
        break missingId;
      }

      id = R.id.host_title;
      AppCompatTextView hostTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostTitle == null) {
        break missingId;
      }

      id = R.id.input_layout_ssh_exp_s1;
      TextInputLayout inputLayoutExpS1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutExpS1 == null) {
        break missingId;
      }

      id = R.id.input_layout_ssh_exp_s2;
      TextInputLayout inputLayoutExpS2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutExpS2 == null) {
        break missingId;
      }

      id = R.id.input_layout_ssh_exp_script;
      TextInputLayout inputLayoutExpScript = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutExpScript == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and coordinatorRoot hold the same object.
      return new ExportSshKeyBinding((CoordinatorLayout) rootView, actionBarLayout, exportS1Edit,
          exportS2Edit, exportScriptEdit, exportButton, exportKeySnippetPanel,
          exportSshKeyContentRoot, coordinatorRoot, exportSshKeyScroll, hostFooter, hostIcon,
          hostPickerPanel, hostTitle, inputLayoutExpS1, inputLayoutExpS2, inputLayoutExpScript,
          binding_toolbar);
    }
    // Example: if host_icon is absent, the break leaves id at R.id.host_icon, and getResourceName
    // turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the export layout and binds it; parent must be non-null when attachToParent is true,
   * because addView is called on it.
   */
  public static @NonNull ExportSshKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the inflater uses parent only for layout params;
    // the attach is done once, by addView below.
    View root = inflater.inflate(R.layout.export_ssh_key_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This runs after any attach, so a failing bind leaves the root already added to parent.
    return ExportSshKeyBinding.bind(root);
  }
}
