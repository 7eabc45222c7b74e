/*
 * Starts NavigationPopUpWhenLargeActivity with the business vaults promo destination, through a
 * companion or a static method that forwards to it.
 */
package app.ui;

import android.content.Context;

import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;

public abstract class PopUpNavigator {

	public static final Companion Companion = new Companion(null);

	/** The companion's member for Kotlin callers, which can't reach a Java class's Companion field. */
	public static void openBusinessVaultsPromo(Context context) {
		Companion.openBusinessVaultsPromo(context);
	}

	public static final class Companion {
		public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		public final void openBusinessVaultsPromo(Context context) {
			// A null context fails here, before any activity is started.
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			NavigationPopUpWhenLargeActivity.Companion.start(context,
					NavigationPopUpWhenLargeActivity.NavigationDestination.BusinessVaultsPromoFlow.INSTANCE);
		}

		private Companion() {
		}
	}

}
