/*
 * Supplies one shared function object that takes an OnBackPressedCallback, checks that it is not
 * null and does nothing else. The success screen passes INSTANCE to the back-press dispatcher in
 * onAttach, so invoking it has no effect beyond that check.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.activity.OnBackPressedCallback;

import functions.Function1;

import io.Unit;

import jvm.Intrinsics;
import jvm.Lambda;

final class BackPressedNoOp extends Lambda implements Function1 {
    public static final BackPressedNoOp INSTANCE = new BackPressedNoOp();

    BackPressedNoOp() {
        super(1);
    }

    public final void handleCallback(final OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
    }

    @Override
    public Object invoke(Object o) {
        handleCallback((OnBackPressedCallback) o);
        return Unit.INSTANCE;
    }
}
