/*
 * Draws the body of a selectable section as a single clickable row. The row has a colored
 * background, the caller's content, a 6-unit gap and a circular checkbox icon. roundBottomCorners
 * picks the row's shape. The click handler is onClick, passed together with clickEnabled. An
 * interaction source is kept in the composer's slot and reused on later passes rather than
 * rebuilt. The row node is built directly through the composer, with a measure policy from
 * s.t_2.a, the local map and the composite key hash set through an updater. Only a few bits of
 * changedFlags reach the content lambda.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.compose.foundation.c_2;
import androidx.compose.ui.e_2;

import b0.f2_2;
import b0.i3_2;
import b0.n_2;

import com.server.auditor.ssh.client.R;

import e1.v_2;

import io.h0_2;

import j1.f_2;

import m0.b_2;

import n.d_2;

import r.m_2;

import r0.g4_2;
import r0.l4_2;

import s.x_2;

import v.i_2;

import y1.g_2;

final class SetupTalmeLioEntitiesToShareScreenSelectableSectionContent extends vo.t_2 implements uo.q_2 {
    /**
     * Chooses between the spacing-based shape and the g4_2.a() shape.
     */
    final boolean roundBottomCorners;
    final boolean clickEnabled;
    final uo.a_2 onClick;
    final uo.q_2 content;
    /**
     * Only bits 19 to 21 of this value are used; they are forwarded to the content lambda.
     */
    final int changedFlags;
    /**
     * Only picks the checked or unchecked icon; nothing else in the row depends on it.
     */
    final boolean selected;

    public final void renderSelectableContent(d_2 visibilityScope, b0.l_2 composer, int changed) {
        vo.s_2.f(visibilityScope, "$this$AnimatedVisibility");
        if (n_2.I()) {
            n_2.T(814096231, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.SelectableSectionContainer.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:632)");
        }

        b_2.c_2 verticalAlignment = b_2.a.f();
        s.a_2.e_2 horizontalArrangement = s.a_2.a.c();
        e_2.a_2 modifier = e_2.a_5;
        // The default screen edge margin offsets the row on the same terms as the header texts.
        float edgeMargin = f_2.a(R.dimen.default_screen_edge_margin, composer, 6);
        e_2 containerModifier = androidx.compose.foundation.layout.b_2.j(modifier, edgeMargin, 0.0F, 2, null);
        containerModifier = androidx.compose.foundation.layout.e_2.f(containerModifier, 0.0F, 1, null);

        // The background color comes from a resource and is applied together with the shape chosen
        // next.
        long backgroundColor = j1.b_2.a(R.color.colorSetupTalmeLioExpandableContentBackground, composer, 6);
        l4_2 shape;
        // When set, the spacing value fills the third and fourth radius arguments and the first
        // two stay 0; otherwise g4_2.a() gives the shape.
        if (this.roundBottomCorners) {
            float cornerRadius = SetupTalmeLioEntitiesToShareScreen.getSpacing();
            shape = i_2.e(0.0F, 0.0F, SetupTalmeLioEntitiesToShareScreen.getSpacing(), cornerRadius, 3, null);
        } else {
            shape = g4_2.a();
        }

        containerModifier = c_2.c(containerModifier, backgroundColor, shape);
        containerModifier = androidx.compose.foundation.layout.b_2.h(containerModifier, g_2.j(10));
        composer.x(-492369756);
        // A new source is created only when the stored slot value equals b0.l_2.a.a(); otherwise
        // the earlier one is reused, so interaction state survives re-renders.
        Object interactionSource = composer.y();
        if (interactionSource == b0.l_2.a.a()) {
            interactionSource = r.l_2.a();
            composer.q(interactionSource);
        }

        composer.P();
        // The background and a 10-unit inset are applied before this call, so the whole padded,
        // colored area takes part in clicks.
        e_2 clickableModifier = androidx.compose.foundation.e_2.c(containerModifier, (m_2) interactionSource, null, this.clickEnabled, null, null, this.onClick, 24, null);
        uo.q_2 rowContent = this.content;
        int flags = this.changedFlags;
        boolean isSelected = this.selected;
        composer.x(693286680);
        v_2 measurePolicy = s.t_2.a(horizontalArrangement, verticalAlignment, composer, 54);
        composer.x(-1323940314);
        int compositeKeyHash = b0.i_2.a(composer, 0);
        b0.v_2 localMap = composer.o();
        androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
        uo.a_2 factory = nodeCompanion.a();
        uo.q_2 skippableContent = e1.o_2.b(clickableModifier);
        if (!(composer.k() instanceof b0.e_2)) {
            b0.i_2.b();
        }

        composer.E();
        // The composer decides whether this pass creates the node with factory or takes the other
        // branch.
        if (composer.g()) {
            composer.H(factory);
        } else {
            composer.p();
        }

        b0.l_2 updater = i3_2.a(composer);
        i3_2.b(updater, measurePolicy, nodeCompanion.e());
        i3_2.b(updater, localMap, nodeCompanion.g());
        uo.p_2 setCompositeKeyHash = nodeCompanion.b();
        // The hash is written only when the updater reports g() or holds a different value, so an
        // unchanged hash is not written again.
        if (updater.g() || !vo.s_2.a(updater.y(), compositeKeyHash)) {
            updater.q(compositeKeyHash);
            updater.b(compositeKeyHash, setCompositeKeyHash);
        }

        skippableContent.s0(f2_2.a(f2_2.b(composer)), composer, 0);
        composer.x(2058660585);
        // flags >> 15 & 112 | 6 moves bits 19 to 21 of changedFlags down to bits 4 to 6 and sets
        // bits 1 and 2; for example, changedFlags = 1 << 19 gives 16 | 6 = 22.
        rowContent.s0(s.v_2.a, composer, flags >> 15 & 112 | 6);
        // A fixed 6-unit gap sits between the caller's content and the checkbox icon.
        x_2.a(androidx.compose.foundation.layout.e_2.j(modifier, g_2.j(6)), composer, 6);
        int checkboxIcon;
        if (isSelected) {
            checkboxIcon = R.drawable.ic_circle_checkbox_checked;
        } else {
            checkboxIcon = R.drawable.ic_circle_checkbox_unchecked;
        }

        p.p_2.b(j1.i_2.b(v0.f_2.j, checkboxIcon, composer, 8), null, null, null, null, 0.0F, null, composer, 48, 124);
        composer.P();
        composer.r();
        composer.P();
        composer.P();
        if (n_2.I()) {
            n_2.S();
        }

    }

    @Override
    public Object s0(Object scope, Object composer, Object changed) {
        this.renderSelectableContent((d_2) scope, (b0.l_2) composer, ((Number) changed).intValue());
        return h0_2.a;
    }

    SetupTalmeLioEntitiesToShareScreenSelectableSectionContent(boolean roundBottomCorners, boolean clickEnabled, uo.a_2 onClick, uo.q_2 content, int changedFlags, boolean selected) {
        super(3);
        this.roundBottomCorners = roundBottomCorners;
        this.clickEnabled = clickEnabled;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.selected = selected;
    }
}
