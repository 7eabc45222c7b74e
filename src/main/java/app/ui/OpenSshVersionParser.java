package app.ui;

/**
 * Extracts the OpenSSH version from a server's software version string.
 */
public abstract class OpenSshVersionParser {

	public static final class Companion {
		public /* synthetic */ Companion(vo.j_2 marker) {
			this();
		}

		/**
		 * Returns null on no match or any parse failure. The patch level is dropped, e.g.
		 * "OpenSSH_8.9p1" gives 8.9.
		 */
		public final Double parseVersion(String softwareVersion) {
			String versionText;
			vo.s_2.f(softwareVersion, "softwareVersion");
			try {
				ep.i_2 matchResult = ep.k_2.b(OpenSshVersionParser.getVersionRegex(), softwareVersion, 0, 2, null);
				if (matchResult != null) {
					ep.g_2 groups = matchResult.a();
					if (groups != null) {
						ep.f_2 versionGroup = fp.a_2.a(groups, "version");
						if (versionGroup != null) {
							versionText = versionGroup.a();
						} else {
							versionText = null;
						}
						if (versionText != null) {
							return ep.n_2.i(versionText);
						}
					}
				}
				return null;
			} catch (IndexOutOfBoundsException unused) {
				return null;
			} catch (IllegalArgumentException unused2) {
				return null;
			} catch (UnsupportedOperationException unused3) {
				return null;
			}
		}

		private Companion() {
		}
	}

	public static final Companion Companion = new Companion(null);
	/**
	 * Anchored at the start and allows the "for_Windows_" variant. Only major.minor is captured.
	 */
	private static final ep.k_2 versionRegex = new ep.k_2("^OpenSSH_(for_Windows_)?(?<version>\\d+\\.\\d+)(p\\d+)?");

	public static final ep.k_2 getVersionRegex() {
		return versionRegex;
	}
}
