package com.server.auditor.ssh.client.fragments.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;

import app.terminal.input.KeyboardUtils;
import app.ui.ThemeUtils;
import app.ui.binding.ConnectionLogsBinding;
import app.ui.binding.InteractiveInputBinding;
import app.ui.binding.SaveAndContinueBinding;
import app.ui.binding.SnippetItemBinding;

/**
 * The connection flow screen shown by NewConnectionFlowActivity: it walks the user through the
 * prompts of the connection being made (host key, credentials, security key). A security-key step
 * reads its key over NFC from the tag the activity hands on.
 */
public class NewConnectionFlowDialog extends Fragment
        implements com.server.auditor.ssh.client.contracts.connection.ConnectionFlowView {

    private Intent nfcIntent;
    public final NewConnectionFlowPresenter presenter = new NewConnectionFlowPresenter();
    private FrameLayout stepContainer;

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
        stepContainer = new FrameLayout(inflater.getContext());
        // The activity's window is transparent: the steps sit on the screen's background colour.
        stepContainer.setBackgroundColor(
                ThemeUtils.resolveThemeColor(inflater.getContext(), R.attr.swipableFragmentBackground));
        return stepContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView(this);
        super.onDestroyView();
    }

    /**
     * Replaces the step on screen with the view of the given step.
     */
    @Override
    public void setFlowCallback(ConnectionFlowCallback step) {
        LayoutInflater inflater = getLayoutInflater();
        stepContainer.removeAllViews();
        ConnectionFlowView stepView;
        if (step instanceof ConnectionFlowCallback.LastConnectionAction) {
            View stepRoot = inflater.inflate(R.layout.connection_logs, stepContainer, false);
            stepContainer.addView(stepRoot);
            stepView = new HostStepView(ConnectionLogsBinding.bind(stepRoot), presenter);
        } else if (step instanceof ConnectionFlowCallback.VariableErrorStep) {
            View stepRoot = inflater.inflate(R.layout.snippet_item, stepContainer, false);
            stepContainer.addView(stepRoot);
            stepView = new NewConnectionFlowStepView(SnippetItemBinding.bind(stepRoot), presenter);
        } else if (step instanceof ConnectionFlowCallback.ConnectionDetailsAction) {
            View stepRoot = inflater.inflate(R.layout.save_and_continue, stepContainer, false);
            stepContainer.addView(stepRoot);
            stepView = new FingerprintStepView(SaveAndContinueBinding.bind(stepRoot), presenter);
        } else {
            View stepRoot = inflater.inflate(R.layout.interactive_input, stepContainer, false);
            stepContainer.addView(stepRoot);
            stepView = new PasswordStepView(InteractiveInputBinding.bind(stepRoot), presenter);
        }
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

    // The steps this screen shows carry their own buttons and progress: the flow's step counter,
    // connection type, button, id, progress and error states have nothing to show them.

    @Override
    public void setStep(int step) {
    }

    @Override
    public void showConnectionType(TypeOfCurrentConnection connection) {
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

    @Override
    public void showProgress() {
    }

    @Override
    public void showConnectionError() {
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
         * The server asks for typed input: a password or an answer to a keyboard-interactive
         * prompt.
         */
        public static final class PasswordAction extends ConnectionFlowCallback {
            private final String prompt;

            public PasswordAction(String prompt) {
                this.prompt = prompt;
            }

            public String getPrompt() {
                return prompt;
            }
        }
    }
}
