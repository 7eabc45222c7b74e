/*
 * Forwards host-related tracking calls one-to-one to the injected Analytics instance, passing row
 * numbers and comments through unchanged.
 */
package sync3;

import app.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

public final class HostAnalytics {
   private final Analytics avoAnalytics;

   public HostAnalytics(Analytics avoAnalytics) {
      Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
      this.avoAnalytics = avoAnalytics;
   }

   public final void trackEvent(int row) {
      this.avoAnalytics.trackHost(row);
   }

   public final void trackEventWithComment(int row, String comment) {
      // A null comment throws here, before anything is sent to Analytics.
      Intrinsics.checkNotNullParameter(comment, "comment");
      this.avoAnalytics.trackHostWithComment(row, comment);
   }

   public final void trackCodeEvent(int row) {
      this.avoAnalytics.trackHostCode(row);
   }

   public final void trackUsage() {
      this.avoAnalytics.trackHostUsage();
   }
}
