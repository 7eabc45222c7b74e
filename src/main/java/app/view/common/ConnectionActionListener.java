/*
 * Callbacks for a connection being opened or closed, and for a UsedHost being reported.
 */
package app.view.common;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

public interface ConnectionActionListener {
	void onConnectionOpened(Connection connection);

	void onConnectionClosed(Connection connection);

	void onHostUsed(UsedHost Host);
}
