/*
 * Builds the snippets side panel for a terminal session and runs the snippet or history command
 * picked in it. createSidePanel fills a CommandsPagerFragment with the session's history and
 * connection type and gives it click listeners. Each pick goes through runSnippet, which either
 * sends the script straight to the terminal or, when it has variables needing input, passes it to
 * the TerminalActivity; afterwards a click with a null view is forwarded to the side panel
 * controller.
 */
package app.assistant;

import android.content.Context;

import app.analytics.Analytics;
import app.terminal.panel.SidePanelController;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

import tabs.CommandTab;
import terminal.TerminalSession;

import java.util.List;

public final class SnippetPanelPresenter {
    private final SnippetVariablesInteractor interactor;

    public SnippetPanelPresenter() {
        final TermiusStorage storage = TermiusStorage.getInstance();
        interactor = new SnippetVariablesInteractor(storage);
    }

    private static final void onSnippetSelected(SnippetPanelPresenter presenter, SidePanelController sidePanelManager, SnippetItem it) {
        Context context = sidePanelManager.getContext();
        presenter.runSnippet(context, sidePanelManager.getSessionId(), it, SnippetSourceOrigin.SNIPPETS_PANEL);
        sidePanelManager.getClickListener().onClick(null);
    }

    /**
     * Works like onSnippetSelected, except that the run is tagged as coming from terminal history.
     */
    private static final void onHistorySelected(SnippetPanelPresenter presenter, SidePanelController sidePanelManager, SnippetItem it) {
        Context context = sidePanelManager.getContext();
        presenter.runSnippet(context, sidePanelManager.getSessionId(), it, SnippetSourceOrigin.TERMINAL_HISTORY);
        sidePanelManager.getClickListener().onClick(null);
    }

    private void runSnippet(Context context, int sessionId, SnippetItem snippet, SnippetSourceOrigin source) {
        TerminalSession session = SessionManager.getInstance().getTerminalSession(sessionId);
        // Nothing runs when the snippet is missing or the session id maps to no open session.
        if (snippet == null || session == null) return;

        List variables = interactor.parseVariables(snippet.getScriptStructure());
        int newVariables = interactor.countVariables(variables);
        // Variable input is requested only when parsing finds variables and the interactor reports
        // that this snippet needs input.
        if (newVariables > 0 && interactor.needsVariableInput(snippet)) {
            TerminalActivity activity = context instanceof TerminalActivity ? (TerminalActivity) context : null;
            if (activity != null) {
                activity.runSnippetWithVariables(sessionId, snippet, true, source);
            }
        } else {
            // The trailing carriage return submits the script as if Enter were pressed; the run is
            // then reported with its origin, sharing flag, package, variable count and remote id.
            session.sendText(snippet.getScript() + "\r");
            Analytics.getInstance().reportSnippetExecuted(source, snippet.isShared(), snippet.getPackageId(), newVariables, String.valueOf(snippet.getRemoteId()));
        }
    }

    public CommandTab createSidePanel(final SidePanelController sidePanelManager) {
        TerminalSession session = SessionManager.getInstance().getTerminalSession(sidePanelManager.getSessionId());
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sidePanelManager.getSessionId());
        final CommandsPagerFragment fragment = new CommandsPagerFragment();
        // Resets the shared flag so that this new fragment's first resume posts the settings
        // event.
        CommandsPagerFragment.firstResume = true;
        final Connection connection = sidePanelManager.getConnection();
        // History and session type are set only when the session, the active connection and the
        // connection all exist; otherwise the fragment keeps nulls and skips its per-session tab
        // changes.
        if (session != null && activeConnection != null && connection != null) {
            fragment.setHistoryCommands(activeConnection.getHistoryCommands());
            fragment.setSessionType(sidePanelManager.getConnection().getType());
            String name = sidePanelManager.getConnection().getOsModelType().name();
            fragment.setOsModelName(name);
        }

        // The listeners hold this presenter and the controller, so the fragment calls back into
        // both for each pick.
        fragment.setSnippetClickListener(it -> {
            onSnippetSelected(SnippetPanelPresenter.this, sidePanelManager, it);
        });

        fragment.setHistoryClickListener(it -> {
            onHistorySelected(SnippetPanelPresenter.this, sidePanelManager, it);
        });

        return fragment;
    }
}
