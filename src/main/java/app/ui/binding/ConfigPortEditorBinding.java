/*
 * Binds config_port_editor_layout, a LinearLayout root holding a port input field inside a
 * TextInputLayout plus an inherited-port title row, to one object with a final field per view.
 * inflate creates the tree and defers to bind, which finds the four children in order and either
 * builds the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class ConfigPortEditorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView inheritedPortTitle;

  @NonNull
  public final LinearLayout inheritedTitlePortLayout;

  @NonNull
  public final TextInputEditText portEditText;

  @NonNull
  public final TextInputLayout portInputLayout;

  /**
   * Private, so bind is the only way in; it passes only non-null views of the checked types.
   */
  private ConfigPortEditorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView inheritedPortTitle,
      @NonNull LinearLayout inheritedTitlePortLayout, @NonNull TextInputEditText portEditText,
      @NonNull TextInputLayout portInputLayout) {
    this.rootView = rootView;
    this.inheritedPortTitle = inheritedPortTitle;
    this.inheritedTitlePortLayout = inheritedTitlePortLayout;
    this.portEditText = portEditText;
    this.portInputLayout = portInputLayout;
  }

  /**
   * The parent supplies layout params only; passing attachToParent true with a null parent fails
   * at addView.
   */
  @NonNull
  public static ConfigPortEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_port_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order, so if both port_edit_text and port_input_layout are absent
   * the error names port_edit_text. rootView must be a LinearLayout for the cast at the return.
   */
  @NonNull
  public static ConfigPortEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.inherited_port_title;
      AppCompatTextView inheritedPortTitle = ViewBindings.findChildViewById(rootView, id);
      if (inheritedPortTitle == null) {
        break missingId;
      }

      id = R.id.inherited_title_port_layout;
      LinearLayout inheritedTitlePortLayout = ViewBindings.findChildViewById(rootView, id);
      if (inheritedTitlePortLayout == null) {
        break missingId;
      }

      id = R.id.port_edit_text;
      TextInputEditText portEditText = ViewBindings.findChildViewById(rootView, id);
      if (portEditText == null) {
        break missingId;
      }

      id = R.id.port_input_layout;
      TextInputLayout portInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (portInputLayout == null) {
        break missingId;
      }

      // All four locals are non-null here; the root cast is the last check that can fail.
      return new ConfigPortEditorBinding((LinearLayout) rootView, inheritedPortTitle,
          inheritedTitlePortLayout, portEditText, portInputLayout);
    }
    // id still holds the value from the failed lookup, because each break directly follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
