/*
 * Binds an inflated snippet list item layout. bind resolves ten child views: header and footer
 * texts, an icon, two error texts, a continue button, three guidelines and an inner
 * ConstraintLayout. They are stored in public final fields, while the root itself is kept
 * separately and returned by getRoot. Lookups follow field order, and the first one that finds
 * nothing aborts binding with a NullPointerException naming that id. A layout change that removes
 * or renames any of these ids therefore makes every bind call on that layout fail.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.textview.RoundedBgTextView;

public final class SnippetItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RoundedBgTextView footerText;

  @NonNull
  public final RoundedBgTextView headerText;

  @NonNull
  public final AppCompatImageView snippetIcon;

  /**
   * Found by searching beneath the root, so this inner ConstraintLayout is a separate view from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout snippetItemView;

  @NonNull
  public final AppCompatTextView snippetVariableErrorDescription;

  @NonNull
  public final AppCompatTextView snippetVariableErrorMessage;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private SnippetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull RoundedBgTextView footerText, @NonNull RoundedBgTextView headerText,
      @NonNull AppCompatImageView snippetIcon, @NonNull ConstraintLayout snippetItemView,
      @NonNull AppCompatTextView snippetVariableErrorDescription,
      @NonNull AppCompatTextView snippetVariableErrorMessage, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.footerText = footerText;
    this.headerText = headerText;
    this.snippetIcon = snippetIcon;
    this.snippetItemView = snippetItemView;
    this.snippetVariableErrorDescription = snippetVariableErrorDescription;
    this.snippetVariableErrorMessage = snippetVariableErrorMessage;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every lookup below exits this labelled block on null, which skips the return and leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.footer_text;
      // Header and footer are separate lookups cast to the same custom text view type; a view that
      // has the id but another class fails the cast with ClassCastException.
      RoundedBgTextView footerText = (RoundedBgTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      RoundedBgTextView headerText = (RoundedBgTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.snippet_icon;
      AppCompatImageView snippetIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (snippetIcon == null) {
        break missingId;
      }

      id = R.id.snippet_item_view;
      // Cast like the others. A child with this id that is not a ConstraintLayout throws here
      // rather than being reported as missing.
      ConstraintLayout snippetItemView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (snippetItemView == null) {
        break missingId;
      }

      id = R.id.snippet_variable_error_description;
      AppCompatTextView snippetVariableErrorDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableErrorDescription == null) {
        break missingId;
      }

      id = R.id.snippet_variable_error_message;
      AppCompatTextView snippetVariableErrorMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableErrorMessage == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast requires the inflated item's top
      // view to be a ConstraintLayout.
      return new SnippetItemBinding((ConstraintLayout) rootView, continueButton, endGuide,
          footerText, headerText, snippetIcon, snippetItemView, snippetVariableErrorDescription,
          snippetVariableErrorMessage, startGuide, topGuide);
    }
    // The message names only the first missing id. For example, if both header_text and
    // snippet_icon are absent, header_text is checked first and is the only one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
