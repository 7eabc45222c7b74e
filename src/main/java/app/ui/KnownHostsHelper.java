/*
 * Stores a known-host record unless an equal one is already saved, and starts a full sync after
 * each insert.
 */
package app.ui;

import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

import java.io.UnsupportedEncodingException;

public abstract class KnownHostsHelper {

	private static final byte[] spaceBytes = {32};
	private static byte[] newlineBytes;

	static {
		try {
			newlineBytes = "\n".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logging.ErrorLogger.INSTANCE.logException(e);
			newlineBytes = new byte[0];
		}
	}

	public static void addKnownHost(KnownHostsDBModel knownHostsDBModel) {
		KnownHostsDBAdapter knownHostsDbAdapter = app.di.ServiceLocator.getInstance().getKnownHostsDbAdapter();
		// contains compares with the model's equals, so a duplicate is neither added nor synced.
		if (!knownHostsDbAdapter.getItemList(null).contains(knownHostsDBModel)) {
			knownHostsDbAdapter.add(knownHostsDBModel);
			app.di.ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
		}
	}
}
