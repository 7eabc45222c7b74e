/*
 * Binds the three children of R.layout.prepare_public_key_export_dialog, under a
 * LinearLayoutCompat root, to typed fields. inflate creates the views, optionally attaches them,
 * and passes the root to bind. bind checks each child in order and throws NullPointerException
 * naming the first missing id. Otherwise it builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Unlike the other layouts here, the root type is LinearLayoutCompat, which both the field and
 * getRoot return.
 */
public final class PreparePublicKeyExportDialogBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText passphraseField;

  @NonNull
  public final TextInputLayout passphraseInputLayout;

  @NonNull
  public final MaterialSwitch saveToHostSwitch;

  private PreparePublicKeyExportDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText passphraseField,
      @NonNull TextInputLayout passphraseInputLayout,
      @NonNull MaterialSwitch saveToHostSwitch) {
    this.rootView = rootView;
    this.passphraseField = passphraseField;
    this.passphraseInputLayout = passphraseInputLayout;
    this.saveToHostSwitch = saveToHostSwitch;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PreparePublicKeyExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root; a non-null parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.prepare_public_key_export_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreparePublicKeyExportDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup ids carry a dialog_ prefix that the field names drop.
      id = R.id.dialog_passphrase_field;
      TextInputEditText passphraseField = ViewBindings.findChildViewById(rootView, id);
      if (passphraseField == null) {
        break missingId;
      }

      id = R.id.dialog_passphrase_input_layout;
      TextInputLayout passphraseInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passphraseInputLayout == null) {
        break missingId;
      }

      id = R.id.save_to_host_switch;
      MaterialSwitch saveToHostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveToHostSwitch == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayoutCompat.
      return new PreparePublicKeyExportDialogBinding((LinearLayoutCompat) rootView, passphraseField,
          passphraseInputLayout, saveToHostSwitch);
    }
    // Example: if the switch is missing, id stays at R.id.save_to_host_switch and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
