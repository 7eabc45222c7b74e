/*
 * Supplies the defaults that termiusButton falls back to: a rounded shape from a dimension
 * resource, ButtonColors whose omitted colors come from four color resources, and a ripple theme
 * whose color and alpha follow the system dark-theme setting. Each composable member opens and
 * closes its own replaceable group, so it must be called inside a composition.
 */
package ui.theme.button;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;

import b0.Composer;
import b0.ComposerKt;

import com.server.auditor.ssh.client.R;

import j1.ColorResources_androidKt;
import j1.PrimitiveResources_androidKt;

import p.DarkThemeKt;

import r0.Color;
import r0.Shape;

import v.RoundedCornerShape;
import v.RoundedCornerShapeKt;

import z.RippleAlpha;
import z.RippleTheme;

/**
 * Single shared instance; the constructor is private.
 */
public final class ComposeButtonDefaults {
   public static final ComposeButtonDefaults instance = new ComposeButtonDefaults();

   // Rounded shape built from the material button corner radius
   public final Shape getShape(Composer $composer, int $changed) {
      // The group key is closed by endReplaceableGroup before the return, keeping group nesting
      // balanced.
      $composer.startReplaceableGroup(-1653301292);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1653301292, $changed, -1, "com.server.auditor.ssh.client.ui.theme.ComposeButtonDefaults.<get-shape> (ComposeButton.kt:308)");
      }

      RoundedCornerShape shape = RoundedCornerShapeKt.c(PrimitiveResources_androidKt.a(R.dimen.materialButtonCornerRadius, $composer, 6));
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return shape;
   }

   /**
    * Bits 1, 2, 4 and 8 of $default each replace one color argument with its resource. Example:
    * mask 14 keeps only containerColor from the caller; mask 15 ignores all four arguments.
    */
   public final ButtonColors termiusButtonColor(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, Composer $composer, int $changed, int $default) {
      $composer.startReplaceableGroup(1942142570);
      // Resource colors are read on each call, so they follow configuration changes such as a
      // theme switch.
      long resolvedContainer = ($default & 1) != 0 ? ColorResources_androidKt.a(R.color.colorEnabledButtonBackground, $composer, 6) : containerColor;
      long resolvedContent = ($default & 2) != 0 ? ColorResources_androidKt.a(R.color.colorEnabledButtonText, $composer, 6) : contentColor;
      long resolvedDisabledContainer = ($default & 4) != 0 ? ColorResources_androidKt.a(R.color.colorDisabledButtonBackground, $composer, 6) : disabledContainerColor;
      long resolvedDisabledContent = ($default & 8) != 0 ? ColorResources_androidKt.a(R.color.colorDisabledButtonText, $composer, 6) : disabledContentColor;
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1942142570, $changed, -1, "com.server.auditor.ssh.client.ui.theme.ComposeButtonDefaults.termiusButtonColor (ComposeButton.kt:318)");
      }

      // Keeps the four color slots of $changed and adds ButtonDefaults' stability flag shifted by
      // 12.
      ButtonColors colors = ButtonDefaults.INSTANCE.a(resolvedContainer, resolvedContent, resolvedDisabledContainer, resolvedDisabledContent, $composer,
              $changed & 0x1c00 | ($changed & 0xe | $changed & 0x70 | $changed & 0x380) | ButtonDefaults.$stable << 12, 0);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      $composer.endReplaceableGroup();
      return colors;
   }

   private ComposeButtonDefaults() {
   }

   // Ripple theme whose grey tint follows the system dark theme
   public static final class DarkRippleTheme implements RippleTheme {
      public static final DarkRippleTheme instance = new DarkRippleTheme();

      // Default ripple color
      @Override
      public long a(Composer $composer, int $changed) {
         $composer.startReplaceableGroup(-143503296);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-143503296, $changed, -1, "com.server.auditor.ssh.client.ui.theme.ComposeButtonDefaults.DarkRippleTheme.defaultColor (ComposeButton.kt:329)");
         }

         // Dark system theme selects the dark grey resource, otherwise the light grey one.
         long color = ColorResources_androidKt.a(DarkThemeKt.isSystemInDarkTheme($composer, 0) ? R.color.colorDarkGreyTransparent : R.color.colorLightGreyTransparent, $composer, 0);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         $composer.endReplaceableGroup();
         return color;
      }

      @Override
      public RippleAlpha rippleAlpha(Composer $composer, int $changed) {
         $composer.startReplaceableGroup(334644869);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(334644869, $changed, -1, "com.server.auditor.ssh.client.ui.theme.ComposeButtonDefaults.DarkRippleTheme.rippleAlpha (ComposeButton.kt:338)");
         }

         // The second argument is true only when the system is not in dark theme.
         RippleAlpha alpha = RippleTheme.Companion.a(Color.Companion.a(), !DarkThemeKt.isSystemInDarkTheme($composer, 0));
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         $composer.endReplaceableGroup();
         return alpha;
      }

      private DarkRippleTheme() {
      }
   }
}
