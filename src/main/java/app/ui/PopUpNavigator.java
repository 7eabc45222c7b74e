package app.ui;

import android.content.Context;

import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;

/**
 * Opens pop-up navigation destinations.
 */
public abstract class PopUpNavigator {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public /* synthetic */ Companion(vo.j_2 marker) {
			this();
		}

		public final void openBusinessVaultsPromo(Context context) {
			vo.s_2.f(context, "context");
			// The activity decides how to show the promo on large and small screens.
			NavigationPopUpWhenLargeActivity.Companion.start(context,
					NavigationPopUpWhenLargeActivity.NavigationDestination.BusinessVaultsPromoFlow.INSTANCE);
		}

		private Companion() {
		}
	}

}
