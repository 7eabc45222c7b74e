/*
 * Gives typed access to the snippet packages editor screen: a ConstraintLayout root with an action
 * bar, a name input and its layout, a VaultSelectorView, and three guidelines. inflate creates the
 * layout and hands it to bind. bind finds each child in order and wraps the action bar view in an
 * ActionBar2Binding. It returns the binding only when all seven children are found; otherwise it
 * throws with the first missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class SnippetPackagesEditorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is named toolbar but is found under the action_bar ID. It is stored as the nested
   * ActionBar2Binding rather than as the view that was found.
   */
  @NonNull
  public final ActionBar2Binding toolbar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextInputLayout nameEditLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final VaultSelectorView vaultSelector;

  private SnippetPackagesEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar2Binding toolbar, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull TextInputLayout nameEditLayout,
      @NonNull TextInputEditText nameEditText, @NonNull Guideline startGuideline,
      @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.nameEditLayout = nameEditLayout;
    this.nameEditText = nameEditText;
    this.startGuideline = startGuideline;
    this.vaultSelector = vaultSelector;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetPackagesEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout parameters. Attaching
    // happens through addView below, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.snippet_packages_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetPackagesEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    // Any null lookup leaves this labelled block early with id set to the failed constant. The
    // constructor call at the end is reached only when none of the seven lookups broke out.
    missingId: {
      id = R.id.action_bar;
      // The action bar is checked for null as a plain View before ActionBar2Binding.bind sees it,
      // so its absence is reported by this method. An exception thrown inside that bind propagates
      // unchanged and stops the remaining lookups.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      ActionBar2Binding binding_toolbar = ActionBar2Binding.bind(toolbar);

      id = com.server.auditor.ssh.client.R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.bottom_guideline);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.end_guideline);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.name_edit_layout;
      TextInputLayout nameEditLayout = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.name_edit_layout);
      if (nameEditLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.name_edit_text);
      if (nameEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.start_guideline);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.vault_selector);
      if (vaultSelector == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout, even
      // after every lookup succeeded.
      return new SnippetPackagesEditorBinding((ConstraintLayout) rootView, binding_toolbar,
          bottomGuideline, endGuideline, nameEditLayout, nameEditText, startGuideline,
          vaultSelector);
    }
    // For example, a layout without vault_selector yields a message ending in id/vault_selector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
