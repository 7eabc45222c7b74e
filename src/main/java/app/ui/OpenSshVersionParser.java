/*
 * Extracts the major.minor number from an OpenSSH software version string as a Double, or null
 * when the string does not match. parseVersion runs the shared regex and converts its named group.
 */
package app.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.text.jdk8.RegexExtensionsJDK8Kt;

public abstract class OpenSshVersionParser {

	public static final class Companion {
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final Double parseVersion(String softwareVersion) {
			String versionText;
			Intrinsics.checkNotNullParameter(softwareVersion, "softwareVersion");
			// A failing group lookup returns null rather than throwing.
			try {
				MatchResult matchResult = OpenSshVersionParser.getVersionRegex().find(softwareVersion, 0);
				if (matchResult != null) {
					MatchGroupCollection groups = matchResult.getGroups();
					if (groups != null) {
						MatchGroup versionGroup = RegexExtensionsJDK8Kt.get(groups, "version");
						if (versionGroup != null) {
							versionText = versionGroup.getValue();
						} else {
							versionText = null;
						}
						if (versionText != null) {
							return StringsKt.toDoubleOrNull(versionText);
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
	 * Anchored at the start; the Windows prefix and a pN patch suffix are optional, e.g.
	 * "OpenSSH_8.9p1" and "OpenSSH_for_Windows_8.1" give 8.9 and 8.1.
	 */
	private static final Regex versionRegex = new Regex("^OpenSSH_(for_Windows_)?(?<version>\\d+\\.\\d+)(p\\d+)?");

	public static final Regex getVersionRegex() {
		return versionRegex;
	}
}
