/*
 * Builds a Jetpack Compose section-header row. The row holds a gradient-backed icon, a title, an
 * arrow that animates between 0 and 180 degrees with isSectionExpanded, the item count and a
 * three-state checkbox icon. SectionHeader first merges the caller's change bits with per-argument
 * checks into dirty. It takes a skip branch when every argument is marked unchanged; otherwise it
 * emits the row with the defaults resolved. It finally registers a lambda that calls SectionHeader
 * again with those resolved values. getRotationDegrees reads the animated angle, and
 * getCheckboxIcon picks the checkbox drawable for the toggle state.
 */
package talmelio;

import androidx.compose.material3.y_2;
import androidx.compose.ui.e_2;

import b0.d2_2;
import b0.d3_2;
import b0.f2_2;
import b0.i3_2;
import b0.i_2;
import b0.l_2;
import b0.n_2;
import b0.w1_2;

import button.TextStyles;

import com.server.auditor.ssh.client.R;

import e1.o_2;
import e1.v_2;

import io.h0_2;

import m1.f0_2;

import o.c_2;
import o.j_2;

import o0.h_2;

import r.m_2;

import r0.c1_2;
import r0.m1_2;
import r0.n1_2;

import r1.a0_2;

import s.t_2;
import s.u_2;
import s.x_2;

import app.ui.ComposeExtensionsKt;

import uo.p_2;
import uo.q_2;

import v0.f_2;

import vo.s_2;

import y1.g_2;

public abstract class ExpandableSectionHeader {
    public static final void SectionHeader(f_2 icon, String text, boolean enabled, boolean isSectionExpanded, int count,
            l1.a_2 checkmarkToggleableState, int rotationAnimationDuration, uo.a_2 onHeaderClicked,
            uo.a_2 onCheckmarkClicked, e_2 modifier, l_2 composer, int changed, int defaults) {
        // Each of the ten parameters owns a 3-bit field of dirty: icon uses bits 1-3 (0xe), text
        // bits 4-6 (0x70), and so on up to modifier at bits 28-30 (0x70000000). Bit 0 stays as the
        // caller passed it.
        int dirty = changed;
        l_2 restartComposer = composer.i(-665226072);
        // A set bit in defaults forces the field to 0b011. A zero field in changed is filled by
        // the call result instead: for icon, a true result gives 4 (field 0b010) and a false
        // result gives 2 (field 0b001).
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (restartComposer.R(icon) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= restartComposer.R(text) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= restartComposer.a(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            dirty |= restartComposer.a(isSectionExpanded) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0xe000) == 0) {
            dirty |= restartComposer.e(count) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x70000) == 0) {
            dirty |= restartComposer.R(checkmarkToggleableState) ? 131072 : 65536;
        }
        if ((defaults & 0x40) != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x380000) == 0) {
            dirty |= restartComposer.e(rotationAnimationDuration) ? 1048576 : 524288;
        }
        if ((defaults & 0x80) != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0x1c00000) == 0) {
            dirty |= restartComposer.A(onHeaderClicked) ? 8388608 : 4194304;
        }
        if ((defaults & 0x100) != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0xe000000) == 0) {
            dirty |= restartComposer.A(onCheckmarkClicked) ? 67108864 : 33554432;
        }
        if ((defaults & 0x200) != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x70000000) == 0) {
            dirty |= restartComposer.R(modifier) ? 536870912 : 268435456;
        }
        e_2 resolvedModifier;
        // The mask keeps bit 0 plus the low and high bit of every field, and the target requires
        // bit 0 clear and each field's low bit 1 and high bit 0. For example, text at 0x30 (0b011)
        // or 0x10 (0b001) passes, but 0x20 (0b010) fails and forces the full body.
        if ((dirty & 0x5b6db6db) == 0x12492492 && restartComposer.j()) {
            restartComposer.J();
            resolvedModifier = modifier;
        } else {
            // Defaults are applied only on this path: defaults bit 0x4 resets enabled to true, and
            // bit 0x200 replaces modifier with e_2.a_5. The skip path keeps the passed modifier.
            if ((defaults & 4) != 0) {
                enabled = true;
            }
            if ((defaults & 0x200) != 0) {
                resolvedModifier = e_2.a_5;
            } else {
                resolvedModifier = modifier;
            }
            if (n_2.I()) {
                n_2.T(-665226072, dirty, -1,
                        "com.server.auditor.ssh.client.views.SetupTalmeLioExpandableSectionHeader (SetupTalmeLioExpandableSectionHeader.kt:59)");
            }
            // The target is 0 degrees when expanded and 180 when collapsed, so the ic_expand_less
            // arrow shows as drawn when open and flipped when closed. rotationAnimationDuration
            // sets how long the turn takes.
            d3_2 rotation = c_2.c(isSectionExpanded ? 0.0f : 180.0f, j_2.i(rotationAnimationDuration, 0, null, 6, null),
                    0.0f, "arrowRotationDegree", null, restartComposer, 3072, 20);
            m0.b_2.c_2 verticalAlignment = m0.b_2.a.f();
            e_2 rowModifier = androidx.compose.foundation.layout.e_2.f(
                    androidx.compose.foundation.layout.e_2.l(resolvedModifier, null, false, 3, null), 0.0f, 1, null);
            // headerInteraction is replaced by a new r.l_2.a() value only when the value read back
            // equals composerCompanion.a(). Only then is the new object passed to
            // restartComposer.q, so later passes reuse the earlier object.
            restartComposer.x(-492369756);
            Object headerInteraction = restartComposer.y();
            l_2.a_2 composerCompanion = l_2.a;
            if (headerInteraction == composerCompanion.a()) {
                headerInteraction = r.l_2.a();
                restartComposer.q(headerInteraction);
            }
            restartComposer.P();
            // The row receives enabled and onHeaderClicked, so disabling the header turns off the
            // row's click callback as well.
            e_2 clickableRow = androidx.compose.foundation.e_2.c(rowModifier, (m_2) headerInteraction, null, enabled,
                    null, null, onHeaderClicked, 24, null);
            float horizontalSpacing = 10;
            // Ten units of horizontal padding, matching the spacers between children, and 15 units
            // of vertical padding.
            e_2 paddedRow = androidx.compose.foundation.layout.b_2.i(clickableRow, g_2.j(horizontalSpacing), g_2.j(15));
            restartComposer.x(693286680);
            v_2 measurePolicy = t_2.a(s.a_2.a.d(), verticalAlignment, restartComposer, 48);
            restartComposer.x(-1323940314);
            int compositeKeyHash = i_2.a(restartComposer, 0);
            b0.v_2 localMap = restartComposer.o();
            androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
            uo.a_2 nodeFactory = nodeCompanion.a();
            q_2 materializer = o_2.b(paddedRow);
            if (!(restartComposer.k() instanceof b0.e_2)) {
                i_2.b();
            }
            restartComposer.E();
            if (restartComposer.g()) {
                restartComposer.H(nodeFactory);
            } else {
                restartComposer.p();
            }
            l_2 updater = i3_2.a(restartComposer);
            i3_2.b(updater, measurePolicy, nodeCompanion.e());
            i3_2.b(updater, localMap, nodeCompanion.g());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            if (updater.g() || !s_2.a(updater.y(), compositeKeyHash)) {
                updater.q(compositeKeyHash);
                updater.b(compositeKeyHash, setCompositeKeyHash);
            }
            materializer.s0(f2_2.a(f2_2.b(restartComposer)), restartComposer, 0);
            restartComposer.x(2058660585);
            s.v_2 rowScope = s.v_2.a;
            n1_2 iconColorFilter = n1_2.a_2.b(n1_2.b, m1_2.b.f(), 0, 2, null);
            e_2.a_2 companion = e_2.a_5;
            e_2 iconSize = androidx.compose.foundation.layout.e_2.h(companion, g_2.j(25));
            // Two-color gradient, palette_blue then palette_green, painted behind the icon; the
            // icon is sized 25, with padding 5 around it.
            c1_2 gradient = c1_2.a_2.b(c1_2.b,
                    jo.s_2.n(new m1_2[]{m1_2.g(j1.b_2.a(R.color.palette_blue, restartComposer, 6)),
                    m1_2.g(j1.b_2.a(R.color.palette_green, restartComposer, 6))}), 0L, 0L, 0, 14, null);
            float iconPadding = 5;
            p.p_2.b(icon, null,
                    androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.c_2.b(iconSize, gradient,
                    v.i_2.c(g_2.j(iconPadding)), 0.0f, 4, null), g_2.j(iconPadding)), null, null, 0.0f,
                    iconColorFilter, restartComposer, dirty & 0xe | 0x180030, 56);
            x_2.a(androidx.compose.foundation.layout.e_2.j(companion, g_2.j(horizontalSpacing)), restartComposer, 6);
            f0_2 textStyle = TextStyles.INSTANCE.headerTextStyle(
                    androidx.compose.material3.p_2.a.c(restartComposer, androidx.compose.material3.p_2.b));
            a0_2 fontWeight = a0_2.b.a();
            y_2.b(text, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                    restartComposer, dirty >> 3 & 0xe | 0x30000, 0, 65502);
            x_2.a(androidx.compose.foundation.layout.e_2.j(companion, g_2.j(horizontalSpacing)), restartComposer, 6);
            f_2 arrowIcon = j1.i_2.b(f_2.j, R.drawable.ic_expand_less, restartComposer, 56);
            long arrowColor = ComposeExtensionsKt.colorAttribute(16842808, restartComposer, 6);
            // The angle is read from the animated state on each pass, so the arrow turns smoothly
            // rather than jumping when isSectionExpanded flips.
            androidx.compose.material3.m_2.b(arrowIcon, null, h_2.a(companion, getRotationDegrees(rotation)), arrowColor,
                    restartComposer, 48, 0);
            x_2.a(u_2.b(rowScope, companion, 1.0f, false, 2, null), restartComposer, 0);
            // The count is shown as its decimal string, so 0 and negative values print as they
            // are.
            y_2.b(String.valueOf(count), companion, ComposeExtensionsKt.colorAttribute(16842808, restartComposer, 6), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 48, 0, 131064);
            x_2.a(androidx.compose.foundation.layout.e_2.j(companion, g_2.j(horizontalSpacing)), restartComposer, 6);
            // dirty >> 15 & 0xe moves checkmarkToggleableState's bits 16-18 into bits 1-3; for
            // example, 0x70000 becomes 0xe.
            f_2 checkboxIcon = getCheckboxIcon(checkmarkToggleableState, restartComposer, dirty >> 15 & 0xe);
            e_2 checkboxSize = androidx.compose.foundation.layout.e_2.h(companion, g_2.j(16));
            // This is a separate interaction slot from the header's, so the checkbox keeps its own
            // object and its clicks go to onCheckmarkClicked, not to onHeaderClicked.
            restartComposer.x(-492369756);
            Object checkmarkInteraction = restartComposer.y();
            if (checkmarkInteraction == composerCompanion.a()) {
                checkmarkInteraction = r.l_2.a();
                restartComposer.q(checkmarkInteraction);
            }
            restartComposer.P();
            p.p_2.b(checkboxIcon, null, androidx.compose.foundation.e_2.c(checkboxSize, (m_2) checkmarkInteraction, null,
                    enabled, null, null, onCheckmarkClicked, 24, null), null, null, 0.0f, null, restartComposer, 48, 120);
            // These four calls mirror, innermost first, the opening calls made before the row's
            // children: x(2058660585), E(), x(-1323940314) and x(693286680). Their order must stay
            // the reverse of those calls.
            restartComposer.P();
            restartComposer.r();
            restartComposer.P();
            restartComposer.P();
            if (n_2.I()) {
                n_2.S();
            }
        }
        d2_2 scope = restartComposer.l();
        // With no scope returned, no restart lambda is registered.
        if (scope != null) {
            // enabled and the modifier may have been reassigned above, and a Java lambda may
            // capture only effectively final locals, so the resolved values are copied first.
            final boolean resolvedEnabled = enabled;
            final e_2 modifierForRestart = resolvedModifier;
            // Re-runs this composable with the same arguments when the scope is invalidated
            scope.a((Object nextComposer, Object nextChanged) -> {
                SectionHeader(icon, text, resolvedEnabled, isSectionExpanded, count, checkmarkToggleableState,
                        rotationAnimationDuration, onHeaderClicked, onCheckmarkClicked, modifierForRestart,
                        (l_2) nextComposer, w1_2.a(changed | 1), defaults);
                return h0_2.a;
            });
        }
    }

    private static final float getRotationDegrees(final d3_2 state) {
        // The animated value arrives boxed, so it is read as a Number before unboxing to float.
        return ((Number) state.getValue()).floatValue();
    }

    private static final f_2 getCheckboxIcon(final l1.a_2 state, final l_2 composer, final int changed) {
        composer.x(-1998025496);
        if (n_2.I()) {
            n_2.T(-1998025496, changed, -1, "com.server.auditor.ssh.client.views.getCheckboxIconByState (SetupTalmeLioExpandableSectionHeader.kt:149)");
        }
        int iconRes;
        // Maps On, Indeterminate and Off to the checked, indeterminate and unchecked drawables.
        // Any other value reaches the default branch and throws io.q_2, and a null state throws
        // NullPointerException at the switch.
        switch (state) {
            case On:
                iconRes = R.drawable.ic_circle_checkbox_checked;
                break;
            case Indeterminate:
                iconRes = R.drawable.ic_circle_checkbox_indeterminate;
                break;
            case Off:
                iconRes = R.drawable.ic_circle_checkbox_unchecked;
                break;
            default:
                throw new io.q_2();
        }
        final f_2 icon = j1.i_2.b(f_2.j, iconRes, composer, 8);
        if (n_2.I()) {
            n_2.S();
        }
        composer.P();
        return icon;
    }
}
