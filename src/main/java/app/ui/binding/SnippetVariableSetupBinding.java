/*
 * Inflates or wraps the snippet variable setup screen and exposes its thirteen required children
 * as non-null fields. inflate inflates the layout detached, attaches it to parent on request, and
 * defers to bind. bind finds each child by ID, turns the included action bar into an
 * ActionBarBackButtonBinding, and jumps to an exception naming the first absent ID. The
 * constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.widget.textview.RoundedBgTextView;

public final class SnippetVariableSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * Typed as a plain TextView. The generic lookup in bind casts to whatever type the local
   * variable declares, so a view of an unrelated class here would fail with ClassCastException.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View bottomContainerTopDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout editSnippetVariableLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView runButton;

  /**
   * An app-specific text view class; bind requires the view with ID snippet_script to be an
   * instance of it.
   */
  @NonNull
  public final RoundedBgTextView snippetScript;

  @NonNull
  public final CardView snippetScriptPreviewLayout;

  /**
   * The edit text and its TextInputLayout wrapper below are looked up independently, each by its
   * own ID.
   */
  @NonNull
  public final TextInputEditText snippetVariableEditText;

  @NonNull
  public final TextInputLayout snippetVariableEditTextLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private SnippetVariableSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull TextView actionButton,
      @NonNull View bottomContainerTopDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout editSnippetVariableLayout, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView runButton, @NonNull RoundedBgTextView snippetScript,
      @NonNull CardView snippetScriptPreviewLayout,
      @NonNull TextInputEditText snippetVariableEditText,
      @NonNull TextInputLayout snippetVariableEditTextLayout, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = actionButton;
    this.bottomContainerTopDivider = bottomContainerTopDivider;
    this.bottomGuide = bottomGuide;
    this.editSnippetVariableLayout = editSnippetVariableLayout;
    this.endGuide = endGuide;
    this.runButton = runButton;
    this.snippetScript = snippetScript;
    this.snippetScriptPreviewLayout = snippetScriptPreviewLayout;
    this.snippetVariableEditText = snippetVariableEditText;
    this.snippetVariableEditTextLayout = snippetVariableEditTextLayout;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SnippetVariableSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root; any attaching happens next,
    // through addView.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.snippet_variable_setup,
        parent, false);
    // Calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetVariableSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built right after the action bar is found, so an error inside the nested bind surfaces
      // before any later child is checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_container_top_divider;
      View bottomContainerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerTopDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.edit_snippet_variable_layout;
      ConstraintLayout editSnippetVariableLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSnippetVariableLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.run_button;
      AppCompatTextView runButton = ViewBindings.findChildViewById(rootView, id);
      if (runButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_script;
      RoundedBgTextView snippetScript = ViewBindings.findChildViewById(rootView, id);
      if (snippetScript == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_script_preview_layout;
      CardView snippetScriptPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (snippetScriptPreviewLayout == null) {
        break missingId;
      }

      // The edit text is checked before its enclosing layout, so if both are absent the message
      // names snippet_variable_edit_text.
      id = com.server.auditor.ssh.client.R.id.snippet_variable_edit_text;
      TextInputEditText snippetVariableEditText = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.snippet_variable_edit_text_layout;
      TextInputLayout snippetVariableEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableEditTextLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Every argument is non-null here, so only the cast of rootView can still throw.
      return new SnippetVariableSetupBinding((ConstraintLayout) rootView, binding_actionBar,
          actionButton, bottomContainerTopDivider, bottomGuide, editSnippetVariableLayout,
          endGuide, runButton, snippetScript, snippetScriptPreviewLayout, snippetVariableEditText,
          snippetVariableEditTextLayout, startGuide, topGuide);
    }
    // The resource name is looked up only on failure, so a successful bind never consults
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
