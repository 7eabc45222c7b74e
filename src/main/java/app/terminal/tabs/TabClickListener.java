/*
 * Forwards a click on a terminal tab control to the static TerminalTabsController.onResetClick,
 * passing the seven objects captured at construction plus the clicked view.
 */
package app.terminal.tabs;

import android.view.View;
import android.widget.Button;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.terminal.ai.TerminalSchemeAdapter;
import app.terminal2.ColorScheme;
import sessions.TerminalSession;

public final class TabClickListener implements View.OnClickListener {

	/**
	 * These are set once in the constructor and never reassigned, so each click passes the same
	 * references; acting on a different session or view needs a new listener.
	 */
	public final TerminalSchemeAdapter owner;
	public final ColorScheme callback;
	public final Connection connection;
	public final TerminalSession session;
	public final TerminalTabsController controller;
	public final TerminalView terminalView;
	public final Button closeButton;

	public TabClickListener(
			TerminalSchemeAdapter owner,
			ColorScheme callback,
			Connection connection,
			TerminalSession session,
			TerminalTabsController controller,
			TerminalView terminalView,
			Button closeButton
	) {
		this.owner = owner;
		this.callback = callback;
		this.connection = connection;
		this.session = session;
		this.controller = controller;
		this.terminalView = terminalView;
		this.closeButton = closeButton;
	}

	public final void onClick(View view) {
		TerminalTabsController.onResetClick(this.owner, this.callback, this.connection, this.session, this.controller, this.terminalView, this.closeButton, view);
	}
}
