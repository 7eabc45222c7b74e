/*
 * Wraps the public_key_user_device layout. bind finds the device name and status text views
 * beneath a root and keeps them in public final fields, inflate builds the tree first, and getRoot
 * returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the public_key_user_device layout: a device's name and its key's status text.
 */
public final class PublicKeyUserDeviceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView statusText;

  private PublicKeyUserDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceName, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicKeyUserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.public_key_user_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicKeyUserDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // device_name is checked before status_text, so if both are absent the error names
      // device_name.
      id = R.id.device_name;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when both views exist; the ConstraintLayout cast on the root happens here,
      // after the lookups.
      return new PublicKeyUserDeviceBinding((ConstraintLayout) rootView, deviceName, statusText);
    }
    // id holds the failed lookup's id, turned into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
