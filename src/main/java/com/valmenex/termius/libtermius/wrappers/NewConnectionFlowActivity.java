/*
 * Hosts the new-connection flow as a transparent, edge-to-edge activity opened over whichever
 * activity is currently in front. The static Companion starts it, records that it is opening, and
 * can reopen it when the shared config store shows a request that was already presented. While it
 * is open, NFC tech-discovery intents are passed to the dialog fragment in the main content
 * container. On destroy it clears the pending connection, ends the terminal, port-forwarding and
 * SFTP connecting states in the flow queue and posts a session placeholder. The remaining members
 * are shared string constants.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

import app.di.ActivityLifecycleTracker;
import app.di.ServiceLocator2;

import app.terminal.session.SessionPlaceholder;

import app.ui.ServiceHolder;
import app.ui.ThemeUtils;

import app.ui.binding.NewConnectionFlowActivityBinding;

import connectionflow.ConnectionFlowController;

public final class NewConnectionFlowActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme id 0 selects the light transparent theme; any other id, including unknown ones,
        // gets the dark one.
        int theme;
        switch(TermiusStorage.getInstance().getThemeId()) {
            case 0:
                theme = R.style.SA_Transparent_Light;
                break;
            default:
                theme = R.style.SA_Transparent_Dark;
                break;
        }
        // Applied before super.onCreate and layout inflation so the inflated views pick up the
        // theme.
        this.setTheme(theme);

        super.onCreate(savedInstanceState);
        binding = NewConnectionFlowActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // The content is laid out behind the system bars rather than inset from them.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        TransparentStatusBarActivity.Companion.setWindowFlag(this.getWindow(), -2147483648, true);
        // The navigation bar colour comes from a theme attribute, so it follows the light or dark
        // theme chosen above.
        getWindow().setNavigationBarColor(
                ThemeUtils.resolveThemeColor(this, R.attr.swipableFragmentBackground));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the activity ends, so the pending connection is dropped and all three
        // connecting states are finished even when the flow was abandoned.
        AppStorage.getInstance().setPendingConnection(null);
        NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting();
        NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
        NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
        ServiceHolder.getService().post(new SessionPlaceholder());
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Only a NewConnectionFlowDialog in the main content container receives the intent; any
        // other fragment, or any other action, is ignored.
        if (fragment instanceof NewConnectionFlowDialog) {
            if ("android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
                ((NewConnectionFlowDialog)fragment).handleNfcIntent(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String permissions[],
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static shortcut to the Companion; returns whether a new activity was started.
     */
    public static boolean openDialog() {
        return Companion.openDialog();
    }

    public static void reopenDialogIfNeeded() {
        Companion.reopenDialogIfNeeded();
    }

    public static final class Companion {
        private Companion() {}

        public final boolean isOpening() {
            return NewConnectionFlowActivity.isOpening;
        }

        public final void setOpening(boolean opening) {NewConnectionFlowActivity.isOpening = opening;}

        public final boolean openDialog() {
            boolean activityOpened = false;
            final Activity currentActivity = ActivityLifecycleTracker.Companion.getCurrentActivity();
            // Nothing is started when no activity is tracked or this activity is already in front,
            // which keeps a second copy from being stacked on itself.
            if (currentActivity != null && (currentActivity instanceof NewConnectionFlowActivity) == false) {
                currentActivity.startActivity(
                        new Intent(currentActivity, NewConnectionFlowActivity.class),
                        ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.fadein, R.anim.fadeout).toBundle()
                );
                activityOpened = true;
                // The opening flag is set only when a start was actually requested.
                setOpening(true);
            }
            return activityOpened;
        }

        /**
         * Example: a Presented status holding request r is replaced by Initiated(r) and the dialog
         * opened; any other status leaves the store as it is and opens nothing. The status changes
         * even if openDialog then starts nothing.
         */
        public final void reopenDialogIfNeeded() {
            final ConnectionFlowController.RequestStatus status = ServiceLocator2.INSTANCE.getConfigStore().getStatus();
            if (status instanceof ConnectionFlowController.RequestStatus.Presented) {
                ServiceLocator2.INSTANCE.getConfigStore().setStatus(
                        new ConnectionFlowController.RequestStatus.Initiated(
                                status.getRequest()
                        )
                );
                openDialog();
            }
        }
    }

    /**
     * Backing field for Companion.isOpening and setOpening.
     */
    private static boolean isOpening;
    @NonNull
    public static final String CHAINING_HOST = "chaining_host";
    @NonNull
    public static final String HOST_CHAIN_SESSION_ID = "hostChainSessionId";
    @NonNull
    public static final String EXTRA_CONNECTION = "extra_host_id";
    @NonNull
    public static final String NFC_DISCOVERED = "android.nfc.action.TECH_DISCOVERED";
    @NonNull
    public static final String IS_TERMINAL_SESSION = "isTerminalSession";
    @NonNull
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SESSION_ID = "extra_session_id";
    @NonNull
    public static final String ACTION_SUCCESS = "action_success";
    @NonNull
    public static final String ACTION_FAILED = "action_failed";
    @NonNull
    public static final String ACTION_PROMPT_HOST_CHAIN = "action_prompt_host_chain";
    @NonNull
    public static final String ACTION_PROMPT_SNIPPET_VARIABLES =
            "action_prompt_snippet_variables";
    @NonNull
    public static final String ACTION_PROMPT_BIOMETRIC_AUTH =
            "action_prompt_biometric_auth";
    @NonNull
    public static final String ACTION_PROMPT_WEB_AUTHN_AUTH =
            "action_prompt_web_authn_auth";
    @NonNull
    public static final String ACTION_PROMPT_PASSWORD = "action_prompt_password";
    @NonNull
    public static final String ACTION_PROMPT_USERNAME = "action_prompt_username";
    @NonNull
    public static final String ACTION_PROMPT_PASSPHRASE = "action_prompt_passphrase";
    @NonNull
    public static final String ACTION_PROMPT_KEYBOARD_INTERACTIVE =
            "action_prompt_keyboard_interactive";
    @NonNull
    public static final String ACTION_PROMPT_SSH_KEY_INTERACTIVE =
            "action_prompt_ssh_key_interactive";
    @NonNull
    public static final String ACTION_PROMPT_YES_NO = "action_prompt_yes_no";
    @NonNull
    public static final String ACTION_PROMPT_CONNECTION_TYPE =
            "action_prompt_connection_type";
    public static final String EXTRA_RESULT_HANDLER = "handler";
    @NonNull
    public static final String CANCELED_BY_USER_MESSAGE = "Canceled by user";
    /**
     * Set in onCreate from the inflated layout; its root is the content view.
     */
    private NewConnectionFlowActivityBinding binding;
}
