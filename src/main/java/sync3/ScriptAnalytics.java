/*
 * Forwards script events to the injected Analytics: one report per script run, plus open and close
 * events. Each method is a single call, and no state is kept between calls.
 */
package sync3;

import app.analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScriptAnalytics {
   private final Analytics avoAnalytics;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   public static final int DEFAULT_LEVEL = 8;

   public ScriptAnalytics(Analytics avoAnalytics) {
      Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
      this.avoAnalytics = avoAnalytics;
   }

   public final void sendScript(int execMode, int globalStatus, String script, int scriptLen) {
      // A null script throws here, before anything is tracked.
      Intrinsics.checkNotNullParameter(script, "script");
      // The fourth argument to trackScript is always false here; the other values pass through
      // unchanged.
      this.avoAnalytics.trackScript(execMode, globalStatus, script, false, scriptLen);
   }

   public final void trackOpen() {
      this.avoAnalytics.trackScriptOpen();
   }

   public final void trackClose() {
      this.avoAnalytics.trackScriptClose();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
