/*
 * Reports session start and stop events to the injected Analytics. It keeps no state, so pairing
 * each start with a stop is up to the callers.
 */
package sync3;

import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

public final class SessionAnalytics {
   private final Analytics avoAnalytics;

   public SessionAnalytics(Analytics avoAnalytics) {
      Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
      this.avoAnalytics = avoAnalytics;
   }

   public final void logStartEvent() {
      this.avoAnalytics.trackSessionStart();
   }

   public final void logStopEvent() {
      this.avoAnalytics.trackSessionStop();
   }
}
