package com.server.auditor.ssh.client.fragments.trials

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function.
class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers wrapping the same function compare equal, so removing an observer by an
     * equivalent wrapper finds the original.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    /**
     * Hash follows the wrapped function so equal observers land in the same bucket.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
