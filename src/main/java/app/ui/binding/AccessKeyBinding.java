/*
 * Wraps a root view that is already inflated and finds two TextInputLayouts and two
 * TextInputEditTexts below it. The static bind looks each one up in a fixed order and either
 * returns a binding holding all four or throws at the first one that is absent, so a binding never
 * holds a null view. The root is kept as a plain View and is never cast.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views found under an already inflated root view.
 */
public final class AccessKeyBinding {
  private final View rootView;

  public final TextInputLayout accessKeyLayout;

  /**
   * Bound from the editForAccessKey id, whose name differs from this field's name.
   */
  public final TextInputEditText accessKeyEdit;

  public final TextInputEditText secretKeyEdit;

  public final TextInputLayout secretKeyLayout;

  private AccessKeyBinding(View rootView, TextInputLayout accessKeyLayout,
      TextInputEditText accessKeyEdit, TextInputEditText secretKeyEdit,
      TextInputLayout secretKeyLayout) {
    this.rootView = rootView;
    this.accessKeyLayout = accessKeyLayout;
    this.accessKeyEdit = accessKeyEdit;
    this.secretKeyEdit = secretKeyEdit;
    this.secretKeyLayout = secretKeyLayout;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Reports a missing view with a NullPointerException rather than a null return. A view found
   * with the wrong type makes its cast throw ClassCastException instead.
   */
  public static AccessKeyBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      id = R.id.access_key_layout;
      TextInputLayout accessKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (accessKeyLayout == null) {
        break missingId;
      }

      id = R.id.editForAccessKey;
      TextInputEditText accessKeyEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (accessKeyEdit == null) {
        break missingId;
      }

      id = R.id.editForSecretKey;
      TextInputEditText secretKeyEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secretKeyEdit == null) {
        break missingId;
      }

      id = R.id.secret_key_layout;
      TextInputLayout secretKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretKeyLayout == null) {
        break missingId;
      }

      return new AccessKeyBinding(rootView, accessKeyLayout, accessKeyEdit, secretKeyEdit,
          secretKeyLayout);
    }
    // getResourceName turns the int id back into its package:id/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
