/*
 * Binds the views of the TOTP code entry layout, where ten children are required and five are
 * optional. inflate builds the tree and hands the root to bind. bind updates id and breaks out
 * when a required view is missing, while optional lookups are stored as found, possibly null. The
 * root is kept as a plain View and never cast, so this binding accepts any root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class TotpEnterCodeBinding {
  /**
   * Typed as View, not ConstraintLayout, so getRoot returns a plain View and callers must cast it
   * themselves if they need a layout type.
   */
  @NonNull
  private final View rootView;

  /**
   * Built from the child with id action_bar; its own views are reached through this nested
   * binding.
   */
  @NonNull
  public final ActionBarBackButtonBinding toolbar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Nullable: bind stores whatever the lookup returns for content_card, so this field is null when
   * that id is not in the tree, and callers must check before use; the same holds for
   * contentGuide, contentLayout, scrollView and topGuide.
   */
  @Nullable
  public final CardView contentCard;

  @Nullable
  public final Guideline contentGuide;

  @Nullable
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @Nullable
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @Nullable
  public final Guideline topGuide;

  @NonNull
  public final TextInputEditText totpCodeInputField;

  @NonNull
  public final TextInputLayout totpCodeInputLayout;

  private TotpEnterCodeBinding(@NonNull View rootView, @NonNull ActionBarBackButtonBinding toolbar,
      @NonNull Guideline bottomGuide, @NonNull MaterialButton confirmButton,
      @Nullable CardView contentCard, @Nullable Guideline contentGuide,
      @Nullable ConstraintLayout contentLayout, @NonNull TextView description,
      @NonNull Guideline endGuide, @Nullable NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull TextView title, @Nullable Guideline topGuide,
      @NonNull TextInputEditText totpCodeInputField,
      @NonNull TextInputLayout totpCodeInputLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentCard = contentCard;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.description = description;
    this.endGuide = endGuide;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
    this.totpCodeInputField = totpCodeInputField;
    this.totpCodeInputLayout = totpCodeInputLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TotpEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so parent only supplies layout parameters; the view is added below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.totp_2fa_enter_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotpEnterCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only required lookups assign id, so after a break it names the required view that was
    // missing.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Created only once action_bar is known to exist; an exception from this nested bind
      // propagates from here rather than through the message below.
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id untouched, so a missing optional view
      // neither breaks out nor changes the reported id. For example, if top_guide and
      // totp_2fa_code_input_field are both missing, the message names only
      // totp_2fa_code_input_field.
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.content_card);

      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.content_guide);

      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Optional like contentCard; a found view of another class still throws ClassCastException
      // from the cast.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);

      id = R.id.totp_2fa_code_input_field;
      // The code field and its TextInputLayout wrapper are both required and checked last, so a
      // missing one is reported only when every earlier required view was found.
      TextInputEditText totpCodeInputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (totpCodeInputField == null) {
        break missingId;
      }

      id = R.id.totp_2fa_code_input_layout;
      TextInputLayout totpCodeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (totpCodeInputLayout == null) {
        break missingId;
      }

      // rootView is passed uncast, and the five optional fields may carry nulls into the
      // constructor.
      return new TotpEnterCodeBinding(rootView, binding_toolbar, bottomGuide, confirmButton,
          contentCard, contentGuide, contentLayout, description, endGuide, scrollView, startGuide,
          title, topGuide, totpCodeInputField, totpCodeInputLayout);
    }
    // Reached only by a break from a required lookup, so id is that view's id; getResourceName
    // converts it for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
