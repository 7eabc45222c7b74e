/*
 * Creates a PanelQuickConnectFragment flagged without_bg and gives it a listener that acts only on
 * started sessions. When a session starts, the listener fires the panel's click listener, then
 * half a second later posts a TerminalSessionConfig for the new tab.
 */
package quickconnect2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.ui.ServiceHolder;
import app.terminal.panel.SidePanelController;
import quickconnect.QuickConnectFragment;
import app.terminal.session.TerminalSessionConfig;
import tabs.CommandTab;
import sessions.SessionType;

public class QcPanelBuilder {
    public CommandTab createQuickConnectFragment(final SidePanelController panel) {
        PanelQuickConnectFragment fragment = new PanelQuickConnectFragment();
        Bundle args = new Bundle();
        args.putBoolean("without_bg", true);
        fragment.setArguments(args);
        fragment.setListener(new QuickConnectFragment.ConnectionListener() {
            @Override
            public void onConnectionSelected(Connection connection) {
            }

            @Override
            public void onSessionStarted(final int tabId, final Connection connection) {
                View.OnClickListener clListener = panel.getClickListener();
                if (clListener != null) {
                    // Called with a null view, so the panel's listener must not rely on its
                    // argument.
                    clListener.onClick(null);
                }
                // The no-argument Handler binds to the calling thread's Looper, so
                // onSessionStarted must run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The terminal session is looked up by tabId when the runnable fires, 500
                        // ms later, not when the session starts.
                        ServiceHolder.getService().post(new TerminalSessionConfig(SessionType.Terminal, connection, SessionManager.getInstance().getTerminalSession(tabId), tabId));
                    }
                }, 500);
            }
        });
        return fragment;
    }
}
