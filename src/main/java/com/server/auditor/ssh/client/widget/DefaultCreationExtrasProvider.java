/*
 * Supplies CreationExtras for a view-model lazy, trying an optional producer first and falling
 * back to the defaults of the fragment's activity.
 */
package com.server.auditor.ssh.client.widget;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    public DefaultCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        // A null producer, or one that returns null, falls through to the activity's default
        // extras; RateUsBottomSheetDialog passes null, so it always gets those defaults.
        if (this.extrasProducer != null) {
            final CreationExtras produced = (CreationExtras) this.extrasProducer.invoke();
            if (produced != null) {
                return produced;
            }
        }

        CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
