package com.server.auditor.ssh.client.presenters.connection;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import app.di.ServiceLocator2;
import com.server.auditor.ssh.client.contracts.connection.ConnectionFlowView;
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;
import connectionflow.ConnectionFlowController;
import kotlin.Unit;
import moxy.MvpPresenter;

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
        switch (request.getAction()) {
            case NewConnectionFlowActivity.ACTION_PROMPT_YES_NO:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction(
                        request.getMessage(), options.getHostFingerprintType(), options.getHostFingerprint()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_PASSWORD:
            case NewConnectionFlowActivity.ACTION_PROMPT_KEYBOARD_INTERACTIVE:
            case NewConnectionFlowActivity.ACTION_PROMPT_PASSPHRASE:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction(request.getMessage()));
                break;
            case NewConnectionFlowActivity.ACTION_PROMPT_USERNAME:
                // The request names the host (its alias when it has one).
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction(TermiusApplication.getAppContext()
                        .getString(R.string.connection_flow_username_prompt, request.getMessage())));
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
                    NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
                    NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
                }
                finish(SshOptions.RESULT_CODE_CLOSE_DIALOG);
                break;
            case NewConnectionFlowActivity.ACTION_FAILED:
                getViewState().setFlowCallback(new NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction(
                        request.getMessage(), true, false));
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
