/*
 * Binds the keep_biometric_keys_after_logout layout. inflate creates the tree, attaches it to the
 * parent if asked, and hands it to bind. bind resolves ten child views in a fixed order and builds
 * the binding only when all of them are present. Four of the fields are Guideline views used for
 * positioning, alongside an image view, a switch, a button and three text views. A failed lookup
 * ends in a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class KeepBiometricKeysBinding {
  private final ConstraintLayout rootView;

  /**
   * A SimpleDraweeView from the Fresco library rather than a plain ImageView, so its image is set
   * through that view's own API.
   */
  public final SimpleDraweeView biometricKeysImage;

  public final Guideline bottomGuideline;

  public final MaterialSwitch keepBiometricKeysSwitch;

  public final Guideline leftGuideline;

  public final MaterialButton logoutButton;

  public final AppCompatTextView notExtractedNote;

  public final AppCompatTextView numberStoredKeys;

  public final Guideline rightGuideline;

  public final AppCompatTextView titleText;

  public final Guideline topGuideline;

  /**
   * Private, and called only by bind once all ten lookups have succeeded. The parameter order
   * mirrors the field order.
   */
  private KeepBiometricKeysBinding(ConstraintLayout rootView,
      SimpleDraweeView biometricKeysImage, Guideline bottomGuideline,
      MaterialSwitch keepBiometricKeysSwitch, Guideline leftGuideline, MaterialButton logoutButton,
      AppCompatTextView notExtractedNote, AppCompatTextView numberStoredKeys,
      Guideline rightGuideline, AppCompatTextView titleText, Guideline topGuideline) {
    this.rootView = rootView;
    this.biometricKeysImage = biometricKeysImage;
    this.bottomGuideline = bottomGuideline;
    this.keepBiometricKeysSwitch = keepBiometricKeysSwitch;
    this.leftGuideline = leftGuideline;
    this.logoutButton = logoutButton;
    this.notExtractedNote = notExtractedNote;
    this.numberStoredKeys = numberStoredKeys;
    this.rightGuideline = rightGuideline;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
  }

  /**
   * The checks run top to bottom, and the first null ends the labeled block. For example, if only
   * number_stored_keys and top_guidline are absent, the exception names number_stored_keys because
   * it is looked up first.
   */
  public static KeepBiometricKeysBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.biometric_keys_image;
      SimpleDraweeView biometricKeysImage = ViewBindings.findChildViewById(rootView, id);
      if (biometricKeysImage == null) {
        break missingId;
      }

      id = R.id.bottom_guidline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The result must actually be a MaterialSwitch. A different view class under this id fails
      // with ClassCastException at the assignment, not with the missing-id message.
      id = R.id.keep_biometric_keys_switch;
      MaterialSwitch keepBiometricKeysSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keepBiometricKeysSwitch == null) {
        break missingId;
      }

      id = R.id.left_guidline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.not_extracted_note;
      AppCompatTextView notExtractedNote = ViewBindings.findChildViewById(rootView, id);
      if (notExtractedNote == null) {
        break missingId;
      }

      id = R.id.number_stored_keys;
      AppCompatTextView numberStoredKeys = ViewBindings.findChildViewById(rootView, id);
      if (numberStoredKeys == null) {
        break missingId;
      }

      id = R.id.right_guidline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The title id comes from com.amazonaws.services.s3.R, while every other id here uses the
      // imported client R class. The layout must contain a view carrying that particular id.
      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_guidline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException after all lookups succeed.
      return new KeepBiometricKeysBinding((ConstraintLayout) rootView, biometricKeysImage,
          bottomGuideline, keepBiometricKeysSwitch, leftGuideline, logoutButton, notExtractedNote,
          numberStoredKeys, rightGuideline, titleText, topGuideline);
    }
    // id still holds the value from the failed lookup, because each assignment comes before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static KeepBiometricKeysBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below, so bind sees the same
    // detached-or-attached root in both cases.
    View root = inflater.inflate(R.layout.keep_biometric_keys_after_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The same root instance is returned on every call, since it is stored once in the constructor.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
