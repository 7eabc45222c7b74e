/*
 * Builds a select clause that wins once a given delay has passed, using internal
 * kotlinx.coroutines select APIs, hence the suppressions and opt-in. asSelectClause wraps register
 * into a SelectClause0, and when a select registers the clause, register either selects at once or
 * schedules a timeout on the select's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package selectdelay

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.RegistrationFunction
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause0Impl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

private class TimeoutClause(
    private val delayMillis: Long
) {
    
    private fun register(select: SelectInstance<*>, unused: Any?) {
        if (delayMillis <= 0) { // Should select immediately
            select.selectInRegistrationPhase(Unit)
            return
        }
        
        // Completes the select once the timeout fires
        val action = Runnable { select.trySelect(this, Unit) }
        select as SelectImplementation<*>
        val context = select.context
        val disposableHandle =
            context.delay.invokeOnTimeout(delayMillis, action, context)
        // Disposing the handle when the select completes drops the pending timeout if another
        // clause wins first.
        select.disposeOnCompletion(disposableHandle)
    }
    
    /**
     * Select clause that is chosen once [delayMillis] have passed.
     */
    public fun asSelectClause(): SelectClause0 {
        return SelectClause0Impl(
            this,
            TimeoutClause::register as RegistrationFunction
        )
    }
}
