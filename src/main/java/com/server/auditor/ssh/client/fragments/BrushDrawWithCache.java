/*
 * Function run with a CacheDrawScope that returns the scope's draw-with-content result, built
 * around a BrushDrawWithContent holding the same brush. The success screen remembers one instance
 * per gradient brush and attaches it to each section row icon.
 */
package com.server.auditor.ssh.client.fragments;

import draw.CacheDrawScope;
import draw.DrawResult;

import functions.Function1;

import graphics.Brush;

import jvm.Intrinsics;
import jvm.Lambda;

final class BrushDrawWithCache extends Lambda implements Function1 {
    final Brush brush;

    BrushDrawWithCache(final Brush brush) {
        super(1);
        this.brush = brush;
    }

    public final DrawResult buildCache(final CacheDrawScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$drawWithCache");
        // A new BrushDrawWithContent is made each time this cache is built, always sharing this
        // one brush.
        return scope.onDrawWithContent(new BrushDrawWithContent(brush));
    }

    @Override
    public Object invoke(Object o) {
        return buildCache((CacheDrawScope) o);
    }
}
