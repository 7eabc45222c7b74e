package com.server.auditor.ssh.client.fragments.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;

import java.util.List;

import app.ssh.SshKeyInfo;
import app.terminal.input.KeyboardUtils;
import app.ui.ThemeUtils;
import app.ui.binding.NewConnectionFlowDialogBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The connection flow screen shown by NewConnectionFlowActivity: it walks the user through the
 * prompts of the connection being made (host key, credentials, security key). A security-key step
 * reads its key over NFC from the tag the activity hands on. Its binding holds every step; the
 * step container shows the one the connection is on, under the progress row.
 */
public class NewConnectionFlowDialog extends Fragment
        implements com.server.auditor.ssh.client.contracts.connection.ConnectionFlowView {

    private Intent nfcIntent;
    public final NewConnectionFlowPresenter presenter = new NewConnectionFlowPresenter();
    @Nullable
    NewConnectionFlowDialogBinding _binding;
    private TypeOfCurrentConnection connection = TypeOfCurrentConnection.Unknown.INSTANCE;

    /**
     * Keeps the NFC tag discovery the activity received, for the step that talks to the key.
     */
    public void handleNfcIntent(Intent intent) {
        nfcIntent = intent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        _binding = NewConnectionFlowDialogBinding.inflate(inflater, container, false);
        // The steps' views stay in the binding; the container is given one at a time.
        _binding.connectionStepsLayout.removeAllViews();
        // The activity's window is transparent: the steps sit on the screen's background colour.
        _binding.backgroundView.setBackgroundColor(
                ThemeUtils.resolveThemeColor(inflater.getContext(), R.attr.swipableFragmentBackground));
        return _binding.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView(this);
        _binding = null;
        super.onDestroyView();
    }

    /**
     * Animates the screen's change of size when a step of another height takes the container.
     */
    static void animateLayout(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new ChangeBounds());
    }

    /**
     * Runs one of the screen's suspending pieces on its view's scope, at once on this thread.
     */
    private void run(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> piece) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, piece);
    }

    /**
     * Replaces the step on screen with the view of the given step; the progress row shows its
     * icon and stops waiting.
     */
    @Override
    public void setFlowCallback(ConnectionFlowCallback step) {
        NewConnectionFlowDialogBinding binding = _binding;
        new RootLayoutRefreshAction(this).invoke();
        binding.connectionStepsLayout.removeAllViews();
        View stepRoot;
        ConnectionFlowView stepView;
        if (step instanceof ConnectionFlowCallback.LastConnectionAction) {
            stepRoot = binding.connectionLogsStep.getRoot();
            stepView = new HostStepView(binding.connectionLogsStep, presenter);
        } else if (step instanceof ConnectionFlowCallback.VariableErrorStep) {
            stepRoot = binding.snippetVariableErrorStep.getRoot();
            stepView = new NewConnectionFlowStepView(binding.snippetVariableErrorStep, presenter);
        } else if (step instanceof ConnectionFlowCallback.ConnectionDetailsAction) {
            stepRoot = binding.hostFingerprintStep.getRoot();
            stepView = new FingerprintStepView(binding.hostFingerprintStep, presenter);
        } else if (step instanceof ConnectionFlowCallback.ConnectionPendingAction) {
            stepRoot = binding.selectConnectionTypeStep.getRoot();
            stepView = new ConnectionTypeStepView(binding.selectConnectionTypeStep, binding.portEditorSsh,
                    binding.portEditorTelnet, binding.connectionStepsLayout, presenter);
        } else if (step instanceof ConnectionFlowCallback.KeyAction) {
            stepRoot = binding.sshKeySelectionStep.getRoot();
            stepView = new KeySelectStepView(binding.sshKeySelectionStep, presenter);
        } else if (step instanceof ConnectionFlowCallback.BiometricAction) {
            stepRoot = binding.biometricKeyUnlockStep.getRoot();
            stepView = new BiometricStepView(binding.biometricKeyUnlockStep, presenter);
        } else {
            stepRoot = binding.keyboardInteractiveStep.getRoot();
            stepView = new PasswordStepView(binding.keyboardInteractiveStep, presenter);
        }
        binding.connectionStepsLayout.addView(stepRoot);
        run((scope, continuation) -> ProgressVisibilityCoroutineKt.updateProgressVisibility(this, false, continuation));
        run((scope, continuation) -> ConnectionIconUpdateCoroutineKt.updateConnectionIcon(this, step, continuation));
        stepView.bindListeners();
        stepView.showStep(step);
    }

    /**
     * The step on screen stays; the view state no longer gives it to a recreated screen.
     */
    @Override
    public void removeFlowCallback(ConnectionFlowCallback flowCallback) {
    }

    @Override
    public void hideConnectionFlow() {
        requireActivity().finish();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireContext(), requireView());
    }

    /**
     * The connection that failed: its kind, and whether no other one waits behind it.
     */
    @Override
    public void showConnectionType(TypeOfCurrentConnection connection) {
        this.connection = connection;
    }

    /**
     * The connection failed: the presenter hears of it once the progress row has settled.
     */
    @Override
    public void showConnectionError() {
        boolean isLastConnection = connection.isLastConnection();
        run((scope, continuation) -> ConnectionStateCoroutineKt.notifyConnectionState(this, false, isLastConnection, false, continuation));
    }

    /**
     * The connection is on its way with the user's answer: the step leaves, and the progress row
     * waits with the connection until the next one.
     */
    @Override
    public void showProgress() {
        new RootLayoutRefreshAction(this).invoke();
        _binding.connectionStepsLayout.removeAllViews();
        run((scope, continuation) -> ProgressVisibilityCoroutineKt.updateProgressVisibility(this, true, continuation));
    }

    // The steps this screen shows carry their own buttons: the flow's step counter, button, id
    // and cancel states have nothing to show them.

    @Override
    public void setStep(int step) {
    }

    @Override
    public void setButtonsState(boolean isNextEnabled, boolean isBackEnabled, boolean isSaveEnabled) {
    }

    @Override
    public void setConnectionId(long id) {
    }

    @Override
    public void setCancelEnabled(boolean enabled) {
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
    }

    /**
     * Empties a step's text field.
     */
    public static void clearTextField(TextInputEditText textInputField) {
        textInputField.setText("");
    }

    /**
     * A step of the flow: what the connection asks the user for.
     */
    public abstract static class ConnectionFlowCallback {

        /**
         * The connection failed: its log, and the way on (start over, or edit the host).
         */
        public static final class LastConnectionAction extends ConnectionFlowCallback {
            private final String logs;
            private final boolean startOverEnabled;
            private final boolean focusEditHost;

            public LastConnectionAction(String logs, boolean startOverEnabled, boolean focusEditHost) {
                this.logs = logs;
                this.startOverEnabled = startOverEnabled;
                this.focusEditHost = focusEditHost;
            }

            public String getLogs() {
                return logs;
            }

            public boolean isStartOverEnabled() {
                return startOverEnabled;
            }

            public boolean shouldFocusEditHost() {
                return focusEditHost;
            }
        }

        /**
         * The server's host key is new or changed: the user accepts it to go on.
         */
        public static final class ConnectionDetailsAction extends ConnectionFlowCallback {
            private final String host;
            private final String keyType;
            private final String fingerprint;

            public ConnectionDetailsAction(String host, String keyType, String fingerprint) {
                this.host = host;
                this.keyType = keyType;
                this.fingerprint = fingerprint;
            }

            public String getHost() {
                return host;
            }

            public String getKeyType() {
                return keyType;
            }

            public String getFingerprint() {
                return fingerprint;
            }
        }

        /**
         * The host's startup snippet has variables, which the plan does not let run at
         * connection start: the flow tells so and ends. The host is shown by its alias over its
         * address; with no alias (the alias is the host name) the address alone.
         */
        public static final class VariableErrorStep extends ConnectionFlowCallback {
            private final String snippetTitle;
            @Nullable
            private final String address;
            private final String host;
            private final String alias;

            public VariableErrorStep(String snippetTitle, @Nullable String address, String host, String alias) {
                this.snippetTitle = snippetTitle;
                this.address = address;
                this.host = host;
                this.alias = alias;
            }

            public String getSnippetTitle() {
                return snippetTitle;
            }

            @Nullable
            public String getAddress() {
                return address;
            }

            public String getHost() {
                return host;
            }

            public String getAlias() {
                return alias;
            }
        }

        /**
         * The server asks for typed input: a password, or (its subtypes) another prompt the same
         * step answers.
         */
        public static class PasswordAction extends ConnectionFlowCallback {
            private final String prompt;

            public PasswordAction(String prompt) {
                this.prompt = prompt;
            }

            public String getPrompt() {
                return prompt;
            }
        }

        /**
         * The server's keyboard-interactive question.
         */
        public static final class InteractiveAction extends PasswordAction {
            public InteractiveAction(String prompt) {
                super(prompt);
            }
        }

        /**
         * The passphrase of the connection's encrypted key.
         */
        public static final class KeyPassphraseAction extends PasswordAction {
            public KeyPassphraseAction(String prompt) {
                super(prompt);
            }
        }

        /**
         * The username of a connection that has none.
         */
        public static final class IdentityAction extends PasswordAction {
            public IdentityAction(String prompt) {
                super(prompt);
            }
        }

        /**
         * The connection names no protocol, or both SSH and Telnet: the user picks how to connect,
         * with the ports and Mosh command it has.
         */
        public static final class ConnectionPendingAction extends ConnectionFlowCallback {
            private final String address;
            private final String sshPort;
            private final String telnetPort;
            private final String moshCommand;

            public ConnectionPendingAction(String address, String sshPort, String telnetPort, String moshCommand) {
                this.address = address;
                this.sshPort = sshPort;
                this.telnetPort = telnetPort;
                this.moshCommand = moshCommand;
            }

            public String getAddress() {
                return address;
            }

            public String getSshPort() {
                return sshPort;
            }

            public String getTelnetPort() {
                return telnetPort;
            }

            public String getMoshCommand() {
                return moshCommand;
            }
        }

        /**
         * The server takes keys only: the user picks one of the keychain's.
         */
        public static final class KeyAction extends ConnectionFlowCallback {
            private final List<SshKeyInfo> keys;

            public KeyAction(List<SshKeyInfo> keys) {
                this.keys = keys;
            }

            public List<SshKeyInfo> getKeys() {
                return keys;
            }
        }

        /**
         * The connection's biometric key signs once the user approves.
         */
        public static final class BiometricAction extends ConnectionFlowCallback {
        }

        /**
         * A step with nothing to show: a saved connection type takes the shown step's place in
         * the view state with it, so a recreated screen is not given that step again.
         */
        public static final ConnectionFlowCallback CloseAction = new ConnectionFlowCallback() {
        };
    }
}
