/*
 * Supplies a list item's content as a three-argument function. invoke unboxes the item scope,
 * composer and changed mask and passes them to renderItem. renderItem either skips the group or
 * emits a Spacer. The Spacer's modifier comes from e_2.g applied to Modifier.Companion and the
 * default screen edge margin. Trace events surround this only while tracing is on.
 */
package app.talmelio.ui;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import com.server.auditor.ssh.client.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import t.c_2;

final class EntitiesToShareItemContent extends Lambda implements Function3 {
  public static final EntitiesToShareItemContent INSTANCE = new EntitiesToShareItemContent();

  EntitiesToShareItemContent() {
    super(3);
  }

  @Override
  public Object invoke(Object obj, Object obj2, Object obj3) {
    // These casts throw ClassCastException if a caller passes arguments of other types.
    renderItem((c_2) obj, (Composer) obj2, ((Number) obj3).intValue());
    return Unit.INSTANCE;
  }

  public final void renderItem(
      c_2 itemScope, Composer composer, int changed) {
    Intrinsics.checkNotNullParameter(itemScope, "$this$item");
    // The group is skipped only when the masked changed test holds and the composer also permits
    // skipping.
    if ((changed & 81) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(2028673324, changed, -1, "com.server.auditor.ssh.client.fragments.ComposableSingletons$SetupTalmeLioEntitiesToShareScreenKt.lambda-1.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:349)");
      }
      // The margin is read through the composer on each run, so it follows the current resource
      // configuration.
      SpacerKt.Spacer(androidx.compose.foundation.layout.e_2.g(Modifier.Companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.default_screen_edge_margin, composer, 6)), composer, 0);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }
}
