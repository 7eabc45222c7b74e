/*
 * Gives typed access to the views of the history_details_fragment layout by finding each one once
 * and holding it in a final field. Callers either call inflate, which builds the layout from XML
 * and hands its root to bind, or call bind directly on a root that already exists. bind looks up
 * all twenty-seven child views in a fixed order and stops at the first one it cannot find, so a
 * binding object exists only when every view was present. After that the fields are read directly,
 * with no further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * Final, with a private constructor, so instances come only from bind or inflate, and both check
 * that every field's view exists before construction.
 */
public final class HistoryDetailsBinding {
  /**
   * Kept private and exposed through getRoot. Its ScrollView type comes from the cast in bind, so
   * a root of another view type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds a view found under rootView by ID. None is reassigned, so a
   * caller that keeps the binding keeps the same view references.
   */
  @NonNull
  public final TextView aliasValue;

  /**
   * The Layout fields are looked up separately from the TextViews whose names match them; bind
   * does not check that a value view actually sits inside its layout.
   */
  @NonNull
  public final LinearLayout connectionTimeLayout;

  @NonNull
  public final TextView connectionTimeValue;

  @NonNull
  public final TextView environmentVariablesLabel;

  @NonNull
  public final LinearLayout environmentVariablesLayout;

  @NonNull
  public final TextView environmentVariablesValue;

  @NonNull
  public final LinearLayout errorMessageLayout;

  @NonNull
  public final TextView errorMessageValue;

  @NonNull
  public final LinearLayout hostAddressLayout;

  @NonNull
  public final TextView hostAddressValue;

  @NonNull
  public final LinearLayout localPropertiesPathLayout;

  @NonNull
  public final TextView localPropertiesPathValue;

  @NonNull
  public final LinearLayout moshCommandLayout;

  @NonNull
  public final TextView moshCommandValue;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordMutatedValue;

  @NonNull
  public final LinearLayout portLayout;

  @NonNull
  public final TextView portValue;

  @NonNull
  public final LinearLayout protocolNameLayout;

  @NonNull
  public final TextView protocolNameValue;

  @NonNull
  public final LinearLayout proxyLayout;

  @NonNull
  public final TextView proxyValue;

  @NonNull
  public final LinearLayout relativeDateLayout;

  @NonNull
  public final TextView relativeDateValue;

  /**
   * Like aliasValue, this value view has no matching Layout field in the binding.
   */
  @NonNull
  public final TextView statusValue;

  @NonNull
  public final LinearLayout usernameLayout;

  @NonNull
  public final TextView usernameValue;

  /**
   * Stores the views exactly as bind found them and does no checks of its own, which is why it
   * stays private and bind does the null checks first.
   */
  private HistoryDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView aliasValue,
      @NonNull LinearLayout connectionTimeLayout, @NonNull TextView connectionTimeValue,
      @NonNull TextView environmentVariablesLabel,
      @NonNull LinearLayout environmentVariablesLayout,
      @NonNull TextView environmentVariablesValue, @NonNull LinearLayout errorMessageLayout,
      @NonNull TextView errorMessageValue, @NonNull LinearLayout hostAddressLayout,
      @NonNull TextView hostAddressValue,
      @NonNull LinearLayout localPropertiesPathLayout,
      @NonNull TextView localPropertiesPathValue, @NonNull LinearLayout moshCommandLayout,
      @NonNull TextView moshCommandValue, @NonNull LinearLayout passwordLayout,
      @NonNull TextView passwordMutatedValue, @NonNull LinearLayout portLayout,
      @NonNull TextView portValue, @NonNull LinearLayout protocolNameLayout,
      @NonNull TextView protocolNameValue, @NonNull LinearLayout proxyLayout,
      @NonNull TextView proxyValue, @NonNull LinearLayout relativeDateLayout,
      @NonNull TextView relativeDateValue, @NonNull TextView statusValue,
      @NonNull LinearLayout usernameLayout, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.aliasValue = aliasValue;
    this.connectionTimeLayout = connectionTimeLayout;
    this.connectionTimeValue = connectionTimeValue;
    this.environmentVariablesLabel = environmentVariablesLabel;
    this.environmentVariablesLayout = environmentVariablesLayout;
    this.environmentVariablesValue = environmentVariablesValue;
    this.errorMessageLayout = errorMessageLayout;
    this.errorMessageValue = errorMessageValue;
    this.hostAddressLayout = hostAddressLayout;
    this.hostAddressValue = hostAddressValue;
    this.localPropertiesPathLayout = localPropertiesPathLayout;
    this.localPropertiesPathValue = localPropertiesPathValue;
    this.moshCommandLayout = moshCommandLayout;
    this.moshCommandValue = moshCommandValue;
    this.passwordLayout = passwordLayout;
    this.passwordMutatedValue = passwordMutatedValue;
    this.portLayout = portLayout;
    this.portValue = portValue;
    this.protocolNameLayout = protocolNameLayout;
    this.protocolNameValue = protocolNameValue;
    this.proxyLayout = proxyLayout;
    this.proxyValue = proxyValue;
    this.relativeDateLayout = relativeDateLayout;
    this.relativeDateValue = relativeDateValue;
    this.statusValue = statusValue;
    this.usernameLayout = usernameLayout;
    this.usernameValue = usernameValue;
  }

  /**
   * Returns the root passed to bind; after inflate this is the newly inflated layout, whether or
   * not it was added to a parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since the attach step calls
   * parent.addView without a null check.
   */
  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build layout parameters for the root,
    // while attaching is left to the next step.
    View root = inflater.inflate(R.layout.history_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was added, since every lookup searches below root
    // itself.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID, and ClassCastException if rootView is
   * not a ScrollView; that cast happens only after all lookups succeed.
   */
  @NonNull
  public static HistoryDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and can be named in the error.
    int id;
    // The labeled block gives all the checks a single exit: each failed lookup breaks to the code
    // after the block instead of repeating the error handling twenty-seven times.
    missingId: {
      // Lookups run in this fixed order and only the first missing view is reported; for example,
      // if both alias_value and port_value are absent, the message names alias_value only.
      id = R.id.alias_value;
      // findChildViewById returns null when nothing below rootView has this ID, while a view with
      // the ID but of another class fails at this assignment with ClassCastException.
      TextView aliasValue = ViewBindings.findChildViewById(rootView, id);
      if (aliasValue == null) {
        break missingId;
      }

      // Each block sets id before the lookup, so id matches the view being sought at the moment a
      // break happens.
      id = R.id.connection_time_layout;
      LinearLayout connectionTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimeLayout == null) {
        break missingId;
      }

      id = R.id.connection_time_value;
      TextView connectionTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimeValue == null) {
        break missingId;
      }

      id = R.id.environment_variables_label;
      TextView environmentVariablesLabel = ViewBindings.findChildViewById(rootView, id);
      if (environmentVariablesLabel == null) {
        break missingId;
      }

      id = R.id.environment_variables_layout;
      LinearLayout environmentVariablesLayout = ViewBindings.findChildViewById(rootView, id);
      if (environmentVariablesLayout == null) {
        break missingId;
      }

      id = R.id.environment_variables_value;
      TextView environmentVariablesValue = ViewBindings.findChildViewById(rootView, id);
      if (environmentVariablesValue == null) {
        break missingId;
      }

      id = R.id.error_message_layout;
      LinearLayout errorMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageLayout == null) {
        break missingId;
      }

      id = R.id.error_message_value;
      TextView errorMessageValue = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageValue == null) {
        break missingId;
      }

      id = R.id.host_address_layout;
      LinearLayout hostAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostAddressLayout == null) {
        break missingId;
      }

      id = R.id.host_address_value;
      TextView hostAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (hostAddressValue == null) {
        break missingId;
      }

      id = R.id.local_properties_path_layout;
      LinearLayout localPropertiesPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (localPropertiesPathLayout == null) {
        break missingId;
      }

      id = R.id.local_properties_path_value;
      TextView localPropertiesPathValue = ViewBindings.findChildViewById(rootView, id);
      if (localPropertiesPathValue == null) {
        break missingId;
      }

      id = R.id.mosh_command_layout;
      LinearLayout moshCommandLayout = ViewBindings.findChildViewById(rootView, id);
      if (moshCommandLayout == null) {
        break missingId;
      }

      id = R.id.mosh_command_value;
      TextView moshCommandValue = ViewBindings.findChildViewById(rootView, id);
      if (moshCommandValue == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_mutated_value;
      TextView passwordMutatedValue = ViewBindings.findChildViewById(rootView, id);
      if (passwordMutatedValue == null) {
        break missingId;
      }

      id = R.id.port_layout;
      LinearLayout portLayout = ViewBindings.findChildViewById(rootView, id);
      if (portLayout == null) {
        break missingId;
      }

      id = R.id.port_value;
      TextView portValue = ViewBindings.findChildViewById(rootView, id);
      if (portValue == null) {
        break missingId;
      }

      id = R.id.protocol_name_layout;
      LinearLayout protocolNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolNameLayout == null) {
        break missingId;
      }

      id = R.id.protocol_name_value;
      TextView protocolNameValue = ViewBindings.findChildViewById(rootView, id);
      if (protocolNameValue == null) {
        break missingId;
      }

      id = R.id.proxy_layout;
      LinearLayout proxyLayout = ViewBindings.findChildViewById(rootView, id);
      if (proxyLayout == null) {
        break missingId;
      }

      id = R.id.proxy_value;
      TextView proxyValue = ViewBindings.findChildViewById(rootView, id);
      if (proxyValue == null) {
        break missingId;
      }

      id = R.id.relative_date_layout;
      LinearLayout relativeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeDateLayout == null) {
        break missingId;
      }

      id = R.id.relative_date_value;
      TextView relativeDateValue = ViewBindings.findChildViewById(rootView, id);
      if (relativeDateValue == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.username_layout;
      LinearLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = ViewBindings.findChildViewById(rootView, id);
      if (usernameValue == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null. The ScrollView cast is the
      // last check, so a wrong root type is reported only after every child was found.
      return new HistoryDetailsBinding((ScrollView) rootView, aliasValue, connectionTimeLayout,
          connectionTimeValue, environmentVariablesLabel, environmentVariablesLayout,
          environmentVariablesValue, errorMessageLayout, errorMessageValue, hostAddressLayout,
          hostAddressValue, localPropertiesPathLayout, localPropertiesPathValue, moshCommandLayout,
          moshCommandValue, passwordLayout, passwordMutatedValue, portLayout, portValue,
          protocolNameLayout, protocolNameValue, proxyLayout, proxyValue, relativeDateLayout,
          relativeDateValue, statusValue, usernameLayout, usernameValue);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // message, and throws Resources.NotFoundException instead if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing username_value, the message ends with the full resource name of that ID, that
    // is, the package followed by :id/username_value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
