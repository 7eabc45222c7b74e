/*
 * Wraps the one-row layout new_crypto_device_item_layout. inflate builds the view tree and passes
 * it to bind, which finds the device_name text view under the root and keeps it together with the
 * root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class CryptoDeviceItemBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView deviceName;

  private CryptoDeviceItemBinding(ConstraintLayout rootView, AppCompatTextView deviceName) {
    this.rootView = rootView;
    this.deviceName = deviceName;
  }

  public static CryptoDeviceItemBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return. id still holds the id that was
    // looked up, and the lines after the block turn it into a resource name for the exception
    // message.
    missingId: {
      id = R.id.device_name;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new CryptoDeviceItemBinding((ConstraintLayout) rootView, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CryptoDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_crypto_device_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
