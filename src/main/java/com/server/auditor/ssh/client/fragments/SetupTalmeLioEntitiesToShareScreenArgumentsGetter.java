/*
 * Returns the fragment's arguments Bundle on demand and never returns null: a fragment without
 * arguments makes invoke throw IllegalStateException naming that fragment.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class SetupTalmeLioEntitiesToShareScreenArgumentsGetter extends vo.t_2 implements uo.a_2 {
    final Fragment fragment;

    @Override
    public final Bundle invoke() {
        // Read at each call, not at construction, so arguments set after this object is built are
        // still seen.
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return arguments;
    }

    public SetupTalmeLioEntitiesToShareScreenArgumentsGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
