/*
 * Gives typed access to a screen that shows a code with copy, continue and open-provider buttons,
 * a description and a back-button action bar. Six views, four guidelines, a content card and a
 * scroll view, are optional: bind stores null for each one that is absent. The action bar, the
 * three buttons and the two text views are required, and a missing one ends bind with a
 * NullPointerException naming its id. The root is kept as a plain View and is never cast.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TotpCopyCodeBinding {
  /**
   * Stored as a plain View because bind never casts it, so a root of any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * Nullable: null when the bound tree has no view with this id, so callers must check before use;
   * the same holds for every field marked Nullable here.
   */
  @Nullable
  public final Guideline bottomGuideline;

  @Nullable
  public final CardView contentCard;

  /**
   * Required: a missing continue button makes bind throw instead of storing null.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton copyButton;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final MaterialButton open2faProviderAppButton;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final NestedScrollView scrollView;

  @Nullable
  public final Guideline topGuideline;

  @NonNull
  public final TextView totp2faCodeField;

  @NonNull
  public final TextView totp2faCopyCodeDescription;

  /**
   * Private; bind is the only caller, and it passes null for any optional view it did not find.
   */
  private TotpCopyCodeBinding(@NonNull View rootView, @NonNull ActionBarBackButtonBinding actionBar,
      @Nullable Guideline bottomGuideline, @Nullable CardView contentCard,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton copyButton,
      @Nullable Guideline leftGuideline, @NonNull MaterialButton open2faProviderAppButton,
      @Nullable Guideline rightGuideline, @Nullable NestedScrollView scrollView,
      @Nullable Guideline topGuideline, @NonNull TextView totp2faCodeField,
      @NonNull TextView totp2faCopyCodeDescription) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuideline = bottomGuideline;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.copyButton = copyButton;
    this.leftGuideline = leftGuideline;
    this.open2faProviderAppButton = open2faProviderAppButton;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.totp2faCodeField = totp2faCodeField;
    this.totp2faCopyCodeDescription = totp2faCopyCodeDescription;
  }

  @NonNull
  public View getRoot() {
    // Returns the same View that bind received, with no narrower type.
    return rootView;
  }

  @NonNull
  public static TotpCopyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.totp_2fa_copy_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotpCopyCodeBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Only the action bar is wrapped in a nested binding; all other views are stored as they are
      // found.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
      id = R.id.bottom_guideline;
      // Optional lookup with no null check, so a missing guideline is passed on as null rather
      // than ending bind.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.content_card;
      // Optional lookups still write id, but each break follows a required lookup that set id just
      // before it, so an optional id never appears in the error message.
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);

      id = R.id.continue_button;
      // The next required check; if it fails, id holds continue_button even though two optional
      // lookups ran since the action bar was checked.
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.open_2fa_provider_app_button;
      MaterialButton open2faProviderAppButton = ViewBindings.findChildViewById(rootView, id);
      if (open2faProviderAppButton == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.top_guideline;
      // The last optional lookup; the remaining two views are required.
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.totp_2fa_code_field;
      TextView totp2faCodeField = ViewBindings.findChildViewById(rootView, id);
      if (totp2faCodeField == null) {
        break missingId;
      }

      id = R.id.totp_2fa_copy_code_description;
      TextView totp2faCopyCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (totp2faCopyCodeDescription == null) {
        break missingId;
      }

      // rootView is passed without a cast, and the six optional fields may be null here.
      return new TotpCopyCodeBinding(rootView, binding_actionBar, bottomGuideline, contentCard,
          continueButton, copyButton, leftGuideline, open2faProviderAppButton, rightGuideline,
          scrollView, topGuideline, totp2faCodeField, totp2faCopyCodeDescription);
    }
    // Reached only from a break, so id names a required view; for example, a missing copy_button
    // is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
