/*
 * Wraps the needed-tools survey layout for a screen. inflate builds the view tree, and the private
 * constructor looks up the six tool check boxes plus the finish and skip buttons, holding each in
 * a public final field. Callers put getRoot on screen and then read or listen on those fields
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.server.auditor.ssh.client.R;

/**
 * The views of the survey's needed-tools step (layout needed_tools_survey_screen): an option
 * check box per tool, finish and skip.
 */
public final class NeededToolsSurveyBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final MaterialCheckBox jumpHostsButton;
  @NonNull
  public final MaterialCheckBox agentForwardingButton;
  @NonNull
  public final MaterialCheckBox httpSocksProxyButton;
  @NonNull
  public final MaterialCheckBox serialCableButton;
  @NonNull
  public final MaterialCheckBox sshCertificatesButton;
  @NonNull
  public final MaterialCheckBox fido2KeysButton;
  @NonNull
  public final MaterialButton finishSetupButton;
  @NonNull
  public final MaterialButton skipButton;

  /**
   * All lookups happen here, against the freshly inflated root, so each field is fixed for the
   * binding's lifetime and tied to that one view tree.
   */
  private NeededToolsSurveyBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.jumpHostsButton = rootView.findViewById(R.id.jump_hosts_button);
    this.agentForwardingButton = rootView.findViewById(R.id.agent_forwarding_button);
    this.httpSocksProxyButton = rootView.findViewById(R.id.http_socks_proxy_button);
    this.serialCableButton = rootView.findViewById(R.id.serial_cable_button);
    this.sshCertificatesButton = rootView.findViewById(R.id.ssh_certificates_button);
    this.fido2KeysButton = rootView.findViewById(R.id.fido2_keys_button);
    this.finishSetupButton = rootView.findViewById(R.id.finish_setup_button);
    this.skipButton = rootView.findViewById(R.id.skip_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NeededToolsSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which the
    // constructor needs; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.needed_tools_survey_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NeededToolsSurveyBinding(root);
  }
}
