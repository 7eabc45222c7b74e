/*
 * Shell-path choices whose order matches the spinner positions. Each constant reads its
 * placeholder path string from the application context.
 */
package local.editor;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

enum LocalPathType {
	SH {
		@Override
		public String getPath() {
			return TermiusApplication.getAppContext().getString(R.string.path_local_sh_hint);
		}
	},
	CUSTOM {
		@Override
		public String getPath() {
			return TermiusApplication.getAppContext().getString(R.string.path_local_hint);
		}
	};

	/**
	 * Looks a constant up by ordinal, so 0 gives SH and 1 gives CUSTOM. Any other id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static LocalPathType getLocalType(final int id) {
		return LocalPathType.values()[id];
	}

	public abstract String getPath();

}
