/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each emitted value straight to the
 * function.
 */
package com.server.auditor.ssh.client.widget;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserver(final Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(final Object p1) {
        // The function's return value is discarded.
        this.function.invoke(p1);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Two adapters are equal when the other object is both an Observer and a FunctionAdapter
     * wrapping an equal function, so separate wrappers around one function compare equal; hashCode
     * uses the same delegate to stay consistent.
     */
    @Override
    public final boolean equals(final Object other) {
        boolean equal = false;
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return equal;
        } else {
            equal = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            return equal;
        }
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
