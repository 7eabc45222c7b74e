/*
 * Binds the phone-number entry screen used in the 2fa flow, mixing required views with optional
 * ones that may be null. inflate builds the tree and optionally attaches it, then calls bind. bind
 * throws for a missing required view, but stores null for the optional guidelines, card and scroll
 * view without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PhoneNumberBinding {
  /**
   * Kept as a plain View, so unlike the other bindings any root class is accepted.
   */
  private final View rootView;

  public final ActionBarBackButtonBinding actionBar;

  /**
   * May be null; callers must check it, along with leftGuideline, rightGuideline, topGuideline,
   * contentCard and scrollView, before use.
   */
  public final Guideline bottomGuide;

  public final MaterialButton confirmButton;

  public final CardView contentCard;

  public final TextInputEditText phoneNumberEditText;

  public final AppCompatTextView enterPhoneNumberInfoNote;

  public final Guideline leftGuideline;

  public final TextInputLayout phoneNumberInputLayout;

  public final Guideline rightGuideline;

  public final NestedScrollView scrollView;

  public final Guideline topGuideline;

  /**
   * Stores what bind found, nulls included for the optional views.
   */
  private PhoneNumberBinding(View rootView, ActionBarBackButtonBinding actionBar,
      Guideline bottomGuide, MaterialButton confirmButton,
      CardView contentCard, TextInputEditText phoneNumberEditText,
      AppCompatTextView enterPhoneNumberInfoNote, Guideline leftGuideline,
      TextInputLayout phoneNumberInputLayout, Guideline rightGuideline,
      NestedScrollView scrollView, Guideline topGuideline) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentCard = contentCard;
    this.phoneNumberEditText = phoneNumberEditText;
    this.enterPhoneNumberInfoNote = enterPhoneNumberInfoNote;
    this.leftGuideline = leftGuideline;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
  }

  public View getRoot() {
    return rootView;
  }

  public static PhoneNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the app's own R class for the layout id, while the action bar id below comes from the
    // imported R.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.two_factor_auth_enter_phone_number, parent,
        false);
    // With attachToParent true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views break out to the throw when absent. Optional views are only cast, so a wrong
   * class still throws ClassCastException even though absence is allowed.
   */
  public static PhoneNumberBinding bind(View rootView) {
    // Only required lookups assign id; optional ones pass their id inline and leave it unchanged.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The include is wrapped in its own binding as soon as it is found.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      // Guidelines, the card and the scroll view are optional in this layout.
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.bottom_guideline);

      // Because the bottom guideline lookup left id untouched, a missing confirm button leaves id
      // equal to this value, and the message names the button rather than the guideline.
      id = com.server.auditor.ssh.client.R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.content_card);

      id = com.server.auditor.ssh.client.R.id.edit_text_phone;
      TextInputEditText phoneNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.enter_phone_number_info_note;
      AppCompatTextView enterPhoneNumberInfoNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneNumberInfoNote == null) {
        break missingId;
      }

      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.left_guideline);

      id = com.server.auditor.ssh.client.R.id.phone_number_input_layout;
      TextInputLayout phoneNumberInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.right_guideline);

      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.scroll_view);

      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.top_guideline);

      // The root is passed through without a cast; nullable references go into the constructor as
      // found.
      return new PhoneNumberBinding(rootView, binding_actionBar, bottomGuide, confirmButton,
          contentCard, phoneNumberEditText, enterPhoneNumberInfoNote, leftGuideline,
          phoneNumberInputLayout, rightGuideline, scrollView, topGuideline);
    }
    // id here is always the last required id tried, because optional lookups never write to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
