/*
 * Supplies the content of a transparent button as a three-argument function. invoke unboxes the
 * scope, composer and changed mask and hands them to renderTransparentButton. That method either
 * skips the group or passes the localized do-it-later label to y_2.b. Trace events wrap the call
 * only while tracing is on.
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

final class TransparentButtonContent extends Lambda implements Function3 {
  public static final TransparentButtonContent INSTANCE = new TransparentButtonContent();

  TransparentButtonContent() {
    super(3);
  }

  @Override
  public Object invoke(Object obj, Object obj2, Object obj3) {
    // The changed mask comes boxed as a Number, and arguments of other types make these casts
    // throw ClassCastException.
    renderTransparentButton((u_2) obj, (Composer) obj2, ((Number) obj3).intValue());
    return Unit.INSTANCE;
  }

  public final void renderTransparentButton(
      u_2 buttonScope, Composer composer, int changed) {
    Intrinsics.checkNotNullParameter(buttonScope, "$this$TransparentTermiusButton");
    // The body runs again unless both the masked changed test holds and the composer reports it
    // may skip.
    if ((changed & 81) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1844620794, changed, -1, "com.server.auditor.ssh.client.fragments.ComposableSingletons$SetupTalmeLioOnboardingScreenKt.lambda-1.<anonymous> (SetupTalmeLioOnboardingScreen.kt:310)");
      }
      y_2.b(StringResources_androidKt.stringResource(R.string.do_it_later_btn_label, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }
}
