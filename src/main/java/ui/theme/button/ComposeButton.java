/*
 * Provides button composables built around one configurable button, termiusButton, which fills
 * omitted arguments (a rounded shape, resource colors, Material's default elevation, padding of 24
 * dp and 0 dp, a remembered interaction source), switches off the minimum interactive size, adds a
 * 35 dp size constraint and wraps the caller's label in a themed text style before handing
 * everything to Material3 Button. accentTermiusButton and transparentTermiusButton only choose
 * colors (and, for the transparent one, a ripple theme) and forward the rest to termiusButton.
 * Each entry point follows the Compose restartable protocol: it records per-argument change state
 * in a dirty bit set, skips its body when nothing changed, and registers a lambda that calls it
 * again with the same arguments on recomposition. termiusCircularProgressButtonIndicator draws a
 * small progress spinner in the inactive color.
 */
package ui.theme.button;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;

import b0.Composer;
import b0.ComposerKt;
import b0.CompositionLocalKt;
import b0.ProvidedValue;
import b0.RecomposeScopeImplKt;
import b0.ScopeUpdateScope;

import com.amazonaws.services.s3.R;

import i0.ComposableLambda;
import i0.ComposableLambdaKt;

import io.Unit;

import app.ui.ComposeExtensionsKt;

import p.BorderStroke;

import r.InteractionSourceKt;
import r.MutableInteractionSource;

import r0.Color;
import r0.Shape;

import s.PaddingValues;
import s.RowScope;

import uo.Function0;
import uo.Function2;
import uo.Function3;

import vo.Intrinsics;
import vo.Lambda;

import y1.Dp;

import z.RippleThemeKt;

/**
 * Only static members are used; nothing here reads or writes instance state.
 */
public abstract class ComposeButton {
   /**
    * Bits 1, 2, 4 and 8 of $default mark onClick, modifier, enabled and content as omitted. Each
    * parameter owns a three-bit slot in dirty (onClick 0xe, modifier 0x70, enabled 0x380, content
    * 0x1c00), filled with 2 for same, 4 for different or 6 for a defaulted static value, shifted
    * to its slot.
    */
   public static final void accentTermiusButton(final Function0 onClick, Modifier modifier, boolean enabled, final Function3 content, Composer $composer, final int $changed, final int $default) {
      int dirty = $changed;
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      // Every path, including the skip branch, must reach endRestartGroup below with this same
      // composer, or the composition's group structure breaks.
      Composer composer = $composer.startRestartGroup(723387293);
      if(($default & 1) != 0) {
         // An omitted onClick is treated as static (6); it is still checked non-null above, so
         // callers always pass one.
         dirty = $changed | 6;
      } else if(($changed & 0xe) == 0) {
         dirty = (composer.changedInstance(onClick) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      Modifier resolvedModifier;
      if(modifierDefault != 0) {
         dirty |= 0x30;
         // The real default, Modifier.Companion, is only substituted once the body is known to
         // run; on the skip branch the incoming value is kept.
         resolvedModifier = modifier;
      } else if(($changed & 0x70) == 0) {
         resolvedModifier = modifier;
         dirty |= composer.changed(modifier) ? 32 : 16;
      } else {
         resolvedModifier = modifier;
      }

      int enabledDefault = $default & 4;
      if(enabledDefault != 0) {
         dirty |= 0x180;
      } else if(($changed & 0x380) == 0) {
         dirty |= composer.changed(enabled) ? 256 : 128;
      }

      if(($default & 8) != 0) {
         dirty |= 0xc00;
      } else if(($changed & 0x1c00) == 0) {
         dirty |= composer.changedInstance(content) ? 2048 : 1024;
      }

      // Skip when no argument changed and the composer allows skipping
      if((dirty & 0x16db) == 1170 && composer.getSkipping()) {
         // 1170 is the same-pattern (2) shifted into each of the four slots, and 0x16db also
         // covers bit 0, so a forced recomposition never skips. Example: content reported
         // different sets 2048 in its slot; masked with 0x1400 that gives 0 instead of 1024, so
         // the body runs.
         composer.skipToGroupEnd();
      } else {
         if(modifierDefault != 0) {
            resolvedModifier = Modifier.Companion;
         }

         if(enabledDefault != 0) {
            enabled = true;
         }

         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(723387293, dirty, -1, "com.server.auditor.ssh.client.ui.theme.AccentTermiusButton (ComposeButton.kt:68)");
         }

         // Container color comes from the colorPrimary theme attribute; $default 14 (bits 2, 4, 8)
         // lets the other three colors come from resources. The flags keep the onClick, modifier
         // and enabled slots in place and shift content's slot left by 18, from bits 10-12 to bits
         // 28-30, its slot as termiusButton's tenth parameter. $default 488 marks shape,
         // elevation, border, padding and interaction source as omitted, while colors are passed
         // explicitly.
         termiusButton(onClick, resolvedModifier, enabled, null,
                 ComposeButtonDefaults.instance.termiusButtonColor(ComposeExtensionsKt.colorAttribute(R.attr.colorPrimary, composer, 6), 0L, 0L, 0L, composer, 24576, 14),
                 null, null, null, null, content, composer, dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty << 18 & 0x70000000, 488);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      // The scope is null when the group needs no restart; otherwise the lambda below lets Compose
      // re-run this call on its own.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if(scope != null) {
         // Final copies are needed for capture; $default is passed again unchanged, so a defaulted
         // modifier or enabled is re-resolved on restart.
         final Modifier scopeModifier = resolvedModifier;
         final boolean scopeEnabled = enabled;

         final class AccentTermiusButtonContent extends Lambda implements Function2 {
            AccentTermiusButtonContent() {
               super(2);
            }

            public final void render(Composer it, int num) {
               // OR-ing in 1 sets the force bit, so the restarted call cannot take the skip
               // branch.
               ComposeButton.accentTermiusButton(onClick, scopeModifier, scopeEnabled, content, it, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         scope.updateScope(new AccentTermiusButtonContent());
      }
   }

   /**
    * Ten parameters use ten three-bit slots in dirty, from 0xe for onClick up to 0x70000000 for
    * content, and $default bits 1 through 0x200 mark omitted arguments in the same order.
    */
   public static final void termiusButton(final Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource, final Function3 content, Composer $composer, final int $changed, final int $default) {
      int dirty = $changed;
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      Composer composer = $composer.startRestartGroup(1475925575);
      if(($default & 1) != 0) {
         dirty = $changed | 6;
      } else if(($changed & 0xe) == 0) {
         dirty = (composer.changedInstance(onClick) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      if(modifierDefault != 0) {
         dirty |= 0x30;
      } else if(($changed & 0x70) == 0) {
         dirty |= composer.changed(modifier) ? 32 : 16;
      }

      int enabledDefault = $default & 4;
      if(enabledDefault != 0) {
         dirty |= 0x180;
      } else if(($changed & 0x380) == 0) {
         dirty |= composer.changed(enabled) ? 256 : 128;
      }

      Shape resolvedShape;
      // Shape, colors and elevation defaults come from composable calls, so they cannot be marked
      // static; an omitted one is first recorded as same (1024 here) and cleared to uncertain once
      // its default is computed.
      if(($changed & 0x1c00) == 0) {
         int shapeFlag;
         if(($default & 8) == 0) {
            resolvedShape = shape;
            if(composer.changed(shape)) {
               shapeFlag = 2048;
            } else {
               shapeFlag = 1024;
            }
         } else {
            resolvedShape = shape;
            shapeFlag = 1024;
         }

         dirty |= shapeFlag;
      } else {
         resolvedShape = shape;
      }

      ButtonColors resolvedColors;
      if((0xe000 & $changed) == 0) {
         int colorsFlag;
         if(($default & 0x10) == 0) {
            resolvedColors = colors;
            if(composer.changed(colors)) {
               colorsFlag = 16384;
            } else {
               colorsFlag = 8192;
            }
         } else {
            resolvedColors = colors;
            colorsFlag = 8192;
         }

         dirty |= colorsFlag;
      } else {
         resolvedColors = colors;
      }

      ButtonElevation resolvedElevation;
      if((0x70000 & $changed) == 0) {
         int elevationFlag;
         if(($default & 0x20) == 0) {
            resolvedElevation = elevation;
            if(composer.changed(elevation)) {
               elevationFlag = 131072;
            } else {
               elevationFlag = 65536;
            }
         } else {
            resolvedElevation = elevation;
            elevationFlag = 65536;
         }

         dirty |= elevationFlag;
      } else {
         resolvedElevation = elevation;
      }

      int borderDefault = $default & 0x40;
      if(borderDefault != 0) {
         // An omitted border resolves to the constant null, so its slot is marked static
         // (0x180000).
         dirty |= 0x180000;
      } else if((0x380000 & $changed) == 0) {
         dirty |= composer.changed(border) ? 1048576 : 524288;
      }

      int paddingDefault = $default & 0x80;
      if(paddingDefault != 0) {
         // Omitted padding is built from constant Dp values and is marked static (0xc00000).
         dirty |= 0xc00000;
      } else if(($changed & 0x1c00000) == 0) {
         dirty |= composer.changed(contentPadding) ? 8388608 : 4194304;
      }

      int interactionSourceDefault = $default & 0x100;
      MutableInteractionSource resolvedInteractionSource;
      if(interactionSourceDefault != 0) {
         // The remembered source is stable for this call site, so an omitted one is marked static.
         dirty |= 0x6000000;
         resolvedInteractionSource = interactionSource;
      } else {
         resolvedInteractionSource = interactionSource;
         if(($changed & 0xe000000) == 0) {
            dirty |= composer.changed(interactionSource) ? 67108864 : 33554432;
         }
      }

      int contentFlag;
      if(($default & 0x200) != 0) {
         // 805306368 is 0x30000000, the static pattern in content's slot.
         contentFlag = 805306368;
         dirty |= contentFlag;
      } else if((0x70000000 & $changed) == 0) {
         contentFlag = composer.changedInstance(content) ? 536870912 : 268435456;
         dirty |= contentFlag;
      }

      Modifier resolvedModifier;
      Composer restartComposer;
      BorderStroke resolvedBorder;
      PaddingValues resolvedPadding;
      // Skip when no argument changed and the composer allows skipping
      if((0x5b6db6db & dirty) == 306783378 && composer.getSkipping()) {
         // 306783378 is 0x12492492, the same-pattern in all ten slots; 0x5b6db6db also covers bit
         // 0, so only unforced, unchanged calls skip.
         composer.skipToGroupEnd();
         resolvedModifier = modifier;
         restartComposer = composer;
         resolvedBorder = border;
         resolvedPadding = contentPadding;
      } else {
         // Defaults are computed inside a defaults group so that a restart can skip recomputing
         // them.
         composer.startDefaults();
         // A restart sets bit 0 and passes the values resolved on the previous run, captured by
         // the update scope, so the defaults group is skipped and those values are used as given.
         if(($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            if(($default & 8) != 0) {
               // Defaulted shape, colors and elevation have their slots cleared to uncertain (0),
               // so Button compares them itself rather than trusting a static mark.
               dirty &= ~0x1c00;
            }

            if(($default & 0x10) != 0) {
               dirty &= ~0xe000;
            }

            if(($default & 0x20) != 0) {
               resolvedModifier = modifier;
               resolvedBorder = border;
               resolvedPadding = contentPadding;
               resolvedInteractionSource = interactionSource;
               dirty &= ~0x70000;
            } else {
               resolvedModifier = modifier;
               resolvedBorder = border;
               resolvedPadding = contentPadding;
               resolvedInteractionSource = interactionSource;
            }
         } else {
            // Fresh call or invalidated defaults: every omitted argument is replaced here.
            if(modifierDefault != 0) {
               resolvedModifier = Modifier.Companion;
            } else {
               resolvedModifier = modifier;
            }

            if(enabledDefault != 0) {
               enabled = true;
            }

            if(($default & 8) != 0) {
               resolvedShape = ComposeButtonDefaults.instance.getShape(composer, 6);
               dirty &= ~0x1c00;
            }

            if(($default & 0x10) != 0) {
               // Mask 15 takes all four colors from resources.
               resolvedColors = ComposeButtonDefaults.instance.termiusButtonColor(0L, 0L, 0L, 0L, composer, 24576, 15);
               dirty &= ~0xe000;
            }

            if(($default & 0x20) != 0) {
               // All five elevation arguments are left to Material's defaults (mask 31 is the five
               // low bits).
               resolvedElevation = ButtonDefaults.INSTANCE.b(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, composer, ButtonDefaults.$stable << 15, 31);
               dirty &= ~0x70000;
            }

            if(borderDefault != 0) {
               resolvedBorder = null;
            } else {
               resolvedBorder = border;
            }

            if(paddingDefault != 0) {
               resolvedPadding = PaddingKt.b(Dp.j(24), Dp.j(0));
            } else {
               resolvedPadding = contentPadding;
            }

            if(interactionSourceDefault != 0) {
               // Composer.Companion.getEmpty marks the first composition at this position;
               // afterwards the same source is returned, so interaction state survives
               // recomposition.
               composer.startReplaceableGroup(-492369756);
               Object remembered = composer.rememberedValue();
               if(remembered == Composer.Companion.getEmpty()) {
                  remembered = InteractionSourceKt.MutableInteractionSource();
                  composer.updateRememberedValue(remembered);
               }

               composer.endReplaceableGroup();
               resolvedInteractionSource = (MutableInteractionSource)remembered;
            } else {
               resolvedInteractionSource = interactionSource;
            }
         }

         composer.endDefaults();
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1475925575, dirty, -1, "com.server.auditor.ssh.client.ui.theme.TermiusButton (ComposeButton.kt:273)");
         }

         // Final copies let the lambda below capture the resolved values.
         final Modifier contentModifier = resolvedModifier;
         final boolean contentEnabled = enabled;
         final Shape contentShape = resolvedShape;
         final ButtonColors contentColors = resolvedColors;
         final ButtonElevation contentElevation = resolvedElevation;
         final BorderStroke contentBorder = resolvedBorder;
         final PaddingValues contentPaddingValues = resolvedPadding;
         final MutableInteractionSource contentInteractionSource = resolvedInteractionSource;
         final int contentDirty = dirty;

         final class TermiusButtonContent extends Lambda implements Function2 {
            TermiusButtonContent() {
               super(2);
            }

            public final void render(Composer buttonComposer, int buttonChanged) {
               // Standard composable-lambda skip: no force bit and an unchanged input.
               if((buttonChanged & 0xb) == 2 && buttonComposer.getSkipping()) {
                  buttonComposer.skipToGroupEnd();
               } else {
                  if(ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(57105159, buttonChanged, -1, "com.server.auditor.ssh.client.ui.theme.TermiusButton.<anonymous> (ComposeButton.kt:277)");
                  }

                  // Adds a 35 dp size constraint on top of the caller's modifier; 1 in the mask
                  // leaves the 0.0F argument at its default.
                  Modifier minSizeModifier = SizeKt.b(contentModifier, 0.0F, Dp.j(35), 1, null);
                  ComposableLambda rowContent = ComposableLambdaKt.composableLambda(buttonComposer, 509987575, true, new TermiusButtonRowContent(content, contentDirty));
                  // The modifier slot is not forwarded because a new modifier object is passed;
                  // 0x30000000 marks rowContent as static in the tenth slot, and the other slots
                  // pass through unchanged.
                  ButtonKt.Button(onClick, minSizeModifier, contentEnabled, contentShape, contentColors, contentElevation, contentBorder, contentPaddingValues, contentInteractionSource, rowContent, buttonComposer,
                          contentDirty & 0xe | 0x30000000 | contentDirty & 0x380 | contentDirty & 0x1c00 | 0xe000 & contentDirty | 0x70000 & contentDirty
                          | 0x380000 & contentDirty | 0x1c00000 & contentDirty | contentDirty & 0xe000000, 0);
                  if(ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         // Provides false for the interactive component size composition local around the Button,
         // switching off its minimum interactive size. The same composer is stored in
         // restartComposer so the skip and render paths both end the restart group on it.
         CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{InteractiveComponentSizeKt.b().c(Boolean.FALSE)},
                 ComposableLambdaKt.composableLambda(restartComposer = composer, 57105159, true, new TermiusButtonContent()), restartComposer, 56);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if(scope != null) {
         // These hold resolved defaults, so a restart enters the defaults group with concrete
         // values, matching the restart path above.
         final Modifier scopeModifier = resolvedModifier;
         final boolean scopeEnabled = enabled;
         final Shape scopeShape = resolvedShape;
         final ButtonColors scopeColors = resolvedColors;
         final ButtonElevation scopeElevation = resolvedElevation;
         final BorderStroke scopeBorder = resolvedBorder;
         final PaddingValues scopePadding = resolvedPadding;
         final MutableInteractionSource scopeInteractionSource = resolvedInteractionSource;

         final class TermiusButtonUpdateScope extends Lambda implements Function2 {
            TermiusButtonUpdateScope() {
               super(2);
            }

            public final void render(Composer it, int num) {
               ComposeButton.termiusButton(onClick, scopeModifier, scopeEnabled, scopeShape, scopeColors, scopeElevation, scopeBorder, scopePadding, scopeInteractionSource, content, it, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         scope.updateScope(new TermiusButtonUpdateScope());
      }
   }

   public static final void termiusCircularProgressButtonIndicator(Composer $composer, final int $changed) {
      Composer composer = $composer.startRestartGroup(-1800164934);
      // With no parameters, a zero $changed means nothing forces recomposition.
      if($changed == 0 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1800164934, $changed, -1, "com.server.auditor.ssh.client.ui.theme.TermiusCircularProgressButtonIndicator (ComposeButton.kt:45)");
         }

         // The spinner uses the colorInactive theme attribute with a 3 dp stroke and is sized at
         // 20 dp.
         long color = ComposeExtensionsKt.colorAttribute(com.server.auditor.ssh.client.R.attr.colorInactive, composer, 6);
         float strokeWidth = Dp.j(3);
         ProgressIndicatorKt.a(SizeKt.h(Modifier.Companion, Dp.j(20)), color, strokeWidth, 0L, 0, composer, 390, 24);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if(scope != null) {
         final class TermiusCircularIndicatorUpdateScope extends Lambda implements Function2 {
            TermiusCircularIndicatorUpdateScope() {
               super(2);
            }

            public final void render(Composer it, int num) {
               ComposeButton.termiusCircularProgressButtonIndicator(it, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         scope.updateScope(new TermiusCircularIndicatorUpdateScope());
      }
   }

   /**
    * Parameters and dirty slots follow accentTermiusButton; only the colors and the provided
    * ripple theme differ.
    */
   public static final void transparentTermiusButton(final Function0 onClick, Modifier modifier, boolean enabled, final Function3 content, Composer $composer, final int $changed, final int $default) {
      int dirty = $changed;
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(content, "content");
      Composer composer = $composer.startRestartGroup(712715401);
      if(($default & 1) != 0) {
         dirty = $changed | 6;
      } else if(($changed & 0xe) == 0) {
         dirty = (composer.changedInstance(onClick) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      Modifier resolvedModifier;
      if(modifierDefault != 0) {
         dirty |= 0x30;
         resolvedModifier = modifier;
      } else if(($changed & 0x70) == 0) {
         resolvedModifier = modifier;
         dirty |= composer.changed(modifier) ? 32 : 16;
      } else {
         resolvedModifier = modifier;
      }

      int enabledDefault = $default & 4;
      if(enabledDefault != 0) {
         dirty |= 0x180;
      } else if(($changed & 0x380) == 0) {
         dirty |= composer.changed(enabled) ? 256 : 128;
      }

      if(($default & 8) != 0) {
         dirty |= 0xc00;
      } else if(($changed & 0x1c00) == 0) {
         dirty |= composer.changedInstance(content) ? 2048 : 1024;
      }

      // Captured by the lambda so the inner termiusButton call can reuse these change flags.
      final int contentDirty = dirty;
      // Skip when no argument changed and the composer allows skipping
      if((contentDirty & 0x16db) == 1170 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if(modifierDefault != 0) {
            resolvedModifier = Modifier.Companion;
         }

         if(enabledDefault != 0) {
            enabled = true;
         }

         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(712715401, contentDirty, -1, "com.server.auditor.ssh.client.ui.theme.TransparentTermiusButton (ComposeButton.kt:198)");
         }

         final Modifier contentModifier = resolvedModifier;
         final boolean contentEnabled = enabled;

         final class TransparentTermiusButtonContent extends Lambda implements Function2 {
            TransparentTermiusButtonContent() {
               super(2);
            }

            public final void render(Composer buttonComposer, int buttonChanged) {
               if((buttonChanged & 0xb) == 2 && buttonComposer.getSkipping()) {
                  buttonComposer.skipToGroupEnd();
               } else {
                  if(ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-108998327, buttonChanged, -1, "com.server.auditor.ssh.client.ui.theme.TransparentTermiusButton.<anonymous> (ComposeButton.kt:200)");
                  }

                  ComposeButtonDefaults defaults = ComposeButtonDefaults.instance;
                  Color.Companion colorCompanion = Color.Companion;
                  // Transparent container, text in the current content color
                  ButtonColors buttonColors = defaults.termiusButtonColor(colorCompanion.d(),
                          ((Color)buttonComposer.consume(ContentColorKt.getLocalContentColor())).u(), colorCompanion.d(), 0L, buttonComposer, 24966, 8);
                  // Same flag forwarding as accentTermiusButton: three slots in place, content
                  // shifted to bits 28-30, and 488 omits shape, elevation, border, padding and
                  // interaction source.
                  ComposeButton.termiusButton(onClick, contentModifier, contentEnabled, null, buttonColors, null, null, null, null, content, buttonComposer,
                          contentDirty & 0xe | contentDirty & 0x70 | contentDirty & 0x380 | contentDirty << 18 & 0x70000000, 488);
                  if(ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         // DarkRippleTheme is provided only around this button, so the grey ripple applies to its
         // press feedback and to nothing outside it.
         CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{RippleThemeKt.getLocalRippleTheme().c(ComposeButtonDefaults.DarkRippleTheme.instance)},
                 ComposableLambdaKt.composableLambda(composer, -108998327, true, new TransparentTermiusButtonContent()), composer, 56);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if(scope != null) {
         final Modifier scopeModifier = resolvedModifier;
         final boolean scopeEnabled = enabled;

         final class TransparentTermiusButtonUpdateScope extends Lambda implements Function2 {
            TransparentTermiusButtonUpdateScope() {
               super(2);
            }

            public final void render(Composer it, int num) {
               ComposeButton.transparentTermiusButton(onClick, scopeModifier, scopeEnabled, content, it, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               this.render((Composer)composerArg, ((Number)changedArg).intValue());
               return Unit.INSTANCE;
            }
         }

         scope.updateScope(new TransparentTermiusButtonUpdateScope());
      }
   }

   /**
    * Innermost label lambda: it calls the caller's content with the Button's RowScope under the
    * text style set by TermiusButtonRowContent.
    */
   static final class TermiusButtonLabelContent extends Lambda implements Function2 {
      final Function3 $content;
      final RowScope $this_Button;
      /**
       * Change flags of the enclosing row lambda; its 0xe slot describes the RowScope.
       */
      final int $changedLabel;
      /**
       * termiusButton's dirty set, whose bits 28-30 describe content.
       */
      final int $buttonChanged;

      TermiusButtonLabelContent(Function3 content, RowScope rowScope, int changedLabel, int buttonChanged) {
         super(2);
         this.$content = content;
         this.$this_Button = rowScope;
         this.$changedLabel = changedLabel;
         this.$buttonChanged = buttonChanged;
      }

      public final void render(Composer $composer, int changed) {
         if((changed & 0xb) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
         } else {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(1963109670, changed, -1, "com.server.auditor.ssh.client.ui.theme.TermiusButton.<anonymous>.<anonymous>.<anonymous> (ComposeButton.kt:291)");
            }

            // Shifting right by 24 moves content's slot from bits 28-30 down to 0x70, next to the
            // RowScope slot kept from the row lambda.
            this.$content.invoke(this.$this_Button, $composer, this.$changedLabel & 0xe | this.$buttonChanged >> 24 & 0x70);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         }
      }

      @Override
      public Object invoke(Object composerArg, Object changedArg) {
         this.render((Composer)composerArg, ((Number)changedArg).intValue());
         return Unit.INSTANCE;
      }
   }

   /**
    * Row lambda handed to Button: it receives the RowScope, sets a text style and nests
    * TermiusButtonLabelContent.
    */
   static final class TermiusButtonRowContent extends Lambda implements Function3 {
      final Function3 $content;
      final int $changed;

      TermiusButtonRowContent(Function3 content, int changed) {
         super(3);
         this.$content = content;
         this.$changed = changed;
      }

      public final void render(RowScope $this$Button, Composer $composer, int changed) {
         Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
         // When the caller left the RowScope slot uncertain (0), it is compared now: 4 for
         // different, 2 for same.
         if((changed & 0xe) == 0) {
            changed |= $composer.changed($this$Button) ? 4 : 2;
         }

         // 0x5b covers bit 0 and the first two slots; 18 is the same-pattern in both, so an
         // unchanged RowScope without a forced recomposition skips.
         if((changed & 0x5b) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
         } else {
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(509987575, changed, -1, "com.server.auditor.ssh.client.ui.theme.TermiusButton.<anonymous>.<anonymous> (ComposeButton.kt:288)");
            }

            // ThemeStyles derives a text style from a MaterialTheme value read in this
            // composition.
            TextKt.ProvideTextStyle(ThemeStyles.instance.textStyle(MaterialTheme.INSTANCE.c($composer, MaterialTheme.$stable)),
                    ComposableLambdaKt.composableLambda($composer, 1963109670, true, new TermiusButtonLabelContent(this.$content, $this$Button, changed, this.$changed)), $composer, 48);
            if(ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
            }
         }
      }

      @Override
      public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
         this.render((RowScope)scopeArg, (Composer)composerArg, ((Number)changedArg).intValue());
         return Unit.INSTANCE;
      }
   }
}
