/*
 * Returns the fragment's argument Bundle on every call and throws IllegalStateException, naming
 * the fragment, when there is none. The success screen uses it as the argument source for its
 * NavArgsLazy, so reading navigation arguments before any are set fails here.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentArgumentsProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        final Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Fragment ");
            stringBuilder.append(String.valueOf(fragment));
            stringBuilder.append(" has null arguments");
            throw new IllegalStateException(stringBuilder.toString());
        }
        return bundle;
    }
}
