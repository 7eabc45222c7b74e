/*
 * Supplies the content of an accent button as a three-argument function. invoke unboxes the scope,
 * composer and changed mask and hands them to renderAccentButton. That method either skips the
 * group or passes the localized done string to y_2.b. Trace events wrap the call only while
 * tracing is on.
 */
package app.talmelio.ui;

import androidx.compose.material3.y_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.server.auditor.ssh.client.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import s.u_2;

final class AccentButtonContent extends Lambda implements Function3 {
  public static final AccentButtonContent INSTANCE = new AccentButtonContent();

  AccentButtonContent() {
    super(3);
  }

  @Override
  public Object invoke(Object obj, Object obj2, Object obj3) {
    // The third argument arrives boxed as a Number, and a caller passing other types gets a
    // ClassCastException from these casts.
    renderAccentButton((u_2) obj, (Composer) obj2, ((Number) obj3).intValue());
    return Unit.INSTANCE;
  }

  public final void renderAccentButton(
      u_2 buttonScope, Composer composer, int changed) {
    Intrinsics.checkNotNullParameter(buttonScope, "$this$AccentTermiusButton");
    // Skipping needs both the masked test on changed and the composer's own permission; if either
    // fails, the body runs again.
    if ((changed & 81) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(777809700, changed, -1, "com.server.auditor.ssh.client.fragments.ComposableSingletons$SetupTalmeLioSuccessScreenKt.lambda-1.<anonymous> (SetupTalmeLioSuccessScreen.kt:415)");
      }
      y_2.b(StringResources_androidKt.stringResource(R.string.done, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }
}
