/*
 * Binds the new_connection_flow_dialog layout. It holds eight plain views plus sixteen step
 * sections, each wrapped in its own binding class. inflate produces the detached root and calls
 * bind. bind walks the ids in a fixed order. For an included step, it finds the step's root view
 * and hands it to that section's own bind, so the dialog's step fields are nested bindings rather
 * than views. The first missing id stops the walk with a NullPointerException naming it. A caller
 * therefore reaches every step's children through one object, or gets no object at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ConnectionProgressView;

public final class NewConnectionFlowDialogBinding {
  /**
   * The root is the same object bind received. It is kept private and returned by getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView alias;

  @NonNull
  public final View backgroundView;

  /**
   * This field is typed as a binding, not a View. The included step layout is wrapped by
   * BiometricUnlockBinding.bind, and its inner controls are reached through this object's own
   * fields. The same holds for every field of a …Binding type below.
   */
  @NonNull
  public final BiometricUnlockBinding biometricKeyUnlockStep;

  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final ConnectionLogsBinding connectionLogsStep;

  @NonNull
  public final ConstraintLayout connectionStepsLayout;

  @NonNull
  public final ScrollView fakeScrollView;

  @NonNull
  public final SaveAndContinueBinding hostFingerprintStep;

  @NonNull
  public final SelectIdentityBinding identitySelectionStep;

  @NonNull
  public final InteractiveInputBinding keyboardInteractiveStep;

  @NonNull
  public final ConstraintLayout maximumWidthLayout;

  /**
   * This step is bound with KeyboardInteractiveBinding, while keyboardInteractiveStep above uses
   * InteractiveInputBinding. When editing either one, keep the field, the constructor parameter
   * and the bind call on the same class, or the code will not compile.
   */
  @NonNull
  public final KeyboardInteractiveBinding oneTimeCodeSelectStep;

  @NonNull
  public final SshKeyPassphraseBinding passphraseInputStep;

  @NonNull
  public final PasswordFormBinding passwordInputStep;

  /**
   * The three port editors, for mosh, ssh and telnet, each use a different binding class, so they
   * are not interchangeable even though they sit side by side.
   */
  @NonNull
  public final CommandPortInputBinding portEditorMosh;

  @NonNull
  public final PortNumberInputBinding portEditorSsh;

  @NonNull
  public final PortNumberSetupBinding portEditorTelnet;

  /**
   * ConnectionProgressView is an app widget found as a direct view, not an included layout. The
   * lookup below casts to it, so the layout element must be that class or a subclass.
   */
  @NonNull
  public final ConnectionProgressView progressIndicator;

  @NonNull
  public final HostProtocolsBinding selectConnectionTypeStep;

  @NonNull
  public final SnippetItemBinding snippetVariableErrorStep;

  @NonNull
  public final SshKeySelectBinding sshKeySelectionStep;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final UsernameEntryBinding usernameInputStep;

  @NonNull
  public final ProgressItemBinding webAuthnKeyStep;

  /**
   * The constructor is private and only stores what bind has resolved. Each step argument is
   * already a nested binding, not the raw included view.
   */
  private NewConnectionFlowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView alias, @NonNull View backgroundView,
      @NonNull BiometricUnlockBinding biometricKeyUnlockStep,
      @NonNull AppCompatTextView closeButton, @NonNull ConnectionLogsBinding connectionLogsStep,
      @NonNull ConstraintLayout connectionStepsLayout, @NonNull ScrollView fakeScrollView,
      @NonNull SaveAndContinueBinding hostFingerprintStep,
      @NonNull SelectIdentityBinding identitySelectionStep,
      @NonNull InteractiveInputBinding keyboardInteractiveStep,
      @NonNull ConstraintLayout maximumWidthLayout,
      @NonNull KeyboardInteractiveBinding oneTimeCodeSelectStep,
      @NonNull SshKeyPassphraseBinding passphraseInputStep,
      @NonNull PasswordFormBinding passwordInputStep,
      @NonNull CommandPortInputBinding portEditorMosh,
      @NonNull PortNumberInputBinding portEditorSsh,
      @NonNull PortNumberSetupBinding portEditorTelnet,
      @NonNull ConnectionProgressView progressIndicator,
      @NonNull HostProtocolsBinding selectConnectionTypeStep,
      @NonNull SnippetItemBinding snippetVariableErrorStep,
      @NonNull SshKeySelectBinding sshKeySelectionStep, @NonNull ConstraintLayout topBar,
      @NonNull UsernameEntryBinding usernameInputStep,
      @NonNull ProgressItemBinding webAuthnKeyStep) {
    this.rootView = rootView;
    this.alias = alias;
    this.backgroundView = backgroundView;
    this.biometricKeyUnlockStep = biometricKeyUnlockStep;
    this.closeButton = closeButton;
    this.connectionLogsStep = connectionLogsStep;
    this.connectionStepsLayout = connectionStepsLayout;
    this.fakeScrollView = fakeScrollView;
    this.hostFingerprintStep = hostFingerprintStep;
    this.identitySelectionStep = identitySelectionStep;
    this.keyboardInteractiveStep = keyboardInteractiveStep;
    this.maximumWidthLayout = maximumWidthLayout;
    this.oneTimeCodeSelectStep = oneTimeCodeSelectStep;
    this.passphraseInputStep = passphraseInputStep;
    this.passwordInputStep = passwordInputStep;
    this.portEditorMosh = portEditorMosh;
    this.portEditorSsh = portEditorSsh;
    this.portEditorTelnet = portEditorTelnet;
    this.progressIndicator = progressIndicator;
    this.selectConnectionTypeStep = selectConnectionTypeStep;
    this.snippetVariableErrorStep = snippetVariableErrorStep;
    this.sshKeySelectionStep = sshKeySelectionStep;
    this.topBar = topBar;
    this.usernameInputStep = usernameInputStep;
    this.webAuthnKeyStep = webAuthnKeyStep;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NewConnectionFlowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so it returns the dialog's own root. With true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.new_connection_flow_dialog, parent, false);
    // Attaching is done manually, and it needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewConnectionFlowDialogBinding bind(@NonNull View rootView) {
    // Set just before each lookup, this variable names the last id tried when a break leaves the
    // block. That makes it the missing id.
    int id;
    // A break from any of the 24 checks skips the return and lands on the exception code after the
    // block.
    missingId: {
      id = R.id.alias;
      AppCompatTextView alias = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.biometric_key_unlock_step;
      // An included step is first found as a plain View and checked for null. Only after that
      // check is it passed to the nested bind, so the nested bind is never reached with null.
      View biometricKeyUnlockStep = ViewBindings.findChildViewById(rootView, id);
      if (biometricKeyUnlockStep == null) {
        break missingId;
      }
      // Nested bindings are created in the middle of the sequence. If a later lookup breaks out,
      // the nested bindings already built for earlier steps are simply dropped, and nothing else
      // has changed.
      BiometricUnlockBinding binding_biometricKeyUnlockStep = BiometricUnlockBinding.bind(biometricKeyUnlockStep);

      id = R.id.close_button;
      AppCompatTextView closeButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connection_logs_step;
      View connectionLogsStep = ViewBindings.findChildViewById(rootView, id);
      if (connectionLogsStep == null) {
        break missingId;
      }
      ConnectionLogsBinding binding_connectionLogsStep = ConnectionLogsBinding.bind(connectionLogsStep);

      id = R.id.connection_steps_layout;
      ConstraintLayout connectionStepsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (connectionStepsLayout == null) {
        break missingId;
      }

      id = R.id.fake_scroll_view;
      // This is a direct ScrollView lookup. The layout element must be a ScrollView or a subclass,
      // or the cast throws.
      ScrollView fakeScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fakeScrollView == null) {
        break missingId;
      }

      id = R.id.host_fingerprint_step;
      View hostFingerprintStep = ViewBindings.findChildViewById(rootView, id);
      if (hostFingerprintStep == null) {
        break missingId;
      }
      SaveAndContinueBinding binding_hostFingerprintStep = SaveAndContinueBinding.bind(hostFingerprintStep);

      id = R.id.identity_selection_step;
      View identitySelectionStep = ViewBindings.findChildViewById(rootView, id);
      if (identitySelectionStep == null) {
        break missingId;
      }
      SelectIdentityBinding binding_identitySelectionStep = SelectIdentityBinding.bind(identitySelectionStep);

      id = R.id.keyboard_interactive_step;
      View keyboardInteractiveStep = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInteractiveStep == null) {
        break missingId;
      }
      InteractiveInputBinding binding_keyboardInteractiveStep = InteractiveInputBinding.bind(keyboardInteractiveStep);

      id = R.id.maximum_width_layout;
      ConstraintLayout maximumWidthLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (maximumWidthLayout == null) {
        break missingId;
      }

      id = R.id.one_time_code_select_step;
      View oneTimeCodeSelectStep = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeCodeSelectStep == null) {
        break missingId;
      }
      // The found view is wrapped by KeyboardInteractiveBinding, which matches this step's field
      // type and not the keyboardInteractiveStep field's type.
      KeyboardInteractiveBinding binding_oneTimeCodeSelectStep = KeyboardInteractiveBinding.bind(oneTimeCodeSelectStep);

      id = R.id.passphrase_input_step;
      View passphraseInputStep = ViewBindings.findChildViewById(rootView, id);
      if (passphraseInputStep == null) {
        break missingId;
      }
      SshKeyPassphraseBinding binding_passphraseInputStep = SshKeyPassphraseBinding.bind(passphraseInputStep);

      id = R.id.password_input_step;
      View passwordInputStep = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputStep == null) {
        break missingId;
      }
      PasswordFormBinding binding_passwordInputStep = PasswordFormBinding.bind(passwordInputStep);

      id = R.id.port_editor_mosh;
      View portEditorMosh = ViewBindings.findChildViewById(rootView, id);
      if (portEditorMosh == null) {
        break missingId;
      }
      CommandPortInputBinding binding_portEditorMosh = CommandPortInputBinding.bind(portEditorMosh);

      id = R.id.port_editor_ssh;
      View portEditorSsh = ViewBindings.findChildViewById(rootView, id);
      if (portEditorSsh == null) {
        break missingId;
      }
      PortNumberInputBinding binding_portEditorSsh = PortNumberInputBinding.bind(portEditorSsh);

      id = R.id.port_editor_telnet;
      View portEditorTelnet = ViewBindings.findChildViewById(rootView, id);
      if (portEditorTelnet == null) {
        break missingId;
      }
      PortNumberSetupBinding binding_portEditorTelnet = PortNumberSetupBinding.bind(portEditorTelnet);

      id = R.id.progress_indicator;
      // The cast to the app's ConnectionProgressView fails with ClassCastException if the layout
      // declares another view class under this id.
      ConnectionProgressView progressIndicator = (ConnectionProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.select_connection_type_step;
      View selectConnectionTypeStep = ViewBindings.findChildViewById(rootView, id);
      if (selectConnectionTypeStep == null) {
        break missingId;
      }
      HostProtocolsBinding binding_selectConnectionTypeStep = HostProtocolsBinding.bind(selectConnectionTypeStep);

      id = R.id.snippet_variable_error_step;
      View snippetVariableErrorStep = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariableErrorStep == null) {
        break missingId;
      }
      SnippetItemBinding binding_snippetVariableErrorStep = SnippetItemBinding.bind(snippetVariableErrorStep);

      id = R.id.ssh_key_selection_step;
      View sshKeySelectionStep = ViewBindings.findChildViewById(rootView, id);
      if (sshKeySelectionStep == null) {
        break missingId;
      }
      SshKeySelectBinding binding_sshKeySelectionStep = SshKeySelectBinding.bind(sshKeySelectionStep);

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.username_input_step;
      View usernameInputStep = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputStep == null) {
        break missingId;
      }
      UsernameEntryBinding binding_usernameInputStep = UsernameEntryBinding.bind(usernameInputStep);

      id = R.id.web_authn_key_step;
      View webAuthnKeyStep = ViewBindings.findChildViewById(rootView, id);
      if (webAuthnKeyStep == null) {
        break missingId;
      }
      // This is the last nested binding. Once it exists, every step slot holds a binding and the
      // constructor can run.
      ProgressItemBinding binding_webAuthnKeyStep = ProgressItemBinding.bind(webAuthnKeyStep);

      // Arguments are positional, and the binding_ variables, not the raw included views, go into
      // the step slots. Neighbours share types: alias and closeButton are both AppCompatTextView,
      // and connectionStepsLayout, maximumWidthLayout and topBar are all ConstraintLayout.
      // Swapping two of them would still compile. The root itself must be a ConstraintLayout.
      return new NewConnectionFlowDialogBinding((ConstraintLayout) rootView, alias, backgroundView,
          binding_biometricKeyUnlockStep, closeButton, binding_connectionLogsStep,
          connectionStepsLayout, fakeScrollView, binding_hostFingerprintStep,
          binding_identitySelectionStep, binding_keyboardInteractiveStep, maximumWidthLayout,
          binding_oneTimeCodeSelectStep, binding_passphraseInputStep, binding_passwordInputStep,
          binding_portEditorMosh, binding_portEditorSsh, binding_portEditorTelnet,
          progressIndicator, binding_selectConnectionTypeStep, binding_snippetVariableErrorStep,
          binding_sshKeySelectionStep, topBar, binding_usernameInputStep, binding_webAuthnKeyStep);
    }
    // For example, if every part is present except web_authn_key_step, all 23 earlier lookups and
    // 15 nested binds run, and then id still holds R.id.web_authn_key_step. The message ends with
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
