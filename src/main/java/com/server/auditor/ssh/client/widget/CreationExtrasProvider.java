/*
 * Supplies the CreationExtras used to create a fragment's view model. It returns the initializer's
 * result when there is one, and otherwise the default extras of the activity hosting the fragment.
 */
package com.server.auditor.ssh.client.widget;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 initializer;
    final Fragment fragment;

    public CreationExtrasProvider(Function0 function0, Fragment fragment) {
        super(0);
        this.initializer = function0;
        this.fragment = fragment;
    }

    @Override
    // kotlin.jvm.functions.Function0
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function0 = this.initializer;
        // Falls back to the activity when the initializer is null or returns null. requireActivity
        // throws if the fragment is not attached, so call this only while it has an activity.
        return (function0 == null || (extras = (CreationExtras) function0.invoke()) == null) ? this.fragment.requireActivity().getDefaultViewModelCreationExtras() : extras;
    }
}
