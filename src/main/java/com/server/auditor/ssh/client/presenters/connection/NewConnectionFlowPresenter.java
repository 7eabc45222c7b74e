package com.server.auditor.ssh.client.presenters.connection;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.keychain.HostPropertiesEditor;
import app.ssh.SshKeyInfo;
import com.server.auditor.ssh.client.contracts.connection.ConnectionFlowView;
import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;
import connection.ConnectionType;
import connectionflow.ConnectionFlowController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import moxy.MvpPresenter;
import moxy.PresenterScopeKt;
import sessions.SessionType;

/**
 * Drives the connection flow screen: takes the request the connection made (through the
 * ConnectionFlowController), shows the step for it and sends the user's answer back to the
 * connection's options through their result receiver.
 */
public final class NewConnectionFlowPresenter extends MvpPresenter<ConnectionFlowView> {

    private final ConnectionFlowController controller = ServiceLocator2.INSTANCE.getConfigStore();
    private boolean viewAttached;
    private InfoActivityRequest request;
    private TypeOfCurrentConnection lastConnection = TypeOfCurrentConnection.Unknown.INSTANCE;
    /** The saved host of the connection asking (null for a connection of no host). */
    final MutableStateFlow<Long> hostIdState = StateFlowKt.MutableStateFlow(null);
    /** Writes a chosen port or Mosh setting to the saved host. */
    final HostPropertiesEditor hostSettingsUpdater = new HostPropertiesEditor(
            ServiceLocator.getInstance().getHostDBRepository(),
            ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().getSyncServiceHelper()),
            TermiusStorage.getInstance());
    /** The keychain's keys, for the key a server that takes keys only is given. */
    final SshKeyDBAdapter sshKeyDbAdapter = ServiceLocator.getInstance().getSshKeyDbAdapter();

    /**
     * Takes the pending request, and every later one the connection makes while the screen is
     * shown.
     */
    @Override
    public void attachView(ConnectionFlowView view) {
        super.attachView(view);
        viewAttached = true;
        controller.setListener(() -> {
            onRequest();
            return Unit.INSTANCE;
        });
        onRequest();
    }

    @Override
    public void detachView(ConnectionFlowView view) {
        controller.clearListener();
        viewAttached = false;
        super.detachView(view);
    }

    /**
     * The connection the flow last showed its end for (ShowLastConnectionDialogCoroutine).
     */
    void updateLastConnection(TypeOfCurrentConnection connection) {
        lastConnection = connection;
    }

    private void onRequest() {
        ConnectionFlowController.RequestStatus status = controller.getStatus();
        if (!viewAttached || !(status instanceof ConnectionFlowController.RequestStatus.Initiated)) {
            return;
        }
        request = status.getRequest();
        controller.setStatus(new ConnectionFlowController.RequestStatus.Presented(request));
        SshOptions options = request.getSshOptions();
        hostIdState.setValue(options.getConnection() != null ? options.getConnection().getHostId() : null);
        switch (request.getAction()) {
            case NewConnectionFlowActivity.ACTION_PROMPT_YES_NO:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction(
                        request.getMessage(), options.getHostFingerprintType(), options.getHostFingerprint()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_PASSWORD:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction(request.getMessage()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.InteractiveAction(request.getMessage()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_PASSPHRASE:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.KeyPassphraseAction(request.getMessage()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_USERNAME:
                // The request names the host (its alias when it has one).
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.IdentityAction(TermiusApplication.getAppContext()
                        .getString(R.string.connection_flow_username_prompt, request.getMessage())));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_CONNECTION_TYPE:
                getViewState().setFlowCallback(connectionTypeStep(options.getConnection()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_SSH_KEY_INTERACTIVE:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.KeyAction(storedKeys()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_BIOMETRIC_AUTH:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.BiometricAction());
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_SNIPPET_VARIABLES:
                getViewState().setFlowCallback(variableErrorStep(options.getConnection()));
                break;
            case NewConnectionFlowActivity.ACTION_SUCCESS:
                // The connection's turn in the queue ends before it hears the dialog closed, as
                // when it connects with no dialog shown (SshOptions.openInfoActivity).
                if (request.isTerminalSession()) {
                    NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting();
                } else {
                    BaseSession session = options.getSession();
                    SessionType type = session != null ? session.getSessionType() : null;
                    if (type == SessionType.Background) {
                        NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
                    } else if (type == SessionType.FileSystem) {
                        NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
                    }
                }
                finish(SshOptions.RESULT_CODE_CLOSE_DIALOG);
                break;
            case NewConnectionFlowActivity.ACTION_FAILED:
                // The screen tells when it has settled (onStateChanged); the log shows then.
                lastConnection = failedConnection(request);
                getViewState().showConnectionType(lastConnection);
                getViewState().showConnectionError();
                break;
            default:
                // A step this screen does not show yet ends the flow as cancelled by the user.
                finish(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG);
                break;
        }
    }

    /**
     * The step telling that the connection's startup snippet can't run with its variables.
     */
    private static NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep variableErrorStep(Connection connection) {
        SnippetItem snippet = connection.getLocalProperties() != null
                ? connection.getLocalProperties().getStartupSnippet()
                : connection.getSafeSshProperties().getStartupSnippet();
        String host = connection.getHost();
        String alias = TextUtils.isEmpty(connection.getAlias()) ? host : connection.getAlias();
        String user = connection.getSafeSshProperties().getUser();
        String address = TextUtils.isEmpty(user) ? host : user + "@" + host;
        return new NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep(
                snippet != null ? snippet.getTitle() : "", address, host, alias);
    }

    /**
     * The step asking how to connect: the connection's SSH and Telnet ports (or their defaults)
     * and its Mosh command.
     */
    private static NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction connectionTypeStep(Connection connection) {
        String host = connection.getHost();
        String address = TextUtils.isEmpty(connection.getAlias()) ? host : connection.getAlias();
        String moshCommand = connection.getSafeSshProperties().getMoshServerCommand();
        return new NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction(address,
                String.valueOf(connection.getSafeSshProperties().getPortOrDefaultValue()),
                String.valueOf(connection.getSafeTelnetProperties().getPortOrDefaultValue()),
                moshCommand != null ? moshCommand : "");
    }

    /**
     * The keychain's keys, for a server that takes keys only.
     */
    private List<SshKeyInfo> storedKeys() {
        return sshKeyDbAdapter.getStorageKeysItemListView();
    }

    /**
     * The kind of the connection that failed, and whether no other one of its kind waits.
     */
    private static TypeOfCurrentConnection failedConnection(InfoActivityRequest request) {
        Long hostId = request.getSshOptions().getConnection() != null ? request.getSshOptions().getConnection().getHostId() : null;
        if (request.isTerminalSession()) {
            return new TypeOfCurrentConnection.TerminalConnection(NewConnectionFlowQueue.INSTANCE.terminalSessionQueueSize() <= 1, hostId);
        }
        BaseSession session = request.getSshOptions().getSession();
        SessionType type = session != null ? session.getSessionType() : null;
        if (type == SessionType.FileSystem) {
            return new TypeOfCurrentConnection.SftpConnection(NewConnectionFlowQueue.INSTANCE.sftpQueueSize() <= 1, hostId);
        }
        if (type == SessionType.Background) {
            return new TypeOfCurrentConnection.PortForwardingConnection(NewConnectionFlowQueue.INSTANCE.portForwardingQueueSize() <= 1, hostId);
        }
        return TypeOfCurrentConnection.Unknown.INSTANCE;
    }

    /**
     * Runs one of the presenter's suspending pieces on its scope, at once on this thread.
     */
    private void run(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> piece) {
        BuildersKt.launch(PresenterScopeKt.getPresenterScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.UNDISPATCHED, piece);
    }

    /**
     * The screen settled after the connection's end (NewConnectionFlowDialog.notifyConnectionState):
     * a failure shows its log and the way on.
     */
    public void onStateChanged(boolean isLastConnection, boolean isSuccess, boolean isOpenEditor) {
        if (!isSuccess && request != null) {
            String logs = request.getMessage();
            run((scope, continuation) -> ShowLastConnectionDialogCoroutineKt.showLastConnectionDialogCoroutine(this, lastConnection, logs, continuation));
        }
    }

    /**
     * The user picked SSH on the connection-type step, on the port shown.
     */
    public void onSshSelected(String port) {
        run((scope, continuation) -> SaveConnectionWithPortCoroutineKt.saveConnectionWithPortCoroutine(this, port, continuation));
    }

    /**
     * The user picked Telnet on the connection-type step, on the port shown.
     */
    public void onTelnetSelected(String port) {
        run((scope, continuation) -> SaveConnectionWithoutPortCoroutineKt.saveConnectionWithoutPortCoroutine(this, port, continuation));
    }

    /**
     * The user picked Mosh on the connection-type step: SSH on its port, then the Mosh command.
     */
    public void onMoshSelected(String port, String moshStartupCommand) {
        run((scope, continuation) -> SaveMoshConnectionCoroutineKt.saveMoshConnectionCoroutine(this, port, moshStartupCommand, continuation));
    }

    /**
     * SSH was chosen and saved: the connection goes on over it (a port that is not a number is
     * 22).
     */
    void onConnectionWithPortSaved(String port) {
        answerConnectionType(ConnectionType.ssh, parsePort(port, 22), false, null);
    }

    /**
     * Telnet was chosen and saved (a port that is not a number is 23).
     */
    void onConnectionWithoutPortSaved(String port) {
        answerConnectionType(ConnectionType.telnet, parsePort(port, 23), false, null);
    }

    /**
     * Mosh was chosen and saved: SSH with Mosh, an empty command being the default one.
     */
    void onMoshSettingsSaved(String port, String moshStartupCommand) {
        String command = TextUtils.isEmpty(moshStartupCommand) ? "mosh-server new -s -l LANG=en_US.UTF-8" : moshStartupCommand;
        answerConnectionType(ConnectionType.ssh, parsePort(port, 22), true, command);
    }

    private static int parsePort(String port, int fallback) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void answerConnectionType(ConnectionType type, int port, boolean useMosh, String moshCommand) {
        Bundle data = new Bundle();
        data.putString(SshOptions.EXTRA_CONNECTION_TYPE, type.name());
        data.putInt(SshOptions.EXTRA_CONNECTION_PORT, port);
        data.putBoolean(SshOptions.EXTRA_SSH_USE_MOSH, useMosh);
        data.putString(SshOptions.EXTRA_MOSH_COMMAND, moshCommand);
        answer(SshOptions.RESULT_CODE_CONNECTION_TYPE_SELECTED, data);
    }

    /**
     * The user picked a key of the keychain for a server that takes keys only.
     */
    public void onSshKeySelected(SshKeyInfo keyInfo) {
        Deferred<SshKeyDBModel> loaded = BuildersKt.async(PresenterScopeKt.getPresenterScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (scope, continuation) -> DelayedCoroutineKt.delayedCoroutine(this, keyInfo, continuation));
        loaded.invokeOnCompletion(cause -> {
            Bundle data = new Bundle();
            SshKeyDBModel key = cause == null ? loaded.getCompleted() : null;
            if (key != null) {
                data.putString(SshOptions.EXTRA_SSH_KEY_PUBLIC, key.getPublicKey());
                data.putString(SshOptions.EXTRA_SSH_KEY_PRIVATE, key.getPrivateKey());
                data.putString(SshOptions.EXTRA_SSH_KEY_PASSPHRASE, key.getPassphrase());
            }
            answer(SshOptions.RESULT_CODE_SET_SSH_KEY_ID, data);
            return Unit.INSTANCE;
        });
    }

    /**
     * The biometric key's prompt was approved: the key signs.
     */
    public void onBiometricAuthenticationSucceeded() {
        answer(SshOptions.RESULT_CODE_ACCEPT_BIOMETRIC, new Bundle());
    }

    /**
     * The biometric prompt ended without approval (an error or the user's cancel).
     */
    public void onBiometricAuthenticationError() {
        answer(SshOptions.RESULT_CODE_REJECT_BIOMETRIC, new Bundle());
    }

    /**
     * After the startup snippet's message: the connection is not made.
     */
    public void onVariableErrorContinueClicked() {
        finish(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG);
    }

    /**
     * The user trusts the host key shown.
     */
    public void onSaveAndContinueClicked() {
        answer(SshOptions.RESULT_CODE_ACCEPT_CONNECTION, new Bundle());
    }

    /**
     * The user typed the password (or the answer to the prompt) and submitted it.
     */
    public void onInteractiveInputSubmitted(String input) {
        Bundle data = new Bundle();
        // The username and the key's passphrase go on their own: the connection is then made
        // again with them.
        if (request != null && NewConnectionFlowActivity.ACTION_PROMPT_USERNAME.equals(request.getAction())) {
            data.putParcelable(SshOptions.EXTRA_IDENTITY, new Identity(input));
            answer(SshOptions.RESULT_CODE_SET_USERNAME, data);
            return;
        }
        if (request != null && NewConnectionFlowActivity.ACTION_PROMPT_PASSPHRASE.equals(request.getAction())) {
            data.putString(SshOptions.EXTRA_PASSPHRASE, input);
            answer(SshOptions.RESULT_CODE_SET_PASSPHRASE, data);
            return;
        }
        data.putString(SshOptions.EXTRA_PASSWORD, input);
        if (request != null && NewConnectionFlowActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE.equals(request.getAction())) {
            send(SshOptions.RESULT_CODE_SET_KEYBOARD_INTERACTIVE, data);
        } else {
            send(SshOptions.RESULT_CODE_SET_PASSWORD, data);
        }
        answer(SshOptions.RESULT_CODE_ACCEPT_CONNECTION, new Bundle());
    }

    /**
     * After a failure: the connection is made again, with the same session id; its requests come
     * to this screen.
     */
    public void onStartOverClicked() {
        Bundle data = new Bundle();
        data.putInt(SshOptions.EXTRA_FAILED_SESSION_ID, request.getSshOptions().getSessionId());
        answer(SshOptions.RESULT_CODE_RETRY_CONNECTION, data);
    }

    /**
     * After a failure: the host's settings are changed in the host editor, so the flow ends here.
     */
    public void onEditHostClicked() {
        finish(SshOptions.RESULT_CODE_CLOSE_CANCELED_DIALOG);
    }

    /**
     * The failure's log is on screen; nothing waits for it.
     */
    public void onConnectionLogsShown() {
    }

    /**
     * The security-key login (USB or NFC) is the keychain's flow; the prompt stays open until it
     * answers.
     */
    public void onUseUsbOrNfcClicked() {
    }

    private void answer(int resultCode, Bundle data) {
        if (request == null) {
            return;
        }
        controller.setStatus(new ConnectionFlowController.RequestStatus.Resolved(request));
        send(resultCode, data);
        // The connection goes on: the screen waits with it for its next step.
        if (viewAttached) {
            getViewState().showProgress();
        }
    }

    /**
     * The listener goes first, so the connection sees the flow as no longer busy when it hears the
     * dialog closed.
     */
    private void finish(int resultCode) {
        controller.clearListener();
        controller.setStatus(new ConnectionFlowController.RequestStatus.Resolved(request));
        send(resultCode, new Bundle());
        if (viewAttached) {
            getViewState().hideConnectionFlow();
        }
    }

    private void send(int resultCode, Bundle data) {
        ResultReceiver receiver = request.getSshOptions().getInfoReceiver();
        receiver.send(resultCode, data);
    }
}
