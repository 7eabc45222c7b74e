/*
 * Draws whatever the host draws first, then fills the whole scope with the stored brush using
 * src-atop blending. The gradient therefore colours only pixels that the content has already
 * covered.
 */
package com.server.auditor.ssh.client.fragments;

import drawscope.ContentDrawScope;
import drawscope.DrawScope;

import functions.Function1;

import graphics.BlendMode;
import graphics.Brush;

import io.Unit;

import jvm.Intrinsics;
import jvm.Lambda;

final class BrushDrawWithContent extends Lambda implements Function1 {
    final Brush brush;

    BrushDrawWithContent(final Brush brush) {
        super(1);
        this.brush = brush;
    }

    public final void drawContent(final ContentDrawScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$onDrawWithContent");
        // The content must come before the rectangle: src-atop keeps the source only where
        // something is already painted, so with the order swapped the gradient would have nothing
        // to land on.
        scope.drawContent();
        // Paint the gradient only where the content has already been drawn
        DrawScope.drawRect(scope, brush, 0L, 0L, 0.0f, null, null, BlendMode.Companion.srcAtop(), 62, null);
    }

    @Override
    public Object invoke(Object o) {
        drawContent((ContentDrawScope) o);
        return Unit.INSTANCE;
    }
}
